package app.noticedialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ads.FullScreenDialogFragment;
import app.ads.DialogActionClickListener;

import valnotia.studios.papanam.R;

/**
 * A notice (argument "extra message") with a button that closes the dialog.
 */
public final class NoticeDialogFragment extends FullScreenDialogFragment {
    public static final int DEFAULT_FLAGS = 0;

    public NoticeDialogFragment() {
        super(R.layout.message_dialog_fragment, -1, -2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        TextView messageView = view.findViewById(R.id.dialogMessageView);
        messageView.setText(arguments == null ? null : arguments.getString("extra message"));
        view.findViewById(R.id.dialogButton).setOnClickListener(new DialogActionClickListener(this, 15));
    }
}
