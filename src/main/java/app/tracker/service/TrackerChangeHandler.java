/*
 * Applies a tracker change reported by a listener. It compares the new Tracker with
 * service.currentTracker, marks what changed on a broadcast intent, and then stores the new
 * tracker. For an available tracker owned by userId, it may start ShowYourAdminService and launch
 * FirestoreProcess. A premium change calls observeUpdateInterval. It always broadcasts and then
 * returns the Job of TrackerSync, launched on a fresh IO-dispatcher scope that is separate from
 * the service's backgroundScope.
 */
package app.tracker.service;

import android.content.Intent;

import app.datasource.repo.SharedPreferenceRepo;
import app.model.Tracker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import java.util.Objects;

import valnotia.studios.papanam.ui.tracker.tracker.service.ShowYourAdminService;
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService;

public final class TrackerChangeHandler extends Lambda<Job> implements Function1<Tracker, Job> {

    public final TrackerForegroundService service;
    public final String userId;
    public final String userName;
    public final String trackerId;

    public TrackerChangeHandler(TrackerForegroundService trackerForegroundService, String userId, String userName, String trackerId) {
        super(1);
        this.service = trackerForegroundService;
        this.userId = userId;
        this.userName = userName;
        this.trackerId = trackerId;
    }

    @Override
    public Job invoke(Tracker changedTracker) {
        // "extra tracker" carries the changed tracker as received, even when it is null or
        // disabled.
        Intent trackerChangedBroadcastIntent = new Intent("tracker location frequency listener");
        trackerChangedBroadcastIntent.putExtra("extra tracker", changedTracker);
        Ref.BooleanRef trackerUnavailable = new Ref.BooleanRef();
        // A null or disabled tracker sets trackerUnavailable and broadcasts "not available";
        // currentTracker then keeps its old value.
        if (changedTracker != null && !changedTracker.disabled) {
            // Must already be initialized even though it is about to be replaced; it serves as the
            // previous state for every comparison below.
            Tracker currentTracker = this.service.currentTracker;
            if (currentTracker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentTracker");
                throw null;
            }
            // Does the signed-in user own the room?
            if (Intrinsics.areEqual(changedTracker.owner, this.userId)) {
                Objects.requireNonNull(this.service);
                SharedPreferenceRepo sharedPreferenceRepo = this.service.sharedPreferenceRepo;
                if (sharedPreferenceRepo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreferenceRepo");
                    throw null;
                }
                sharedPreferenceRepo.isEnabled();
                // Ownership moved to the signed-in user with this change, so the admin notice
                // service is started.
                if (!Intrinsics.areEqual(currentTracker.owner, this.userId)) {
                    this.service.startService(new Intent(this.service, ShowYourAdminService.class));
                }
                // This premium flag comes from the previous tracker, not the changed one.
                boolean isPremium = currentTracker.isPremium;
                SharedPreferenceRepo sharedPreferenceRepo2 = this.service.sharedPreferenceRepo;
                if (sharedPreferenceRepo2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreferenceRepo");
                    throw null;
                }
                // Example: a previous tracker that is premium with the preference flag off is a
                // mismatch and launches FirestoreProcess; premium with the flag on launches
                // nothing.
                if (isPremium != sharedPreferenceRepo2.isEnabled()) {
                    TrackerForegroundService trackerService = this.service;
                    BuildersKt.launch(trackerService.backgroundScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FirestoreProcess(trackerService));
                }
            }
            // The title flag is added only when the name differs; areEqual treats two null names
            // as equal.
            if (!Intrinsics.areEqual(changedTracker.name, currentTracker.name)) {
                trackerChangedBroadcastIntent.putExtra("extra new tracker room title", true);
            }
            // Both the changed flag and the new premium value are sent. observeUpdateInterval runs
            // before currentTracker is replaced, so anything it reads from currentTracker
            // synchronously still sees the old tracker.
            if (changedTracker.isPremium != currentTracker.isPremium) {
                trackerChangedBroadcastIntent.putExtra("extra consider premium status changed", true);
                trackerChangedBroadcastIntent.putExtra("extra premium status changed", changedTracker.isPremium);
                // A premium flip observes the update interval again.
                TrackerForegroundService.observeUpdateInterval(this.service, this.userName);
            }
            // Set for every available tracker, even when no compared field differed.
            trackerChangedBroadcastIntent.putExtra("extra update room info", true);
            // Replaced only after all comparisons, so each one above compares against the previous
            // tracker.
            this.service.currentTracker = changedTracker;
        } else {
            trackerUnavailable.element = true;
            trackerChangedBroadcastIntent.putExtra("extra tracker not available", true);
        }
        // Sent on both branches before the sync is launched.
        this.service.sendBroadcast(trackerChangedBroadcastIntent);
        // trackerUnavailable tells the sync whether the tracker was unavailable.
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrackerSync(this.service, this.userId, this.trackerId, trackerUnavailable, this.userName));
    }
}
