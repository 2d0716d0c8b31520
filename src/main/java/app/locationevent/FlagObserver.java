/*
 * Turns a Boolean LiveData flag from LocationEventViewModel into a one-shot action on
 * LocationEventDialogFragment. Kind 0 answers the tab-zero flag by showing the first tab, and any
 * other kind answers the dismiss flag by closing the dialog. In both branches the flag is written
 * back to false before acting, so the stored value no longer says true if an observer is attached
 * again. The false that setValue delivers back to this observer falls through the if and does
 * nothing.
 */
package app.locationevent;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class FlagObserver implements Observer {
    public final int kind;
    public final LocationEventDialogFragment owner;

    public FlagObserver(LocationEventDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                LocationEventDialogFragment tabFragment = this.owner;
                Boolean showFirstTab = (Boolean) value;
                Intrinsics.checkNotNullParameter(tabFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(showFirstTab, "it");
                // A null value fails the check above. False, including the initial value the view
                // model stores, leaves the dialog unchanged.
                if (showFirstTab) {
                    LocationEventViewModel viewModel = tabFragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The flag is cleared before showTab so that a later re-delivery of the latest
                    // value, such as to a new observer after the view is recreated, does not
                    // replace the tab page again.
                    viewModel.tabZeroEvent.setValue(Boolean.FALSE);
                    tabFragment.showTab(0);
                }
                break;
            default:
                LocationEventDialogFragment dismissFragment = this.owner;
                Boolean dismiss = (Boolean) value;
                Intrinsics.checkNotNullParameter(dismissFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(dismiss, "it");
                if (dismiss) {
                    LocationEventViewModel dismissViewModel = dismissFragment.viewModel;
                    if (dismissViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The flag is cleared before dismiss() so it does not stay true in the view
                    // model after the dialog closes.
                    dismissViewModel.dismissEvent.setValue(Boolean.FALSE);
                    dismissFragment.dismiss();
                }
                break;
        }
    }
}
