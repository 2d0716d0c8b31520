package runnables;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.tracker.LocationSharingSwitchListener;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

/**
 * Applies one boolean to the room screen on the UI thread. Kind 2 shows or hides the unread
 * messages badge; any other kind (the room screen uses 10) sets the location-sharing switch to the
 * user's sharing state and shows it, which tells the user the room has loaded.
 */
public final class ActivityRunnable implements Runnable {
    public final TrackerActivity activity;
    public final boolean value;
    public final int kind;

    public ActivityRunnable(TrackerActivity activity, boolean value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // For kind 2, value means unread messages; for other kinds it is the sharing state.
        if (kind == 2) {
            // A message that arrives while the chat is shown is read there.
            if (value && activity.isChatShown()) {
                // The badge state is left as it was.
                activity.openMessage();
                return;
            }
            activity.unreadMessages = value;
            // Redraws the options menu, so the badge follows unreadMessages.
            activity.invalidateOptionsMenu();
            return;
        }
        // The menu must have a shareLocation item with a SwitchCompat action view, or this throws.
        MenuItem item = activity.roomMenuNavigationView.getMenu().findItem(R.id.shareLocation);
        SwitchCompat sharingSwitch = (SwitchCompat) item.getActionView();
        // The listener is detached while the state is set, so showing the stored state does not
        // ask to change it.
        sharingSwitch.setOnCheckedChangeListener(null);
        sharingSwitch.setChecked(value);
        sharingSwitch.setOnCheckedChangeListener(new LocationSharingSwitchListener(activity));
        // Shown only after the state is set, so the user never sees a stale position.
        sharingSwitch.setVisibility(View.VISIBLE);
    }
}
