package dao

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.model.UnreadMessage
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * RoomDao over the unread_messages table, in the shape Room generates: queries run on the
 * database's query executor, and the LiveData query is refreshed when the table changes.
 */
class UnreadMessagesDao_Impl(private val db: RoomDatabase) : RoomDao {

    private val insertionAdapter = object : EntityInsertionAdapter<UnreadMessage>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `unread_messages` (`id`,`messageId`,`isUnread`,`notify`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: UnreadMessage) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.messageId)
            statement.bindLong(3, if (entity.isUnread) 1L else 0L)
            statement.bindLong(4, if (entity.notify) 1L else 0L)
        }
    }

    private val deleteStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM unread_messages WHERE id = ?"
    }

    private fun queryOne(id: String): UnreadMessage? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM unread_messages WHERE id = ?", 1)
        statement.bindString(1, id)
        val cursor = db.query(statement, null)
        try {
            // No row gives null; when several match, only the first is read.
            if (!cursor.moveToFirst()) return null
            return UnreadMessage(
                cursor.getString(cursor.getColumnIndexOrThrow("id")),
                cursor.getString(cursor.getColumnIndexOrThrow("messageId")),
                cursor.getInt(cursor.getColumnIndexOrThrow("isUnread")) != 0,
                cursor.getInt(cursor.getColumnIndexOrThrow("notify")) != 0
            )
        } finally {
            cursor.close()
            // Cursor and query are released on every path, including the early null return.
            statement.release()
        }
    }

    override suspend fun getOneUnread(id: String): UnreadMessage? =
        withContext(db.queryExecutor.asCoroutineDispatcher()) { queryOne(id) }

    override fun getById(id: String): LiveData<List<UnreadMessage>> =
        db.invalidationTracker.createLiveData(arrayOf("unread_messages"), false) { listOfNotNull(queryOne(id)) }

    override suspend fun insert(unreadMessage: UnreadMessage) {
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            db.beginTransaction()
            try {
                // All-or-nothing: without setTransactionSuccessful, endTransaction rolls the
                // insert back.
                insertionAdapter.insert(unreadMessage)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override suspend fun delete(id: String) {
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            val statement = deleteStatement.acquire()
            // The id is bound before the transaction; the shared statement is handed back in
            // finally, so it can be reused after a failure.
            statement.bindString(1, id)
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                deleteStatement.release(statement)
            }
        }
    }
}
