package app.tracker.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.model.Tracker;

import com.google.android.gms.location.LocationRequest;

import d3.m0_2;
import d3.n0_2;
import d3.o0_2;
import d3.p0;
import d3.q0_2;
import d3.v0_2;
import d3.z0_2;

import f6.n_2;

import java.util.Objects;

import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService;

import w3.p_2;

/**
 * Reacts to a new update interval in milliseconds, either by launching a frequency update or by
 * broadcasting the interval and re-registering location updates with it.
 */
public final class FrequencyUpdateHandler extends m9.h_2 implements l9.l {
    public final TrackerForegroundService service;
    public final String trackerId;

    public FrequencyUpdateHandler(TrackerForegroundService trackerForegroundService, String trackerId) {
        super(1);
        this.service = trackerForegroundService;
        this.trackerId = trackerId;
    }

    @Override
    public Object M(Object o) {
        Long timestamp = (Long) o;
        TrackerForegroundService trackerService = this.service;
        Tracker currentTracker = trackerService.currentTracker;
        if (currentTracker == null) {
            v0_2.m("currentTracker");
            throw null;
        }
        String currentTrackerOwner = currentTracker.owner;
        FirebaseDatabaseRepo repo = trackerService.firebaseDatabaseRepo;
        if (repo == null) {
            v0_2.m("firebaseDatabaseRepo");
            throw null;
        }
        // Only the tracker's owner can take the first branch.
        boolean areEqual = v0_2.b(currentTrackerOwner, repo.getUserId());
        boolean frequencyHandled = false;
        if (areEqual) {
            SharedPreferenceRepo sharedPreferenceRepo = this.service.sharedPreferenceRepo;
            if (sharedPreferenceRepo == null) {
                v0_2.m("sharedPreferenceRepo");
                throw null;
            }
            // Owner, preference disabled, interval under 30000 ms: LocationFrequencyUpdate is
            // launched instead, and the broadcast and re-registration below are skipped.
            if (!sharedPreferenceRepo.isEnabled() && timestamp != null && timestamp < 30000L) {
                TrackerForegroundService ownerService = this.service;
                n_2.v(ownerService.backgroundScope, null, 0, new LocationFrequencyUpdate(ownerService, null), 3, null);
                frequencyHandled = true;
            }
        }
        if (!frequencyHandled) {
            Objects.requireNonNull(this.service);
            if (v0_2.b(null, timestamp)) {
                Objects.requireNonNull(this.service);
            }
            long updateTime;
            // A null interval falls back to 45000 ms.
            if (timestamp == null) {
                updateTime = 45000L;
            } else {
                updateTime = timestamp;
            }
            Intent trackerLocationFrequencyUpdateService = new Intent("tracker location frequency listener");
            trackerLocationFrequencyUpdateService.putExtra("extra update time", updateTime);
            Tracker broadcastTracker = this.service.currentTracker;
            if (broadcastTracker == null) {
                v0_2.m("currentTracker");
                throw null;
            }
            trackerLocationFrequencyUpdateService.putExtra("extra tracker", broadcastTracker);
            this.service.sendBroadcast(trackerLocationFrequencyUpdateService);
            SharedPreferenceRepo sharedPreferenceRepo2 = this.service.sharedPreferenceRepo;
            if (sharedPreferenceRepo2 == null) {
                v0_2.m("sharedPreferenceRepo");
                throw null;
            }
            // The buffer is 3000 ms only when the preference is disabled and the tracker is not
            // premium, otherwise 500 ms. Example: 45000 non-premium gives 48000; 10000 premium
            // gives 10500.
            long additionalFrequencyBuffer;
            if (!sharedPreferenceRepo2.isEnabled()) {
                Tracker premiumTracker = this.service.currentTracker;
                if (premiumTracker == null) {
                    v0_2.m("currentTracker");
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
            long interval = additionalFrequencyBuffer + updateTime;
            TrackerForegroundService trackerService2 = this.service;
            String trackerId = this.trackerId;
            Tracker callbackTracker = trackerService2.currentTracker;
            if (callbackTracker == null) {
                v0_2.m("currentTracker");
                throw null;
            }
            String id = callbackTracker.id;
            boolean isPremium = callbackTracker.isPremium;
            try {
                // Must run before the client and callback fields are reassigned below, since it is
                // handed the previous ones.
                b4.a_2 oldClient = trackerService2.locationProviderClient;
                if (oldClient == null) {
                    v0_2.m("locationProviderClient");
                    throw null;
                }
                TrackerForegroundService.TrackerLocationCallback oldCallback = trackerService2.trackerLocationCallback;
                if (oldCallback == null) {
                    v0_2.m("trackerLocationCallback");
                    throw null;
                }
                oldClient.c(oldCallback);
            } catch (b9.i_2 ignored) {
                // Nothing was registered yet
            }
            // The interval is written twice; the second pass overrides the interval / 6 value, so
            // both fields end up at interval (48000 briefly gives 8000, then 48000).
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.y = true;
            LocationRequest.U(interval);
            locationRequest.r = interval;
            if (!locationRequest.t) {
                locationRequest.s = (long) (interval / 6.0);
            }
            LocationRequest.U(interval);
            locationRequest.t = true;
            locationRequest.s = interval;
            locationRequest.q = 100;
            // The callback receives the tracker id, id and premium flag as they are now; later
            // changes to currentTracker are not passed to it.
            trackerService2.trackerLocationCallback = trackerService2.new TrackerLocationCallback(trackerId, id, isPremium);
            // A fresh client replaces the previous one on every interval change.
            b4.a_2 client = new b4.a_2(trackerService2);
            trackerService2.locationProviderClient = client;
            TrackerForegroundService.TrackerLocationCallback callback = trackerService2.trackerLocationCallback;
            if (callback == null) {
                v0_2.m("trackerLocationCallback");
                throw null;
            }
            // Request location updates on the main looper through the fused provider's listener registration
            Looper mainLooper = Looper.getMainLooper();
            p_2 internalRequest = new p_2(locationRequest, p_2.B, null, false, false, false, null, false, false, null, Long.MAX_VALUE);
            // Falls back to the calling thread's looper, which the check requires to exist.
            if (mainLooper == null) {
                e3.q_2.l(Looper.myLooper() != null,
                        "Can't create handler inside thread that has not called Looper.prepare()");
                mainLooper = Looper.myLooper();
            }
            String simpleName = b4.b_2.class.getSimpleName();
            e3.q_2.j(mainLooper, "Looper must not be null");
            d3.h_2 listenerHolder = new d3.h_2<>(mainLooper, callback, simpleName);
            b4.e_2 unregisterCall = new b4.e_2(client, listenerHolder);
            b4.d_2 registerCall = new b4.d_2(client, unregisterCall, callback, null, internalRequest, listenerHolder);
            d3.l registrationBuilder = new d3.l<>();
            registrationBuilder.a = registerCall;
            registrationBuilder.b = unregisterCall;
            registrationBuilder.c = listenerHolder;
            registrationBuilder.d = 2436;
            d3.h_2.a_2 listenerKey = listenerHolder.c;
            e3.q_2.j(listenerKey, "Key must not be null");
            d3.h_2 holder = registrationBuilder.c;
            int methodKey = registrationBuilder.d;
            p0 registerMethod = new p0(registrationBuilder, holder, null, true, methodKey);
            q0_2 unregisterMethod = new q0_2(registrationBuilder, listenerKey);
            o0_2 emptyCallback = o0_2.q;
            e3.q_2.j(holder.c, "Listener has already been released.");
            d3.e_2 apiManager = client.j;
            Objects.requireNonNull(apiManager);
            l4.j_2<Void> taskSource = new l4.j_2<>();
            apiManager.f(taskSource, methodKey, client);
            z0_2 registration = new z0_2(new n0_2(registerMethod, unregisterMethod, emptyCallback), taskSource);
            Handler handler = apiManager.n;
            // Registration is posted to the handler, so it completes on that handler's thread
            // after this method returns.
            handler.sendMessage(handler.obtainMessage(8, new m0_2(registration, apiManager.i.get(), client)));
        }
        return b9.j_2.a;
    }
}
