package minodor;

import android.os.Bundle;

import androidx.fragment.app.b0_2;

import app.model.LocationEvent;

import d3.v0_2;

import l9.a_2;

import valnotia.studios.papanam.R;

import m9.h_2;

import u9.j0_2;

import waitingdialog.WaitingDialogFragment;

/**
 * Confirm action of the delete dialog: shows a waiting dialog and starts deleting the current
 * event.
 */
public final class DeleteLocationEventAction extends h_2 implements a_2 {
    public final MinoDorDialogFragment fragment;

    public DeleteLocationEventAction(MinoDorDialogFragment minoDorDialogFragment) {
        super(0);
        this.fragment = minoDorDialogFragment;
    }

    @Override
    public Object f() {
        b0_2 supportFragmentManager = this.fragment.z();
        String deletingLocationEventMessage = this.fragment.I(R.string.deleting_location_event_message);
        v0_2.e(deletingLocationEventMessage, "getString(R.string.delet…g_location_event_message)");
        WaitingDialogFragment waitingDialogFragment = new WaitingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra message", deletingLocationEventMessage);
        waitingDialogFragment.r0(bundle);
        // Same tag as on save, so the result observer can dismiss it.
        waitingDialogFragment.B0(supportFragmentManager, "waiting dialog fragment");
        LocationEventViewModel address = this.fragment.viewModel;
        if (address != null) {
            LocationEvent locationEvent = this.fragment.existingLocationEvent;
            // Delete is only offered for an existing event; a null one throws here.
            v0_2.d(locationEvent);
            String id = locationEvent.id;
            v0_2.g(id, "id");

            // Deletion runs in a coroutine on the j0_2.c dispatcher; the result comes back through
            // the view model.
            f6.n_2.v(e9.f_2.b(j0_2.c), null, 0,
            new DeleteEventContinuation(address, id, null), 3, null);

            return b9.j_2.a;
        }
        v0_2.m("viewModel");
        throw null;
    }
}
