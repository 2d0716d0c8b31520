/*
 * Shows a confirmation dialog for leaving the current room and wires up its controls. When the
 * view is created, it looks up the two buttons, the check box and the message view, and builds a
 * tracker view model from the context. It then writes a check-box message that ends with the
 * current tracker's name in bold. Cancel and leave each get a separate click listener, built from
 * this dialog and a fixed code.
 */
package app.leaveroom;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.policy.DispatchingClickListener;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;

import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

import valnotia.studios.papanam.R;

import app.tracker.TrackerViewModel;

/**
 * A dialog fragment that allows a user to confirm leaving a room
 */
public final class LeaveRoomConfirmDialog extends FullScreenDialogFragment {

    /**
     * Passed as the span flags when the room name is made bold.
     */
    public final static int DEFAULT_FLAGS = 0;

    public View cancelButton, leaveRoomButton;
    public CheckBox confirmLeavingCheckBox;
    public TextView checkBoxLeaveRoomMessageView;

    public TrackerViewModel trackerActivityViewModel;

    public LeaveRoomConfirmDialog() {
        // The dialog's width fills the parent, while its height wraps its content.
        super(R.layout.admin_leave_confirm_dialog_fragment,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Attempt to get all the required view objects
        cancelButton = view.findViewById(R.id.cancelButton);
        leaveRoomButton = view.findViewById(R.id.leaveRoomButton);
        confirmLeavingCheckBox = view.findViewById(R.id.confirmLeavingCheckBox);
        checkBoxLeaveRoomMessageView = view.findViewById(R.id.checkBoxLeaveRoomMessageView);

        ContextHolder contextHolder = new ContextHolder(requireContext());
        // Get the tracker view model through the component built from the context
        trackerActivityViewModel = new AnalyticsBuilder(contextHolder, null).getTrackerViewModel();

        // Set the check box message accordingly
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String checkBoxMessage = "Yes, I'm abandoning room ";
        builder.append(checkBoxMessage);
        String roomName = trackerActivityViewModel.getCurrentTracker().name;
        SpannableString boldString = new SpannableString(roomName);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The bold span runs from index 0 to the name's length and is appended after the plain
        // prefix, so only the name is bold: the prefix is followed by a bold "Hikers" for a room
        // of that name.
        boldString.setSpan(boldSpan, 0, boldString.length(), DEFAULT_FLAGS);
        builder.append(boldString);
        checkBoxLeaveRoomMessageView.setText(SpannableString.valueOf(builder));

        // Set listeners for the various views
        cancelButton.setOnClickListener(new DialogActionClickListener(this, 8));
        leaveRoomButton.setOnClickListener(new DispatchingClickListener(this, 11));
    }
}
