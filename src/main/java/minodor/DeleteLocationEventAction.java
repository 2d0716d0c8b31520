/*
 * Runs the deletion of the location event that MinoDorDialogFragment is editing, as a no-argument
 * callback returning Unit. It first shows a waiting dialog on the parent fragment manager, then
 * starts DeleteEventContinuation on a background coroutine with the view model and the event id.
 * LocationEventActionsListener hands an instance to the confirmation dialog as its onConfirm
 * action, so this runs only after the user confirms.
 */
package minodor;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.model.LocationEvent;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import valnotia.studios.papanam.R;

import kotlin.jvm.internal.Lambda;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import waiting.WaitingDialogFragment;

public final class DeleteLocationEventAction extends Lambda implements Function0 {
    public final MinoDorDialogFragment fragment;

    public DeleteLocationEventAction(MinoDorDialogFragment minoDorDialogFragment) {
        super(0);
        this.fragment = minoDorDialogFragment;
    }

    @Override
    public Object invoke() {
        FragmentManager fragmentManager = this.fragment.getParentFragmentManager();
        String deletingLocationEventMessage = this.fragment.getString(R.string.deleting_location_event_message);
        Intrinsics.checkNotNullExpressionValue(deletingLocationEventMessage, "getString(R.string.delet…g_location_event_message)");
        WaitingDialogFragment waitingDialogFragment = new WaitingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra message", deletingLocationEventMessage);
        waitingDialogFragment.setArguments(bundle);
        // The tag waiting dialog fragment is the one LocationEventResultObserver looks for when it
        // removes waiting dialogs.
        waitingDialogFragment.show(fragmentManager, "waiting dialog fragment");
        LocationEventViewModel viewModel = this.fragment.viewModel;
        if (viewModel != null) {
            // An existing event is required: when the fragment has none, checkNotNull throws
            // NullPointerException, by which point the waiting dialog is already showing.
            LocationEvent locationEvent = this.fragment.existingLocationEvent;
            Intrinsics.checkNotNull(locationEvent);
            String id = locationEvent.id;
            Intrinsics.checkNotNullParameter(id, "id");

            // Deletion runs in a coroutine on the Dispatchers.Default dispatcher; the result comes back through
            // the view model.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            new DeleteEventContinuation(viewModel, id));

            return kotlin.Unit.INSTANCE;
        }
        // A viewModel that was never assigned throws UninitializedPropertyAccessException, and no
        // deletion starts.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
