/*
 * Handles a batch of new messages by checking that the list is non-null and launching
 * MessagesUpdate on the service's backgroundScope. It passes the list along with the room id, user
 * id and pending intent captured at construction. invoke returns as soon as the coroutine is
 * launched, so the messages are processed asynchronously.
 */
package app.tracker.service;

import android.app.PendingIntent;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

import app.model.Message;

import kotlin.jvm.functions.Function2;

import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService;

public final class NewMessagesHandler extends Lambda<Unit> implements Function2<List<Message>, Long, Unit> {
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
    public Unit invoke(List<Message> newMessages, Long timestamp) {
        // A null list throws here, before anything is launched.
        Intrinsics.checkNotNullParameter(newMessages, "newMessages");
        TrackerForegroundService trackerForegroundService = this.service;
        BuildersKt.launch(trackerForegroundService.backgroundScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MessagesUpdate(trackerForegroundService, newMessages, this.roomId, this.userId, this.pendingIntent));
        return Unit.INSTANCE;
    }
}
