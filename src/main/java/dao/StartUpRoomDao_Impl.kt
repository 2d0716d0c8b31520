package dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.model.RoomEntity
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * StartUpRoomDao over the start_up_room table, in the shape Room generates. A row with a null id
 * gets a new one; a row with the id of a stored row replaces it.
 */
class StartUpRoomDao_Impl(private val db: RoomDatabase) : StartUpRoomDao {

    private val insertionAdapter = object : EntityInsertionAdapter<RoomEntity>(db) {
        // OR REPLACE: a row whose id matches a stored row overwrites it instead of failing on the
        // key.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `start_up_room` (`id`,`roomId`,`name`,`userCount`,`capacity`,`owner`,`password`,`isPremium`,`disabled`,`appVersionCode`,`userName`,`shareLocation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

        // Indexes follow the column order in createQuery, 1 for id up to 12 for shareLocation; a
        // change to one must follow in the other.
        override fun bind(statement: SupportSQLiteStatement, entity: RoomEntity) {
            val id = entity.id
            // The entity's id is text holding a whole number; toLong throws NumberFormatException
            // on anything else.
            if (id == null) statement.bindNull(1) else statement.bindLong(1, id.toLong())
            statement.bindString(2, entity.roomId)
            statement.bindString(3, entity.name)
            statement.bindLong(4, entity.userCount.toLong())
            statement.bindLong(5, entity.capacity.toLong())
            statement.bindString(6, entity.owner)
            statement.bindString(7, entity.password)
            // Booleans are stored as 1 or 0 and read back as non-zero.
            statement.bindLong(8, if (entity.isPremium) 1L else 0L)
            statement.bindLong(9, if (entity.disabled) 1L else 0L)
            val versionCode = entity.appVersionCode
            // A null version code is stored as NULL, not 0, so readRoom can give null back.
            if (versionCode == null) statement.bindNull(10) else statement.bindLong(10, versionCode)
            statement.bindString(11, entity.userName)
            statement.bindLong(12, if (entity.shareLocation) 1L else 0L)
        }
    }

    private val deleteStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM start_up_room"
    }

    private fun readRoom(cursor: Cursor): RoomEntity {
        // appVersionCode may be NULL, so it is tested with isNull; getLong alone would not tell
        // NULL from a number.
        val versionIndex = cursor.getColumnIndexOrThrow("appVersionCode")
        return RoomEntity(
            cursor.getLong(cursor.getColumnIndexOrThrow("id")).toString(),
            cursor.getString(cursor.getColumnIndexOrThrow("roomId")),
            cursor.getString(cursor.getColumnIndexOrThrow("name")),
            cursor.getInt(cursor.getColumnIndexOrThrow("userCount")),
            cursor.getInt(cursor.getColumnIndexOrThrow("capacity")),
            cursor.getString(cursor.getColumnIndexOrThrow("owner")),
            cursor.getString(cursor.getColumnIndexOrThrow("password")),
            cursor.getInt(cursor.getColumnIndexOrThrow("isPremium")) != 0,
            cursor.getInt(cursor.getColumnIndexOrThrow("disabled")) != 0,
            if (cursor.isNull(versionIndex)) null else cursor.getLong(versionIndex),
            cursor.getString(cursor.getColumnIndexOrThrow("userName")),
            cursor.getInt(cursor.getColumnIndexOrThrow("shareLocation")) != 0
        )
    }

    private fun queryRooms(): List<RoomEntity> {
        // Rows come in id order; no user filter is applied.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM start_up_room ORDER BY id", 0)
        val cursor = db.query(statement, null)
        try {
            val rooms = ArrayList<RoomEntity>(cursor.count)
            while (cursor.moveToNext()) rooms.add(readRoom(cursor))
            return rooms
        } finally {
            // Cursor and query are released even when reading a row throws.
            cursor.close()
            statement.release()
        }
    }

    /**
     * Runs on the query executor, so a caller on the main thread does not block on the disk.
     */
    override suspend fun getRoomsByUserId(userId: String): List<RoomEntity> =
        withContext(db.queryExecutor.asCoroutineDispatcher()) { queryRooms() }

    override suspend fun getByUserId(userId: String): List<RoomEntity> = getRoomsByUserId(userId)

    override fun getRooms(userId: String): LiveData<List<RoomEntity>> =
        db.invalidationTracker.createLiveData(arrayOf("start_up_room"), false) { queryRooms() }

    override suspend fun insert(room: RoomEntity) {
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            // The insert is all-or-nothing: endTransaction without setTransactionSuccessful rolls
            // it back.
            db.beginTransaction()
            try {
                insertionAdapter.insert(room)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override suspend fun deleteRooms(userId: String) {
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            val statement = deleteStatement.acquire()
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                // The shared statement is handed back in finally, so later deletes can reuse it
                // after a failure too.
                deleteStatement.release(statement)
            }
        }
    }
}
