package app.tracker.service;

import android.content.Intent;

import app.datasource.repo.FirebaseDatabaseRepo;
import app.model.MessageRecord;
import app.model.Tracker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import valnotia.studios.papanam.ui.tracker.tracker.service.LocationEventNotificationService;
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService;

/**
 * Handles one location event message: starts the notification service and records it as the
 * owner's last location.
 */
public final class LocationEventHandler extends Lambda<Unit> implements Function1<MessageRecord, Unit> {
    public final TrackerForegroundService service;
    public final String name;
    public final String ownerId;

    public LocationEventHandler(TrackerForegroundService trackerForegroundService, String name, String ownerId) {
        super(1);
        this.service = trackerForegroundService;
        this.name = name;
        this.ownerId = ownerId;
    }

    @Override
    public Unit invoke(MessageRecord o) {
        MessageRecord messageRecord2 = (MessageRecord) o;
        // A null or hidden record produces neither the notification nor the last-location update.
        if (messageRecord2 != null && !messageRecord2.hidden) {
            TrackerForegroundService trackerForegroundService = this.service;
            Intent trackerLocationEventService = new Intent(this.service, LocationEventNotificationService.class);
            TrackerForegroundService trackerForegroundService2 = this.service;
            String str = this.name;
            trackerLocationEventService.putExtra("extra last location event", messageRecord2);
            FirebaseDatabaseRepo repo = trackerForegroundService2.firebaseDatabaseRepo;
            // An unset repository ends the callback with an exception before any service is
            // started.
            if (repo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseDatabaseRepo");
                throw null;
            }
            // True when the current user is the message's sender.
            trackerLocationEventService.putExtra("extra is owned", Intrinsics.areEqual(repo.getUserId(), messageRecord2.senderId));
            Tracker currentTracker = trackerForegroundService2.currentTracker;
            if (currentTracker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentTracker");
                throw null;
            }
            trackerLocationEventService.putExtra("extra tracker", currentTracker);
            trackerLocationEventService.putExtra("extra name", str);
            trackerLocationEventService.putExtra("extra open message", false);
            trackerForegroundService.startService(trackerLocationEventService);
            // Runs on the service's background scope, so the update can finish after this callback
            // has returned.
            BuildersKt.launch(this.service.backgroundScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LastLocationUpdate(this.service, this.ownerId, messageRecord2));
        }
        return Unit.INSTANCE;
    }
}
