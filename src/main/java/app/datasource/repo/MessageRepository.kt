package app.datasource.repo

import android.content.Context
import app.model.UnreadMessage
import dao.RoomDao
import valnotia.studios.papanam.datasource.room.database.MainDatabase

/**
 * Unread chat state kept in the local database, one row per room and user with the id
 * "trackerId:userId": the last message seen in the room, whether it is unread, and whether new
 * messages notify. (The chat calls this class UnreadMessageRepo.)
 */
class MessageRepository(context: Context) {
    val source: RoomDao = MainDatabase.holder.getInstance(context).getUnreadMessagesDao()

    suspend fun getOneUnread(id: String): UnreadMessage? = source.getOneUnread(id)

    /** Another name callers use for getOneUnread. */
    suspend fun getUnreadMessage(id: String): UnreadMessage? = getOneUnread(id)

    suspend fun markThreadUnread(trackerId: String, userId: String, messageId: String, isUnread: Boolean, notify: Boolean) {
        source.insert(UnreadMessage("$trackerId:$userId", messageId, isUnread, notify))
    }

    /** Marks the room's last message as read for the user; a room with no row stays as it is. */
    suspend fun markAsRead(trackerId: String, userId: String) {
        val unread = source.getOneUnread("$trackerId:$userId") ?: return
        source.insert(UnreadMessage(unread.id, unread.messageId, false, unread.notify))
    }

    suspend fun clearUnread(id: String) {
        source.delete(id)
    }
}
