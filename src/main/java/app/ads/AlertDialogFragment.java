package app.ads;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.util.AlertDialogViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

import ui.dialog.AlertDialogViewModel;

import valnotia.studios.papanam.R;

/**
 * A message dialog with yes, no and an optional cancel button, driven by a view model shared with
 * the host activity.
 */
public final class AlertDialogFragment extends FullScreenDialogFragment {
    public static final int DEFAULT_MODE = 0;
    public TextView alertDialogMessageView;
    public View cancelButton;
    public View noButton;
    public View yesButton;
    public AlertDialogViewModel viewModel;

    public AlertDialogFragment() {
        // -1 and -2 match the platform's MATCH_PARENT and WRAP_CONTENT layout constants.
        super(R.layout.alert_dialog_fragment, -1, -2);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.alertDialogMessageView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.alertDialogMessageView)");
        this.alertDialogMessageView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.cancelButton);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.cancelButton)");
        this.cancelButton = findViewById2;
        View findViewById3 = view.findViewById(R.id.noButton);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.noButton)");
        this.noButton = findViewById3;
        View findViewById4 = view.findViewById(R.id.yesButton);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.yesButton)");
        this.yesButton = findViewById4;
        // Obtains the view model shared with the host through its view model store.
        AlertDialogViewModel alertDialogViewModel = viewModel = new ViewModelProvider((ViewModelStoreOwner) requireContext(), new AlertDialogViewModelFactory()).get(AlertDialogViewModel.class);
        TextView textView = this.alertDialogMessageView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alertDialogMessageView");
            throw null;
        }
        textView.setText(alertDialogViewModel.message);
        View view2 = this.cancelButton;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelButton");
            throw null;
        }
        AlertDialogViewModel alertDialogViewModel2 = this.viewModel;
        if (alertDialogViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        int visibility;
        // Cancel gets a listener only when it is visible; 0 and 8 are VISIBLE and GONE.
        if (alertDialogViewModel2.cancelable) {
            view2.setOnClickListener(new DialogButtonClickListener(this, 0));
            visibility = 0;
        } else {
            visibility = 8;
        }
        view2.setVisibility(visibility);
        View view3 = this.noButton;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noButton");
            throw null;
        }
        // The no button uses the shared action listener at kind 0, which also runs the no action.
        view3.setOnClickListener(new DialogActionClickListener(this, 0));
        View view4 = this.yesButton;
        if (view4 != null) {
            view4.setOnClickListener(new DialogButtonClickListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("yesButton");
            throw null;
        }
    }
}
