package app.locationevent;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observes one of the view model's boolean events for the owning dialog: kind 0 handles
 * tabZeroEvent, any other kind handles dismissEvent.
 */
public final class FlagObserver implements Observer {
    public final int kind;
    public final LocationEventDialogFragment owner;

    public FlagObserver(LocationEventDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                LocationEventDialogFragment fragment = this.owner;
                Boolean flag = (Boolean) o;
                int START_TAB = LocationEventDialogFragment.START_TAB;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(flag, "it");
                // Only a true value acts; the observer itself posts false back, so the same event
                // does not fire again when the value is redelivered.
                if (flag) {
                    LocationEventViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reset before showing the tab so a later true from selectTab(0) is seen as a
                    // new request.
                    viewModel.tabZeroEvent.setValue(Boolean.FALSE);
                    fragment.showTab(0);
                }
                break;
            default:
                LocationEventDialogFragment fragment2 = this.owner;
                Boolean flag2 = (Boolean) o;
                int START_TAB2 = LocationEventDialogFragment.START_TAB;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullExpressionValue(flag2, "it");
                if (flag2) {
                    LocationEventViewModel viewModel2 = fragment2.viewModel;
                    if (viewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reset first so the dismissal is not repeated if the observer is attached
                    // again to a fresh view.
                    viewModel2.dismissEvent.setValue(Boolean.FALSE);
                    fragment2.dismiss();
                }
                break;
        }
    }
}
