/*
 * Turns a listener error into the same "tracker not available" broadcast that the change handler
 * sends, still carrying the current tracker, so receivers treat an error like an unavailable
 * tracker. The exception itself is not put on the intent. currentTracker must be set first.
 */
package app.tracker.service;

import android.content.Intent;

import app.model.Tracker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService;

public final class TrackerErrorHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final TrackerForegroundService service;

    public TrackerErrorHandler(TrackerForegroundService trackerForegroundService) {
        super(1);
        this.service = trackerForegroundService;
    }

    @Override
    public Unit invoke(Exception error) {
        // A null exception throws here, before any broadcast is built.
        Intrinsics.checkNotNullParameter(error, "it");
        Intent intent = new Intent("tracker location frequency listener");
        Tracker currentTracker = this.service.currentTracker;
        if (currentTracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentTracker");
            throw null;
        }
        intent.putExtra("extra tracker", currentTracker);
        intent.putExtra("extra tracker not available", true);
        this.service.sendBroadcast(intent);
        return Unit.INSTANCE;
    }
}
