/*
 * Saves and removes the room meant to run at start-up in the local database, through a DAO
 * obtained from MainDatabase. Each call suspends until the DAO finishes.
 */
package app.datasource.repo

import android.content.Context
import dao.StartUpRoomDao
import app.model.RoomEntity
import app.model.Tracker
import valnotia.studios.papanam.datasource.room.database.MainDatabase

class StartUpRoomRepo(context: Context) {
    val dao: StartUpRoomDao = MainDatabase.holder.getInstance(context).getStartUpRoomDao()

    suspend fun getRoomsByUserId(userId: String): List<RoomEntity> {
        return dao.getRoomsByUserId(userId)
    }

    suspend fun setRoomToRunOnStartUp(tracker: Tracker, userName: String, shareLocation: Boolean) {
        // The loop keeps the id of the last entity found for the tracker's owner, not for
        // userName. With entries a and b, the new row carries b's id; with no entries, the id
        // stays null.
        var id: String? = null
        
        // take the id of the last stored entry of the owner
        val trackerEntities = getRoomsByUserId(tracker.owner)
        for (trackerEntity in trackerEntities) {
            id = trackerEntity.id
        }

        dao.insert(RoomEntity(
            id,
            tracker.id,
            tracker.name,
            tracker.userCount,
            tracker.capacity,
            tracker.owner,
            tracker.password,
            tracker.isPremium,
            tracker.disabled,
            tracker.appVersionCode,
            userName,
            shareLocation
        ))
    }

    /** Removes the stored start-up room, so nothing starts after the next boot. */
    suspend fun deleteRoom(userId: String) {
        dao.deleteRooms(userId)
    }
}
