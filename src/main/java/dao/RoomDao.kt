package dao

import androidx.lifecycle.LiveData
import app.model.UnreadMessage

/**
 * The unread_messages table: one row per room and user (id "trackerId:userId") holding the last
 * chat message seen, whether it is unread, and whether new messages notify.
 */
interface RoomDao {
    /**
     * Null when no row has this id; ids take the form "trackerId:userId".
     */
    suspend fun getOneUnread(id: String): UnreadMessage?

    fun getById(id: String): LiveData<List<UnreadMessage>>

    suspend fun insert(unreadMessage: UnreadMessage)

    suspend fun delete(id: String)
}
