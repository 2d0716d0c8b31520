package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.model.Tracker;

import app.tracker.TrackerViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives tracker updates and forwards them to the view model.
 */
public final class TrackerUpdateReceiver extends BroadcastReceiver {
    public TrackerViewModel viewModel;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Intents without a tracker are ignored completely, so none of the live values change.
            Tracker tracker = intent.getParcelableExtra("extra tracker");

            if (tracker != null) {
                this.getViewModel().currentTracker = tracker;
                // A value of -1 is the sentinel for no update time, and the countdown keeps its
                // previous value. A real value of -1 could therefore never be delivered.
                long updateIn = intent.getLongExtra("extra update time", -1L);
                if (updateIn != -1L) {
                    this.getViewModel().countLive.setValue(updateIn);
                }

                // These flags default to false when absent, so a broadcast that omits one resets
                // that live value.
                this.getViewModel().isBusyLive.setValue(intent.getBooleanExtra("extra tracker not available", false));
                this.getViewModel().isEnabledLive.setValue(intent.getBooleanExtra("extra new tracker room title", false));
                // The dialog value changes only when the sender marks the premium status as
                // relevant, so other broadcasts leave any pending dialog state alone.
                if (intent.getBooleanExtra("extra consider premium status changed", false)) {
                    this.getViewModel().dialogLive.setValue(intent.getBooleanExtra("extra premium status changed", false));
                }

                this.getViewModel().isRefreshingLive.setValue(intent.getBooleanExtra("extra update room info", false));
            }
        }

    }

    public TrackerUpdateReceiver() {
    }

    /**
     * viewModel must be assigned before any broadcast arrives, otherwise reading it throws.
     */
    public final TrackerViewModel getViewModel() {
        TrackerViewModel model = this.viewModel;
        if (model != null) {
            return model;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            // The call above always throws, so this line is never reached.
            throw null;
        }
    }

}
