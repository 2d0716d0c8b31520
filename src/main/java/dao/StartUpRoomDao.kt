package dao

import androidx.lifecycle.LiveData
import app.model.RoomEntity

/**
 * The start_up_room table: the room this device starts tracking in after a reboot. Setting a room
 * replaces the stored row, so the table holds the one room chosen on this device; the queries
 * return it whoever asks (userId names the signed-in user they ask for).
 */
interface StartUpRoomDao {
    /**
     * userId does not filter: both getters return every stored row.
     */
    suspend fun getRoomsByUserId(userId: String): List<RoomEntity>

    suspend fun getByUserId(userId: String): List<RoomEntity>

    fun getRooms(userId: String): LiveData<List<RoomEntity>>

    suspend fun insert(room: RoomEntity)

    /**
     * Clears the whole table, whatever userId is given.
     */
    suspend fun deleteRooms(userId: String)
}
