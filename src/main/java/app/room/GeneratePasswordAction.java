/*
 * Serves as the zero-argument confirm callback for generating a new room password. It starts the
 * generation on the room view model's IO coroutine scope, then shows a waiting dialog under the
 * tag "waiting dialog fragment". RoomResultObserver looks for that tag to remove the dialog once
 * passwordGenerated reports a result. The fragment's viewModel must be initialised before invoke
 * runs; otherwise an UninitializedPropertyAccessException is thrown.
 */
package app.room;

import androidx.fragment.app.FragmentManager;

import app.model.Tracker;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import waiting.WaitingDialogFragment;

public final class GeneratePasswordAction extends Lambda implements Function0 {
    public final RoomInfoFragment fragment;
    public final Tracker tracker;

    @Override
    public Object invoke() {
        RoomInfoFragment fragment = this.fragment;
        RoomViewModel viewModel = fragment.viewModel;
        Object result;
        if (viewModel != null) {
            String trackerId = this.tracker.id;
            Intrinsics.checkNotNullParameter(trackerId, "trackerId");
            // EmptyCoroutineContext adds nothing to the scope's context, so the work runs on the
            // scope's IO dispatcher and invoke returns without waiting for it.
            BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GenerateNewPasswordLauncher(viewModel, trackerId));
            FragmentManager fragmentManager = fragment.getParentFragmentManager();
            String waitingMessage = fragment.getString(valnotia.studios.papanam.R.string.generating_room_pass_message);
            Intrinsics.checkNotNullExpressionValue(waitingMessage, "getString(R.string.generating_room_pass_message)");
            WaitingDialogFragment waitingDialog = new WaitingDialogFragment();
            // The message travels in the arguments under "extra message", so the dialog gets its
            // text through its arguments.
            waitingDialog.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("extra message", waitingMessage)));
            waitingDialog.show(fragmentManager, "waiting dialog fragment");
            result = Unit.INSTANCE;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return result;
    }

    public GeneratePasswordAction(RoomInfoFragment roomInfoFragment, Tracker tracker) {

        // The 0 passed to Lambda is the arity, matching Function0.
        super(0);
        this.fragment = roomInfoFragment;
        this.tracker = tracker;
    }
}
