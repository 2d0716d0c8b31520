/*
 * Handles the cancel and yes buttons of AlertDialogFragment. Kind 0 only dismisses the dialog. Any
 * other kind dismisses it and then runs the view model's onConfirm when one is set. Because the
 * dismiss comes before the callback, a dialog that the callback shows is not closed by this click.
 */
package app.ads;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.dialog.AlertDialogViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialogFragment fragment;

    public DialogButtonClickListener(AlertDialogFragment alertDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = alertDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 is attached to the cancel button, and every other value takes the confirm path.
        switch (this.kind) {
            case 0: {
                AlertDialogFragment alertDialogFragment = this.fragment;
                Intrinsics.checkNotNullParameter(alertDialogFragment, "this$0");
                alertDialogFragment.dismiss();
                return;
            }
            default: {
                AlertDialogFragment alertDialogFragment = this.fragment;
                Intrinsics.checkNotNullParameter(alertDialogFragment, "this$0");
                alertDialogFragment.dismiss();
                AlertDialogViewModel alertDialogViewModel = alertDialogFragment.viewModel;
                if (alertDialogViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // A null onConfirm leaves the click as a plain dismiss.
                Function0<Unit> yesAction = alertDialogViewModel.onConfirm;
                if (yesAction != null) {
                    yesAction.invoke();
                    return;
                }
                return;
            }
        }
    }
}
