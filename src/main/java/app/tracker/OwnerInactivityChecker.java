/*
 * Receives each member location list and decides whether to apply it. If the tracker's owner is
 * another member whose last update is at least ten days old, it logs an event and posts
 * ownerInactiveLive. Otherwise it launches ListenToTrackerUpdates on the view model scope, with an
 * AnalyticsEventLogger for that coroutine's events.
 */
package app.tracker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.model.UserLocation;

import java.util.ArrayList;
import java.util.List;

public final class OwnerInactivityChecker extends Lambda<Unit> implements Function1<List<UserLocation>, Unit> {

    public final TrackerViewModel viewModel;

    public OwnerInactivityChecker(TrackerViewModel trackerViewModel) {
        super(1);
        this.viewModel = trackerViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(List<UserLocation> locations) {
        Intrinsics.checkNotNullParameter(locations, "it");
        // A new logger is made per call and handed on, so the update coroutine can log the owner's
        // return.
        AnalyticsEventLogger eventLogger = new AnalyticsEventLogger(this.viewModel);
        boolean ownerInactive = false;
        ArrayList ownerLocations = new ArrayList();
        for (UserLocation userLocation : locations) {
            // Members are matched against the current tracker's owner id; only the first match is
            // checked below.
            if (Intrinsics.areEqual(userLocation.id, this.viewModel.getCurrentTracker().owner)) {
                ownerLocations.add(userLocation);
            }
        }
        // The owner counts as inactive after ten days without an update.
        if (!ownerLocations.isEmpty() && !Intrinsics.areEqual(this.viewModel.currentUserId, this.viewModel.getCurrentTracker().owner) && System.currentTimeMillis() - ((UserLocation) ownerLocations.get(0)).lastTime >= 864000000L) {
            ownerInactive = true;
        }
        // While the owner is inactive the update is skipped, so markers stay frozen and only the
        // owner-inactive flag is raised.
        if (ownerInactive) {
            eventLogger.invoke("owner_inactive_for_long_time");
            this.viewModel.ownerInactiveLive.postValue(Boolean.TRUE);
        } else {
            TrackerViewModel trackerViewModel = this.viewModel;
            // The null continuation is not used to run anything: launch calls create with its own
            // continuation to get the instance it runs.
            BuildersKt.launch(trackerViewModel.getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ListenToTrackerUpdates(trackerViewModel, eventLogger, locations, null));
        }
        return Unit.INSTANCE;
    }
}
