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
    public final void onChanged(Object obj) {

        // action: 0 copy confirmation, 1 show markers, 2 radius update, otherwise save result.
        switch (action) {

            case 0:
                MinoDorDialogFragment minoDorDialogFragment = this.fragment;
                Boolean copied = (Boolean) obj;
                int i = MinoDorDialogFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(minoDorDialogFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(copied, "it");
                if (copied) {
                    LocationEventViewModel address = minoDorDialogFragment.viewModel;
                    if (address != null) {
                        // Reset to FALSE so the toast shows once per copy.
                        address.textCopiedLive.setValue(Boolean.FALSE);
                        Context requireContext = minoDorDialogFragment.requireContext();
                        String textCopied = minoDorDialogFragment.getString(R.string.text_copied);
                        Intrinsics.checkNotNullExpressionValue(textCopied, "getString(R.string.text_copied)");
                        Toast.makeText(requireContext, textCopied, 0).show();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;

            case 1:

                MinoDorDialogFragment minoDorDialogFragment2 = this.fragment;
                List list = (List) obj;
                int i2 = MinoDorDialogFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(minoDorDialogFragment2, "this$0");

                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowMarkersCoroutine(minoDorDialogFragment2, list));
                return;

            case 2:

                MinoDorDialogFragment minoDorDialogFragment3 = this.fragment;
                Integer updates = (Integer) obj;
                int i3 = MinoDorDialogFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(minoDorDialogFragment3, "this$0");
                // null is the cleared state posted just below, so it is ignored.
                if (updates != null) {
                    LocationEventViewModel address2 = minoDorDialogFragment3.viewModel;
                    if (address2 != null) {
                        // Clearing the value first stops the same radius from being applied again.
                        address2.radiusLive.setValue(null);
                        SeekBar seekBar = minoDorDialogFragment3.zoneRadiusSeekBar;
                        if (seekBar != null) {
                            seekBar.setProgress(updates.intValue());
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

                MinoDorDialogFragment minoDorDialogFragment4 = this.fragment;
                Boolean actionRequested = (Boolean) obj;
                int i4 = MinoDorDialogFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(minoDorDialogFragment4, "this$0");
                // null means no pending result; TRUE is success, FALSE shows a failure toast.
                if (actionRequested != null) {
                    LocationEventViewModel address3 = minoDorDialogFragment4.viewModel;
                    if (address3 != null) {
                        // The result is consumed before acting on it so it is handled once.
                        address3.saveResultLive.setValue(null);
                        if (actionRequested.booleanValue()) {
                            TrackerViewModel trackerViewModel = minoDorDialogFragment4.trackerViewModel;
                            if (trackerViewModel != null) {
                                LocationEventSavedAction observer =
                                        new LocationEventSavedAction(minoDorDialogFragment4);
                                // On success the follow-up action is handed to the activity's view
                                // model to run.
                                trackerViewModel.actionLive.postValue(observer);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("trackerViewModel");
                                throw null;
                            }
                        } else {
                            Context requireContext2 = minoDorDialogFragment4.requireContext();
                            String errorMessage = minoDorDialogFragment4.getString(R.string.add_update_location_event_failed);
                            Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.add_u…te_location_event_failed)");
                            Toast.makeText(requireContext2, errorMessage, 0).show();
                        }
                        FragmentManager supportFragmentManager = minoDorDialogFragment4.getParentFragmentManager();
                        // On both outcomes every fragment tagged "waiting dialog fragment" is
                        // removed in one transaction, closing the progress dialog opened on save
                        // or delete.
                        FragmentTransaction tx = supportFragmentManager.beginTransaction();
                        Iterable<Fragment> fragments = supportFragmentManager.getFragments();
                        Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
                        for (Fragment fragment : fragments) {
                            if (Intrinsics.areEqual(fragment.getTag(), "waiting dialog fragment")) {
                                tx.remove(fragment);
                            }
                        }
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
