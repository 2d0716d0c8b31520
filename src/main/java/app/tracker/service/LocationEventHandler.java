/*
 * Reacts to a MessageRecord for the current tracker. A null or hidden record is ignored. Otherwise
 * it starts LocationEventNotificationService with an explicit intent carrying the record, whether
 * the signed-in user sent it, the current tracker, the name and a false "extra open message". It
 * then launches LastLocationUpdate on the service's backgroundScope with the tracker id and the
 * record. Requires firebaseDatabaseRepo and currentTracker to be set once a visible record
 * arrives.
 */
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
 * Handles the last location event sent to this user: starts the notification service and marks
 * the event seen.
 */
public final class LocationEventHandler extends Lambda<Unit> implements Function1<MessageRecord, Unit> {
    public final TrackerForegroundService service;
    public final String name;
    public final String trackerId;

    public LocationEventHandler(TrackerForegroundService trackerForegroundService, String name, String trackerId) {
        super(1);
        this.service = trackerForegroundService;
        this.name = name;
        this.trackerId = trackerId;
    }

    @Override
    public Unit invoke(MessageRecord messageRecord) {
        // Both skipped cases do nothing at all, including no LastLocationUpdate launch.
        if (messageRecord != null && !messageRecord.hidden) {
            TrackerForegroundService trackerForegroundService = this.service;
            Intent trackerLocationEventService = new Intent(this.service, LocationEventNotificationService.class);
            trackerLocationEventService.putExtra("extra last location event", messageRecord);
            FirebaseDatabaseRepo repo = trackerForegroundService.firebaseDatabaseRepo;
            if (repo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseDatabaseRepo");
                throw null;
            }
            // True only when the signed-in user id equals the record's senderId. areEqual also
            // counts two nulls as equal.
            trackerLocationEventService.putExtra("extra is owned", Intrinsics.areEqual(repo.getUserId(), messageRecord.senderId));
            Tracker currentTracker = trackerForegroundService.currentTracker;
            if (currentTracker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentTracker");
                throw null;
            }
            trackerLocationEventService.putExtra("extra tracker", currentTracker);
            trackerLocationEventService.putExtra("extra name", this.name);
            trackerLocationEventService.putExtra("extra open message", false);
            trackerForegroundService.startService(trackerLocationEventService);
            // Launched after startService returns. It runs asynchronously, so its order relative
            // to the notification service's own work is not fixed.
            BuildersKt.launch(this.service.backgroundScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LastLocationUpdate(this.service, this.trackerId, messageRecord));
        }
        return Unit.INSTANCE;
    }
}
