package app.room;

import androidx.fragment.app.FragmentManager;

import app.model.Tracker;

import core.Unit;

import util.Checks;

import builders.Builders;

import lambda.Lambda;
import functions.Function0;

import policy.WaitingDialog;

/**
 * Confirm action for password generation: starts the background job and shows a waiting dialog.
 */
public final class GeneratePasswordAction extends Lambda implements Function0 {
    public final RoomInfoFragment fragment;
    public final Tracker tracker;

    @Override
    public Object invoke() {
        RoomInfoFragment this$0 = this.fragment;
        RoomViewModel viewModel = this$0.viewModel;
        Object result;
        if (viewModel != null) {
            String trackerId = this.tracker.id;
            Checks.checkNotNullParameter(trackerId, "trackerId");
            // The request runs on the view model's background scope; its result comes back through
            // passwordGenerated.
            Builders.launch(viewModel.scope, null, 0, new GenerateNewPasswordLauncher(viewModel, trackerId, null), 3, null);
            FragmentManager fragmentManager = this$0.z();
            String waitingMessage = this$0.getString(valnotia.studios.papanam.R.string.generating_room_pass_message);
            // Shown under the tag that the passwordGenerated observer removes, so the dialog
            // closes when the result arrives.
            WaitingDialog.show("extra message", waitingMessage, androidx.activity.result.c_2.b(waitingMessage, "getString(R.string.generating_room_pass_message)"), fragmentManager, "waiting dialog fragment");
            result = Unit.INSTANCE;
        } else {
            Checks.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return result;
    }

    public GeneratePasswordAction(RoomInfoFragment roomInfoFragment, Tracker tracker2) {

        super(0);
        this.fragment = roomInfoFragment;
        this.tracker = tracker2;
    }
}
