package dismissible;

import android.view.View;

import app.messagedialog.MessageDialogFragment;
import app.policy.DispatchingClickListener;

/**
 * A message (argument "extra message") with a button that closes the dialog.
 */
public final class DismissibleDialogFragment extends MessageDialogFragment {

    @Override
    protected View.OnClickListener closeListener() {
        // A new listener on each call; action 2 is the one that closes this dialog.
        return new DispatchingClickListener(this, 2);
    }
}
