/*
 * Applies a new location update interval, in milliseconds, for the tracker held in
 * TrackerForegroundService. When the signed-in user owns the current tracker, the preference flag
 * is off and the interval is under 30000, the work goes to LocationFrequencyUpdate on the
 * service's backgroundScope instead. Otherwise it broadcasts the interval and tracker on the
 * "tracker location frequency listener" action. It then unregisters any earlier location callback
 * and registers a new TrackerLocationCallback with the fused provider. All state is read from and
 * written back to service fields. currentTracker, firebaseDatabaseRepo and sharedPreferenceRepo
 * must be set before invoke, or an UninitializedPropertyAccessException is thrown.
 */
package app.tracker.service;

import android.content.Intent;
import android.os.Looper;

import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.model.Tracker;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.UninitializedPropertyAccessException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Objects;

import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService;

public final class FrequencyUpdateHandler extends Lambda<Unit> implements Function1<Long, Unit> {
    public final TrackerForegroundService service;
    /**
     * Captured at construction and passed to each new TrackerLocationCallback.
     */
    public final String userName;

    public FrequencyUpdateHandler(TrackerForegroundService trackerForegroundService, String userName) {
        super(1);
        this.service = trackerForegroundService;
        this.userName = userName;
    }

    @Override
    public Unit invoke(Long timestamp) {
        TrackerForegroundService trackerService = this.service;
        Tracker currentTracker = trackerService.currentTracker;
        if (currentTracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentTracker");
            throw null;
        }
        String currentTrackerOwner = currentTracker.owner;
        FirebaseDatabaseRepo repo = trackerService.firebaseDatabaseRepo;
        if (repo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseDatabaseRepo");
            throw null;
        }
        // areEqual is null-safe, so a null owner matches only a null user id.
        boolean areEqual = Intrinsics.areEqual(currentTrackerOwner, repo.getUserId());
        boolean frequencyHandled = false;
        if (areEqual) {
            SharedPreferenceRepo sharedPreferenceRepo = this.service.sharedPreferenceRepo;
            if (sharedPreferenceRepo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferenceRepo");
                throw null;
            }
            // Example: owner, flag off, timestamp 20000 launches the coroutine and skips the rest.
            // A timestamp of 30000 or null falls through to the broadcast and re-registration
            // below.
            if (!sharedPreferenceRepo.isEnabled() && timestamp != null && timestamp < 30000L) {
                TrackerForegroundService ownerService = this.service;
                BuildersKt.launch(ownerService.backgroundScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationFrequencyUpdate(ownerService));
                frequencyHandled = true;
            }
        }
        if (!frequencyHandled) {
            Objects.requireNonNull(this.service);
            if (Intrinsics.areEqual(null, timestamp)) {
                Objects.requireNonNull(this.service);
            }
            long updateTime;
            // A missing interval falls back to 45000 ms, and that value is what gets broadcast and
            // used for the request.
            if (timestamp == null) {
                updateTime = 45000L;
            } else {
                updateTime = timestamp;
            }
            Intent trackerLocationFrequencyUpdateService = new Intent("tracker location frequency listener");
            trackerLocationFrequencyUpdateService.putExtra("extra update time", updateTime);
            Tracker broadcastTracker = this.service.currentTracker;
            if (broadcastTracker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentTracker");
                throw null;
            }
            trackerLocationFrequencyUpdateService.putExtra("extra tracker", broadcastTracker);
            this.service.sendBroadcast(trackerLocationFrequencyUpdateService);
            SharedPreferenceRepo sharedPreferenceRepo2 = this.service.sharedPreferenceRepo;
            if (sharedPreferenceRepo2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferenceRepo");
                throw null;
            }
            long additionalFrequencyBuffer;
            // The buffer added to the interval is 500 ms when the preference flag is on or the
            // tracker is premium, and 3000 ms only when both are off.
            if (!sharedPreferenceRepo2.isEnabled()) {
                Tracker premiumTracker = this.service.currentTracker;
                if (premiumTracker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentTracker");
                    throw null;
                }
                if (!premiumTracker.isPremium) {
                    additionalFrequencyBuffer = 3000L;
                } else {
                    additionalFrequencyBuffer = 500L;
                }
            } else {
                additionalFrequencyBuffer = 500L;
            }
            // Example: updateTime 45000 with the flag off and a non-premium tracker gives 48000
            // ms; with the flag on it gives 45500 ms.
            long interval = additionalFrequencyBuffer + updateTime;
            TrackerForegroundService trackerService2 = this.service;
            String userName = this.userName;
            Tracker callbackTracker = trackerService2.currentTracker;
            if (callbackTracker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentTracker");
                throw null;
            }
            String id = callbackTracker.id;
            boolean isPremium = callbackTracker.isPremium;
            // The old callback is removed before a new one is made, so the previous callback no
            // longer receives updates. On the first run either field is still unset, and the catch
            // lets registration continue.
            try {
                FusedLocationProviderClient oldClient = trackerService2.locationProviderClient;
                if (oldClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("locationProviderClient");
                    throw null;
                }
                TrackerForegroundService.TrackerLocationCallback oldCallback = trackerService2.trackerLocationCallback;
                if (oldCallback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trackerLocationCallback");
                    throw null;
                }
                oldClient.removeLocationUpdates(oldCallback);
            } catch (UninitializedPropertyAccessException ignored) {
                // Nothing was registered yet
            }
            // Both the interval and the fastest interval are set to interval, at high accuracy.
            LocationRequest locationRequest = LocationRequest.create().setInterval(interval).setFastestInterval(interval).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // The callback receives the user name, tracker id and premium flag as they are now;
            // later changes to currentTracker are not passed to it.
            trackerService2.trackerLocationCallback = trackerService2.new TrackerLocationCallback(userName, id, isPremium);
            // The client is stored on the service so the next invoke can remove the callback
            // registered here.
            FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(trackerService2);
            trackerService2.locationProviderClient = client;
            TrackerForegroundService.TrackerLocationCallback callback = trackerService2.trackerLocationCallback;
            if (callback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("trackerLocationCallback");
                throw null;
            }
            // Request location updates on the main looper through the fused provider's listener registration
            Looper mainLooper = Looper.getMainLooper();
            // Falls back to the calling thread's looper only if getMainLooper returns null.
            if (mainLooper == null) {
                mainLooper = Looper.myLooper();
            }
            client.requestLocationUpdates(locationRequest, callback, mainLooper);
        }
        return Unit.INSTANCE;
    }
}
