package app.datasource.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.model.RoomEntity;
import app.model.Tracker;
import app.model.UnreadMessage;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valnotia.studios.papanam.datasource.room.database.MainDatabase;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Drives a suspend function from Java: the lambda hands the continuation on, and runBlocking
     * holds this thread until it finishes. Each call is therefore done before the next line reads
     * anything.
     */
    @SuppressWarnings("unchecked")
    private static <T> T run(Function2<CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * Closes the shared instance and clears the field, so a later read cannot be served by the
     * instance that did the write.
     */
    private static void reopen() {
        MainDatabase.instance.close();
        MainDatabase.instance = null;
    }

    /** Each test opens the database in its own files: one left open by an earlier test is closed first. */
    @Before
    @After
    public void closeDatabase() {
        // Guarded because reopen calls close on the instance, and no test may have opened one yet.
        if (MainDatabase.instance != null) reopen();
    }

    /** The room chosen to run on start-up is still there after the database is opened anew, and choosing another replaces it. */
    @Test
    public void startUpRoomSurvivesReopeningAndIsReplaced() throws Exception {
        Tracker first = new Tracker("room-1", "Family", 2, 5, "owner-uid", "pw", false, false, 100L);
        Tracker second = new Tracker("room-2", "Work", 3, 10, "other-uid", "pw2", true, false, null);
        run((scope, cont) -> new StartUpRoomRepo(context).setRoomToRunOnStartUp(first, "Ann", true, cont));
        reopen();
        List<RoomEntity> rooms = run((scope, cont) -> new StartUpRoomRepo(context).getRoomsByUserId("me", cont));
        assertEquals(1, rooms.size());
        assertEquals("room-1", rooms.get(0).roomId);
        assertEquals("Ann", rooms.get(0).userName);
        // The version code is copied from the tracker: 100 here, null for the second room.
        assertEquals(Long.valueOf(100L), rooms.get(0).appVersionCode);
        assertTrue(rooms.get(0).shareLocation);

        run((scope, cont) -> new StartUpRoomRepo(context).setRoomToRunOnStartUp(second, "Ann", false, cont));
        rooms = run((scope, cont) -> new StartUpRoomRepo(context).getRoomsByUserId("me", cont));
        // Still one row: the second choice overwrites the first instead of adding to it, and its
        // null version code replaces 100.
        assertEquals(1, rooms.size());
        assertEquals("room-2", rooms.get(0).roomId);
        assertNull(rooms.get(0).appVersionCode);

        run((scope, cont) -> new StartUpRoomRepo(context).deleteRoom("me", cont));
        rooms = run((scope, cont) -> new StartUpRoomRepo(context).getRoomsByUserId("me", cont));
        assertTrue(rooms.isEmpty());
    }

    /** A new message marks the room unread; opening it marks it read with the notify choice kept; leaving clears it. */
    @Test
    public void unreadStateOfARoom() throws Exception {
        MessageRepository repo = new MessageRepository(context);
        run((scope, cont) -> repo.markThreadUnread("room-1", "uid", "m1", true, false, cont));
        reopen();
        MessageRepository reopened = new MessageRepository(context);
        // The key is room id and user id joined by a colon, as passed to markThreadUnread:
        // "room-1" and "uid" give "room-1:uid".
        UnreadMessage unread = run((scope, cont) -> reopened.getOneUnread("room-1:uid", cont));
        assertEquals("m1", unread.messageId);
        assertTrue(unread.isUnread);

        run((scope, cont) -> reopened.markAsRead("room-1", "uid", cont));
        unread = run((scope, cont) -> reopened.getUnreadMessage("room-1:uid", cont));
        assertFalse(unread.isUnread);
        assertFalse(unread.notify);

        run((scope, cont) -> reopened.clearUnread("room-1:uid", cont));
        // Once cleared, the row is gone and null comes back, not a row marked read.
        assertNull(run((scope, cont) -> reopened.getOneUnread("room-1:uid", cont)));
    }
}
