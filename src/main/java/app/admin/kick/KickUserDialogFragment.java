/*
 * Builds a confirmation dialog for kicking a user: it reads the user's name from the fragment
 * arguments, shows it in bold inside a fixed warning message, and attaches click listeners to the
 * cancel and kick buttons. The name argument must be present when onViewCreated runs.
 */
package app.admin.kick;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import ad.bridge.ViewUtils;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;

import app.policy.DispatchingClickListener;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;

public final class KickUserDialogFragment extends FullScreenDialogFragment {
    public static final int DEFAULT_FLAGS = 0;

    public View cancelButton;
    public View kickUserButton;
    public CheckBox confirmKickCheckBox;
    public TextView kickMessageView;

    public KickUserDialogFragment() {
        // The dialog takes the given layout, fills the width and sizes its height to its content.
        super(R.layout.admin_kick_confirm_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cancelButton = ViewUtils.findRequiredView(view, "view", R.id.cancelButton, "findViewById(R.id.cancelButton)");
        // These three lookups use findViewById, and their results are used below without a null
        // check, so the layout must contain each of these ids.
        kickUserButton = view.findViewById(R.id.kickUserButton);
        confirmKickCheckBox = view.findViewById(R.id.confirmKickCheckBox);
        kickMessageView = view.findViewById(R.id.kickMessageView);

        // The argument key must match the key the caller used when building the arguments; a
        // missing name makes checkNotNull throw a NullPointerException.
        String userName = requireArguments().getString("extra user name to kick");
        Intrinsics.checkNotNull(userName);
        // The kicked user's name is shown in bold.
        SpannableString boldUserName = new SpannableString(userName);
        boldUserName.setSpan(new StyleSpan(Typeface.BOLD), 0, boldUserName.length(), 0);
        // SpannableString.valueOf turns the builder's result into a SpannableString that keeps the
        // bold span.
        kickMessageView.setText(SpannableString.valueOf(new SpannableStringBuilder()
                                                                .append("You will be kicking ")
                                                                .append(boldUserName)
                                                                .append(". All pins, history and other data made by this user will be lost. Continue ?")));

        cancelButton.setOnClickListener(new DialogActionClickListener(this, 7));

        kickUserButton.setOnClickListener(new DispatchingClickListener(this, 10));
    }
}
