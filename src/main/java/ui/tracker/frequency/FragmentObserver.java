/*
 * Lets one Observer class serve two LiveData streams for LocationFrequencyFragment, with the
 * handler fixed by kind at construction. Each handler resets a view model LiveData, the picked
 * frequency or the saved flag, before acting, and reads the fragment's viewModel and
 * trackerActivityViewModel only when a value arrives, so those fields must be set by then.
 */
package ui.tracker.frequency;

import androidx.lifecycle.Observer;

import app.tracker.TrackerViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 handles a picked frequency; any other kind handles a completion flag.
 */
public final class FragmentObserver implements Observer {
public final int kind;
    public final LocationFrequencyFragment fragment;

    public FragmentObserver(LocationFrequencyFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        switch (kind) {
            case 0: {
                LocationFrequencyFragment fragment = this.fragment;
                // The cast lets null through, so a null value reaches the check below and is
                // skipped.
                Long frequency = (Long) data;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null frequency does nothing. Otherwise pickedFrequencyLiveData is given null
                // before the confirm dialog is requested.
                if (frequency != null) {
                    LocationFrequencyViewModel
                            viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // LiveData hands its latest value to each new observer, so leaving the
                    // frequency in place could request the dialog again on re-observation; null is
                    // the value the check above skips.
                    viewModel.getPickedFrequencyLiveData().setValue(null);
                    fragment.runAction(new ShowConfirmDialogLambda(fragment, frequency));
                }
                return;
            }
            default: {
                LocationFrequencyFragment fragment = this.fragment;
                Boolean completed = (Boolean) data;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Unlike kind 0, a null flag throws a NullPointerException here; false does
                // nothing.
                Intrinsics.checkNotNullExpressionValue(completed, "it");
                if (completed) {
                    LocationFrequencyViewModel
                            viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // On completion, savedLiveData gets false and then actionLive is given
                    // the shared UnitLambda.
                    viewModel.getSavedLiveData().setValue(false);
                    TrackerViewModel
                            trackerActivityViewModel = fragment.trackerActivityViewModel;
                    if (trackerActivityViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trackerActivityViewModel");
                        throw null;
                    }

                    // postValue hands the value to the main thread, so actionLive observers get it
                    // after this call returns; it is still delivered even though the same instance
                    // may have been posted before.
                    trackerActivityViewModel.actionLive.postValue(UnitLambda.INSTANCE);
                }
                return;
            }
        }
    }
}
