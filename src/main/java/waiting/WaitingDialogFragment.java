package waiting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ads.FullScreenDialogFragment;

import valnotia.studios.papanam.R;

/**
 * The "please wait" dialog shown while a request runs. Its text comes in the argument
 * "extra message"; callers show it under the tag "waiting dialog fragment" and remove every
 * fragment with that tag once the result arrives, so the user can't close it.
 */
public final class WaitingDialogFragment extends FullScreenDialogFragment {

    public WaitingDialogFragment() {
        super(R.layout.waiting_dialog_fragment, -1, -2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches are ignored. The dialog goes only when the caller
        // removes it by its tag.
        setCancelable(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView messageView = view.findViewById(R.id.waitingMessageView);
        // requireArguments throws when the dialog was shown without an arguments bundle. A missing
        // "extra message" leaves the text empty.
        messageView.setText(requireArguments().getString("extra message"));
    }
}
