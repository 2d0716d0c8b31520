/*
 * Runs on whatever thread executes it and stays blocked until a shared done flag becomes true. If
 * the callback's getOnDievent flag is set and the service is not stopped, it launches
 * RecordHistoryContinuation with the coordinates and that flag, then polls every 500 ms. Otherwise
 * it sets the flag itself, so the loop exits at once.
 */
package app.tracker.service;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import valnotia.studios.papanam.ui.tracker.tracker.service.RecordHistoryContinuation;
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService;

import kotlin.jvm.internal.Ref;

public final class LocationHistoryRecorder implements Runnable {
    public final TrackerForegroundService.TrackerLocationCallback callback;
    public final TrackerForegroundService service;
    /**
     * Shared with the launched continuation. If nothing ever sets it to true, run never returns.
     */
    public final Ref.BooleanRef done;
    public final double latitude;
    public final double longitude;

    @Override
    public final void run() {
        try {
            if (this.callback.getOnDievent() && !this.service.getStopped()) {
                BuildersKt.launch(this.service.backgroundScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordHistoryContinuation(this.service, this.callback, this.latitude, this.longitude, this.done));
            } else {
                this.done.element = true;
            }
            // Block until the launched work marks itself as done
            while (!this.done.element) {
                Thread.sleep(500L);
            }
        } catch (Throwable thrown) {
            // Rethrows the caught throwable unchanged, including an InterruptedException from
            // sleep, without wrapping it or declaring it.
            throw sneakyThrow(thrown);
        }
    }

    public LocationHistoryRecorder(TrackerForegroundService.TrackerLocationCallback trackerLocationCallback, TrackerForegroundService trackerForegroundService, Ref.BooleanRef doneRef, double latitude, double longitude) {
        this.callback = trackerLocationCallback;
        this.service = trackerForegroundService;
        this.done = doneRef;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
