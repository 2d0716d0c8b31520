package app.noticedialog;

import android.view.View;

import app.ads.DialogActionClickListener;
import app.messagedialog.MessageDialogFragment;

/**
 * A notice (argument "extra message") with a button that closes the dialog.
 */
public final class NoticeDialogFragment extends MessageDialogFragment {

    @Override
    protected View.OnClickListener closeListener() {
        // Same layout and message as the parent; only the case given to the listener differs.
        return new DialogActionClickListener(this, 15);
    }
}
