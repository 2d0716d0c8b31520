package app.tracker.service;

import f6.n_2;

import valnotia.studios.papanam.ui.tracker.tracker.service.RecordHistoryContinuation;
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService;

import m9.j_2;

/**
 * Runnable that records a final location on the service's background scope and blocks its own
 * thread until the shared done flag is set.
 */
public final class TrackerStopWaiter implements Runnable {
    public final TrackerForegroundService.TrackerLocationCallback callback;
    public final TrackerForegroundService service;
    public final j_2 done;
    public final double latitude;
    public final double longitude;

    @Override
    public final void run() {
        try {
            // If the callback is inactive or the service has stopped, nothing is launched, so the
            // flag is set here; otherwise the loop below would never end.
            if (this.callback.active && !this.service.isStopped) {
                n_2.v(this.service.backgroundScope, null, 0, new RecordHistoryContinuation(this.service, this.callback, this.latitude, this.longitude, this.done, null), 3, null);
            } else {
                this.done.q = true;
            }
            // Block until the launched work marks itself as done
            while (!this.done.q) {
                // Polls every 500 ms with no timeout: if nothing sets the flag, this thread never
                // returns.
                Thread.sleep(500L);
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as InterruptedException from sleep leave unchanged instead
            // of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public TrackerStopWaiter(TrackerForegroundService.TrackerLocationCallback trackerLocationCallback, TrackerForegroundService trackerForegroundService, j_2 doneRef, double latitude, double longitude) {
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
