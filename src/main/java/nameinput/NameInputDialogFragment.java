package nameinput;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.textfield.TextInputLayout;

import app.ads.FullScreenDialogFragment;
import app.policy.DispatchingClickListener;

import valnotia.studios.papanam.R;

/**
 * Asks for a name. The button checks it (DispatchingClickListener 9); a blank name shows the
 * "fill out all fields" error, an accepted one is handed on through the activity's
 * NameInputViewModel.nameLive and the dialog closes.
 */
public final class NameInputDialogFragment extends FullScreenDialogFragment {
    public NameInputViewModel viewModel;
    public TextInputLayout nameInputBox;

    public NameInputDialogFragment() {
        super(R.layout.name_input_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoped to the activity, not this dialog, so the name and the flags outlive the dialog
        // and reach the caller. The context must be an activity that is a ViewModelStoreOwner.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) requireContext(), new ViewModelProvider.NewInstanceFactory()).get(NameInputViewModel.class);
        nameInputBox = view.findViewById(R.id.nameInputBox);
        view.findViewById(R.id.saveNameButton).setOnClickListener(new DispatchingClickListener(this, 9));
        // null or false clears the error.
        viewModel.nameInvalid.observe(getViewLifecycleOwner(), invalid ->
                nameInputBox.setError(Boolean.TRUE.equals(invalid) ? getString(R.string.fill_out_all_fields) : null));
        viewModel.isLoading.observe(getViewLifecycleOwner(), loading -> {
            if (Boolean.TRUE.equals(loading)) {
                // isLoading goes back to false before dismissing, so a later dialog does not close
                // at once on the old true.
                viewModel.isLoading.setValue(Boolean.FALSE);
                dismiss();
            }
        });
    }
}
