package app.tracker.service;

import android.app.PendingIntent;

import d3.v0_2;

import f6.n_2;

import java.util.List;

import l9.p_2;

import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService;

/**
 * Two-argument callback; only the first argument, the new message list, is used.
 */
public final class NewMessagesHandler extends m9.h_2 implements p_2 {
    public final TrackerForegroundService service;
    public final String roomId;
    public final String userId;
    public final PendingIntent pendingIntent;

    public NewMessagesHandler(TrackerForegroundService trackerForegroundService, String roomId, String userId, PendingIntent pendingIntent) {
        super(2);
        this.service = trackerForegroundService;
        this.roomId = roomId;
        this.userId = userId;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public Object G(Object o, Object o1) {
        List list = (List) o;
        v0_2.g(list, "newMessages");
        TrackerForegroundService trackerForegroundService = this.service;
        // The list is processed on the background scope, so this returns before processing; room,
        // user and pending intent are the values given at construction.
        n_2.v(trackerForegroundService.backgroundScope, null, 0, new MessagesUpdate(trackerForegroundService, list, this.roomId, this.userId, this.pendingIntent, null), 3, null);
        return b9.j_2.a;
    }
}
