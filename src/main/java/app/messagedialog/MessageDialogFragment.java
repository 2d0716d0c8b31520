package app.messagedialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.FullScreenDialogFragment;
import app.ads.DialogActionClickListener;

import valnotia.studios.papanam.R;

/**
 * A message (argument "extra message") with a button that closes the dialog. The notice and the
 * dismissible dialog are the same screen; they only close through another listener case.
 */
public class MessageDialogFragment extends FullScreenDialogFragment {

    /**
     * Fills the width and takes only the height its content needs.
     */
    public MessageDialogFragment() {
        super(R.layout.message_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        TextView messageView = view.findViewById(R.id.dialogMessageView);
        // Without arguments or without the key, the TextView is given null and shows empty text.
        messageView.setText(arguments == null ? null : arguments.getString("extra message"));
        view.findViewById(R.id.dialogButton).setOnClickListener(closeListener());
    }

    /** The listener of the closing button. */
    protected View.OnClickListener closeListener() {
        // Subclasses override this to pass a different case to the shared listener, as
        // NoticeDialogFragment does with 15.
        return new DialogActionClickListener(this, 13);
    }
}
