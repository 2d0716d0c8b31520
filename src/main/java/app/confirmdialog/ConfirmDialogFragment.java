package app.confirmdialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;

import valnotia.studios.papanam.R;

/**
 * Asks the question in argument "extra message"; its button sets the activity's
 * ConfirmDialogViewModel.confirmed, which the asking screen observes, and the dialog then closes.
 */
public final class ConfirmDialogFragment extends FullScreenDialogFragment {
    public ConfirmDialogViewModel viewModel;

    public ConfirmDialogFragment() {
        super(R.layout.message_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider((ViewModelStoreOwner) requireContext(), new ViewModelProvider.NewInstanceFactory()).get(ConfirmDialogViewModel.class);
        // A confirmation left from an earlier question must not close this one at once.
        viewModel.confirmed.setValue(Boolean.FALSE);
        Bundle arguments = getArguments();
        TextView messageView = view.findViewById(R.id.dialogMessageView);
        messageView.setText(arguments == null ? null : arguments.getString("extra message"));
        Button confirmButton = view.findViewById(R.id.dialogButton);
        confirmButton.setText(R.string.dialog_confirm);
        confirmButton.setOnClickListener(new DialogActionClickListener(this, 18));
        viewModel.confirmed.observe(getViewLifecycleOwner(), confirmed -> {
            if (Boolean.TRUE.equals(confirmed)) dismiss();
        });
    }
}
