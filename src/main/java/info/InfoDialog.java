package info;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;

import valnotia.studios.papanam.R;

/**
 * An explanation with a title (argument "extra title") and a text (argument "extra description"),
 * closed by its button.
 */
public final class InfoDialog extends FullScreenDialogFragment {
    public static final int DEFAULT_FLAGS = 0;

    public InfoDialog() {
        super(R.layout.info_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Throws IllegalStateException when the dialog was shown without arguments.
        Bundle arguments = requireArguments();
        TextView titleView = view.findViewById(R.id.infoTitleView);
        // A missing argument gives null, and setText(null) shows empty text.
        titleView.setText(arguments.getString("extra title"));
        TextView descriptionView = view.findViewById(R.id.infoDescriptionView);
        descriptionView.setText(arguments.getString("extra description"));
        // Action 3 closes the dialog.
        view.findViewById(R.id.closeInfoButton).setOnClickListener(new DialogActionClickListener(this, 3));
    }
}
