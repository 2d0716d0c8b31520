package ratingdialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.ads.FullScreenDialogFragment;

import valnotia.studios.papanam.R;

/**
 * Opened when the user gives the app a bad rating: asks what went wrong. "Send feedback" opens a
 * mail to the support address (subject: the app's name), "Close" only closes the dialog.
 */
public final class RateAppDialogFragment extends FullScreenDialogFragment {

    public RateAppDialogFragment() {
        super(R.layout.rate_app_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.closeFeedbackButton).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.sendFeedbackButton).setOnClickListener(v -> {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            // EXTRA_EMAIL takes an array of addresses, even for one address.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // If no app handles ACTION_SEND this throws ActivityNotFoundException before dismiss
            // is reached.
            startActivity(emailIntent);
            dismiss();
        });
    }
}
