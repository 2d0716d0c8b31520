/*
 * Observes four LiveData values of MinoDorDialogFragment's view model and reacts in the UI, with
 * the action number choosing which: 0 a text-copied flag, 1 a list of marker models, 2 a zone
 * radius, and any other number the result of saving an event. The flag, radius and save result are
 * one-shot: each is reset to false or null before it is acted on, and that reset value is ignored
 * when it comes back here. After a save result every waiting dialog on the parent fragment manager
 * is removed.
 */
package minodor;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.tracker.TrackerViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import valnotia.studios.papanam.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LocationEventResultObserver implements Observer {

    public final MinoDorDialogFragment fragment;
    public final int action;

    public LocationEventResultObserver(MinoDorDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {

        switch (action) {

            case 0:
                MinoDorDialogFragment copyFragment = this.fragment;
                // A null copied flag throws NullPointerException; false shows nothing.
                Boolean copied = (Boolean) value;
                Intrinsics.checkNotNullParameter(copyFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(copied, "it");
                if (copied) {
                    LocationEventViewModel copyViewModel = copyFragment.viewModel;
                    if (copyViewModel != null) {
                        // Resetting before the toast means a re-attached observer, which LiveData
                        // feeds the last value, does not show the toast again.
                        copyViewModel.textCopiedLive.setValue(Boolean.FALSE);
                        Context context = copyFragment.requireContext();
                        String textCopied = copyFragment.getString(R.string.text_copied);
                        Intrinsics.checkNotNullExpressionValue(textCopied, "getString(R.string.text_copied)");
                        Toast.makeText(context, textCopied, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;

            case 1:

                MinoDorDialogFragment markersFragment = this.fragment;
                List markerModels = (List) value;
                Intrinsics.checkNotNullParameter(markersFragment, "this$0");

                // Unlike action 0 of LocationEventObserver, this starts ShowMarkersCoroutine; both
                // run on Dispatchers.Default in a scope created for the call.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowMarkersCoroutine(markersFragment, markerModels));
                return;

            case 2:

                MinoDorDialogFragment radiusFragment = this.fragment;
                Integer radius = (Integer) value;
                Intrinsics.checkNotNullParameter(radiusFragment, "this$0");
                // null is the cleared state set just below, so it is skipped; any number is
                // applied to the seek bar, e.g. 300 sets progress 300, with SeekBar keeping the
                // value within its own range.
                if (radius != null) {
                    LocationEventViewModel radiusViewModel = radiusFragment.viewModel;
                    if (radiusViewModel != null) {
                        // Cleared with setValue, which on the main thread re-delivers null to this
                        // observer at once, before the progress is set.
                        radiusViewModel.radiusLive.setValue(null);
                        SeekBar seekBar = radiusFragment.zoneRadiusSeekBar;
                        if (seekBar != null) {
                            seekBar.setProgress(radius.intValue());
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("zoneRadiusSeekBar");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;

            default:

                MinoDorDialogFragment saveFragment = this.fragment;
                Boolean saved = (Boolean) value;
                Intrinsics.checkNotNullParameter(saveFragment, "this$0");
                // null is the cleared state; true and false are real outcomes.
                if (saved != null) {
                    LocationEventViewModel saveViewModel = saveFragment.viewModel;
                    if (saveViewModel != null) {
                        saveViewModel.saveResultLive.setValue(null);
                        if (saved.booleanValue()) {
                            // On success the fragment does not act itself: it posts
                            // LocationEventSavedAction to the tracker view model's actionLive for
                            // its observers to run.
                            TrackerViewModel trackerViewModel = saveFragment.trackerViewModel;
                            if (trackerViewModel != null) {
                                LocationEventSavedAction savedAction =
                                        new LocationEventSavedAction(saveFragment);
                                trackerViewModel.actionLive.postValue(savedAction);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("trackerViewModel");
                                throw null;
                            }
                        } else {
                            Context failureContext = saveFragment.requireContext();
                            String errorMessage = saveFragment.getString(R.string.add_update_location_event_failed);
                            Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.add_u…te_location_event_failed)");
                            Toast.makeText(failureContext, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                        // Both outcomes end by removing every fragment tagged waiting dialog
                        // fragment in one transaction, which covers the dialogs shown by
                        // LocationEventFormListener and DeleteLocationEventAction; with none
                        // present an empty transaction is committed.
                        FragmentManager fragmentManager = saveFragment.getParentFragmentManager();
                        FragmentTransaction tx = fragmentManager.beginTransaction();
                        Iterable<Fragment> fragments = fragmentManager.getFragments();
                        Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
                        for (Fragment fragment : fragments) {
                            if (Intrinsics.areEqual(fragment.getTag(), "waiting dialog fragment")) {
                                tx.remove(fragment);
                            }
                        }
                        // commit schedules the removal rather than running it at once, and it
                        // throws IllegalStateException if called after the fragment manager has
                        // saved its state.
                        tx.commit();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
        }
    }
}
