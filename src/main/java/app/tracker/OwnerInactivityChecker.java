package app.tracker;

import d3.v0_2;

import app.model.UserLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether the tracker owner has gone inactive before any update is applied.
 */
public final class OwnerInactivityChecker extends m9.h_2 implements l9.l {

    public final TrackerActivityViewModel viewModel;

    public OwnerInactivityChecker(TrackerActivityViewModel trackerViewModel) {
        super(1);
        this.viewModel = trackerViewModel;
    }

    @Override // l9.l
    public Object M(Object value) {
        List<UserLocation> locations = (List<UserLocation>) value;
        v0_2.g(locations, "it");
        AnalyticsEventLogger eventLogger = new AnalyticsEventLogger(this.viewModel);
        boolean ownerInactive = false;
        ArrayList ownerLocations = new ArrayList();
        for (UserLocation userLocation : locations) {
            if (v0_2.b(userLocation.id, this.viewModel.getCurrentTracker().owner)) {
                ownerLocations.add(userLocation);
            }
        }
        // The owner counts as inactive after ten days without an update.
        if (!ownerLocations.isEmpty() && !v0_2.b(this.viewModel.currentUserId, this.viewModel.getCurrentTracker().owner) && System.currentTimeMillis() - ((UserLocation) ownerLocations.get(0)).lastTime >= 864000000L) {
            ownerInactive = true;
        }
        // While the owner is inactive the update is skipped, so markers stay frozen and only the
        // message flag is raised.
        if (ownerInactive) {
            eventLogger.M("owner_inactive_for_long_time");
            this.viewModel.messageLive.j(Boolean.TRUE);
        } else {
            TrackerActivityViewModel trackerViewModel = this.viewModel;
            f6.n_2.v(trackerViewModel.ioScope, null, 0, new ListenToTrackerUpdates(trackerViewModel, eventLogger, locations, null), 3, null);
        }
        return b9.j_2.a;
    }
}
