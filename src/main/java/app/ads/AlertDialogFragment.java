/*
 * Shows a dialog whose message, cancel-button visibility and yes/no callbacks all come from an
 * AlertDialogViewModel taken from the host's view model store. onViewCreated binds the four views
 * first and then reads the view model, so the host must fill in the message, the cancelable flag
 * and the callbacks before the dialog's view is created. The no button is wired to
 * DialogActionClickListener kind 0, and the cancel and yes buttons to DialogButtonClickListener.
 * The no and yes paths dismiss the dialog and then run the matching view model callback when one
 * is set.
 */
package app.ads;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.util.AlertDialogViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

import ui.dialog.AlertDialogViewModel;

import valnotia.studios.papanam.R;

public final class AlertDialogFragment extends FullScreenDialogFragment {
    public static final int DEFAULT_MODE = 0;
    public TextView alertDialogMessageView;
    public View cancelButton;
    public View noButton;
    public View yesButton;
    /**
     * Assigned in onViewCreated. The click listeners read it after dismissing, so it must be set
     * before any button can be clicked.
     */
    public AlertDialogViewModel viewModel;

    /**
     * Passes the alert_dialog_fragment layout to the base dialog, with MATCH_PARENT width and
     * WRAP_CONTENT height.
     */
    public AlertDialogFragment() {
        super(R.layout.alert_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each lookup is null-checked at once, so a layout missing one of these ids fails here and
        // not at first use.
        View messageView = view.findViewById(R.id.alertDialogMessageView);
        Intrinsics.checkNotNullExpressionValue(messageView, "findViewById(R.id.alertDialogMessageView)");
        this.alertDialogMessageView = (TextView) messageView;
        View cancelButtonView = view.findViewById(R.id.cancelButton);
        Intrinsics.checkNotNullExpressionValue(cancelButtonView, "findViewById(R.id.cancelButton)");
        this.cancelButton = cancelButtonView;
        View noButtonView = view.findViewById(R.id.noButton);
        Intrinsics.checkNotNullExpressionValue(noButtonView, "findViewById(R.id.noButton)");
        this.noButton = noButtonView;
        View yesButtonView = view.findViewById(R.id.yesButton);
        Intrinsics.checkNotNullExpressionValue(yesButtonView, "findViewById(R.id.yesButton)");
        this.yesButton = yesButtonView;
        // Obtains the view model shared with the host through its view model store.
        AlertDialogViewModel alertDialogViewModel = viewModel = new ViewModelProvider((ViewModelStoreOwner) requireContext(), new AlertDialogViewModelFactory()).get(AlertDialogViewModel.class);
        // The context is cast to ViewModelStoreOwner, so a host context that is not one throws
        // ClassCastException above. ViewModelProvider.get returns the instance already in that
        // store, so the dialog reads the same object the host filled.
        TextView textView = this.alertDialogMessageView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alertDialogMessageView");
            throw null;
        }
        // The message is read once, so later changes to the view model's message do not reach the
        // screen.
        textView.setText(alertDialogViewModel.message);
        View cancelButton = this.cancelButton;
        if (cancelButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelButton");
            throw null;
        }
        AlertDialogViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        int visibility;
        // Cancel gets a listener only when it is visible.
        if (currentViewModel.cancelable) {
            cancelButton.setOnClickListener(new DialogButtonClickListener(this, 0));
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        // GONE rather than INVISIBLE, so a hidden cancel button takes up no layout space.
        cancelButton.setVisibility(visibility);
        View noButton = this.noButton;
        if (noButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noButton");
            throw null;
        }
        // No dismisses and then calls onCancel, while yes dismisses and then calls onConfirm. A
        // null callback in either case just dismisses.
        noButton.setOnClickListener(new DialogActionClickListener(this, 0));
        View yesButton = this.yesButton;
        if (yesButton != null) {
            yesButton.setOnClickListener(new DialogButtonClickListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("yesButton");
            throw null;
        }
    }
}
