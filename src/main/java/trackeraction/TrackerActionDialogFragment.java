package trackeraction;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.ads.FullScreenDialogFragment;
import app.policy.DispatchingClickListener;
import app.tracker.TrackerViewModel;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

import valnotia.studios.papanam.R;

/**
 * Asks to confirm an action of the room screen (argument "extra message"); its button hands the
 * confirmation to the room screen's view model (DispatchingClickListener 20).
 */
public final class TrackerActionDialogFragment extends FullScreenDialogFragment {
    public static final int DEFAULT_FLAGS = 0;
    public TrackerViewModel trackerActivityViewModel;

    public TrackerActionDialogFragment() {
        super(R.layout.message_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before the button's listener is attached below, so it is in place by the first
        // click.
        trackerActivityViewModel = new AnalyticsBuilder(new ContextHolder(requireContext()), null).getTrackerViewModel();
        Bundle arguments = getArguments();
        TextView messageView = view.findViewById(R.id.dialogMessageView);
        // With no arguments or no "extra message", the text is set to null and the view shows
        // nothing.
        messageView.setText(arguments == null ? null : arguments.getString("extra message"));
        Button confirmButton = view.findViewById(R.id.dialogButton);
        // The label is set here, whatever text the layout gives the button.
        confirmButton.setText(R.string.dialog_confirm);
        confirmButton.setOnClickListener(new DispatchingClickListener(this, 20));
    }
}
