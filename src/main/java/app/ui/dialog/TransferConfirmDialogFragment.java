/*
 * Shows a full-screen dialog that asks the user to confirm handing a room to another user. The
 * constructor supplies the layout and its MATCH_PARENT and WRAP_CONTENT sizes. onViewCreated binds
 * the views, builds the confirmation text with the target user's name in bold, and attaches click
 * listeners to the cancel and transfer buttons. The fragment's arguments must hold "extra user
 * name to transfer" before the view is created.
 */
package app.ui.dialog;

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

public final class TransferConfirmDialogFragment extends FullScreenDialogFragment {

   public View cancelButton;
   public View transferButton;
   public CheckBox confirmTransferCheckBox;
   public TextView confirmTransferMessageView;
   public static final int defaultFlag = 0;

    public TransferConfirmDialogFragment() {
        super(R.layout.admin_transfer_confirm_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each lookup fails right away with the given expression text if the id is missing from
        // the layout, instead of failing later with a null view.
        cancelButton = ViewUtils.findRequiredView(view, "view", R.id.cancelButton, "findViewById(R.id.cancelButton)");

        View found = view.findViewById(R.id.transferButton);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.transferButton)");
        transferButton = found;

        found = view.findViewById(R.id.confirmTransferCheckBox);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.confirmTransferCheckBox)");
        confirmTransferCheckBox = (CheckBox)found;

        found = view.findViewById(R.id.confirmTransferMessageView);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.confirmTransferMessageView)");
        confirmTransferMessageView = (TextView)found;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("Yes, I'm transferring room to ");
        // requireArguments throws if no arguments were set, and checkNotNull throws if the name
        // key is absent.
        String userName = requireArguments().getString("extra user name to transfer");
        Intrinsics.checkNotNull(userName);
        SpannableString boldUserName = new SpannableString(userName);
        // The span covers the whole name, from 0 to its length, so only the appended name is bold
        // and the fixed prefix stays regular.
        boldUserName.setSpan(new StyleSpan(Typeface.BOLD), 0, boldUserName.length(), defaultFlag);
        stringBuilder.append(boldUserName);

        SpannableString message = SpannableString.valueOf(stringBuilder);
        Intrinsics.checkNotNullExpressionValue(message, "valueOf(this)");
        confirmTransferMessageView.setText(message);

        // Both listeners get this fragment plus a numeric code that tells them which action to
        // dispatch.
        cancelButton.setOnClickListener(new DialogActionClickListener(this, 9));
        transferButton.setOnClickListener(new DispatchingClickListener(this, 12));
    }
}
