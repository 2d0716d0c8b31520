/*
 * Restarts tracking after the device boots. On BOOT_COMPLETED it reads the startup rows stored for
 * the signed-in user on an IO coroutine. If any exist, it rebuilds a Tracker from the first one
 * and starts TrackerForegroundService with that tracker, its share-location flag and its stored
 * user name as extras.
 */
package valnotia.studios.papanam.ui.tracker.tracker.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import valnotia.studios.papanam.datasource.room.database.MainDatabase
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService
import app.model.Tracker
import kotlinx.coroutines.Dispatchers

class RoomDeviceStartUpReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or action makes equals false, and a null context also skips the work.
        if (intent?.action.equals("android.intent.action.BOOT_COMPLETED"))
            context?.let { context ->
                CoroutineScope(Dispatchers.IO).
                launch {
                    // The database read runs on Dispatchers.IO in a new scope not tied to the
                    // receiver, so onReceive returns before the read finishes.
                    MainDatabase.holder.getInstance(
                            context
                        ).
                        getStartUpRoomDao().
                        getByUserId(
                            FirebaseAuth.getInstance().currentUser?.uid ?: ""
                        ).
                        let {
                            // Only the first row is used; an empty result starts nothing.
                            if (it.isNotEmpty()) it[0].let { unreadMessageEntity ->

                                fun Context.startService(
                                    tracker: Tracker, shareLocation: Boolean, userName: String? = null
                                )
                                {
                                    Intent(this, TrackerForegroundService::class.java)
                                        .apply {
                                            putExtra("extra share location", shareLocation)
                                            putExtra("extra tracker", tracker)
                                            putExtra("extra name", userName)
                                        }
                                        .let {
                                            // From Android O a background start must use
                                            // startForegroundService, after which the service is
                                            // expected to call startForeground promptly.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                                startForegroundService(it)

                                            else startService(it)
                                        }
                                }

                                // Tracker gets the row's nine fields as positional arguments, so
                                // reordering fields on either side changes which value lands
                                // where.
                                context.startService(
                                    tracker = Tracker(
                                        unreadMessageEntity.trackerId,
                                        unreadMessageEntity.name,
                                        unreadMessageEntity.userCount,
                                        unreadMessageEntity.capacity,
                                        unreadMessageEntity.owner,
                                        unreadMessageEntity.password,
                                        unreadMessageEntity.isPremium,
                                        unreadMessageEntity.disabled,
                                        unreadMessageEntity.appVersionCode
                                    ),
                                    shareLocation = unreadMessageEntity.shareLocation,
                                    userName = unreadMessageEntity.userName
                                )
                            }
                        }
                }
            }
    }

    companion object {
        const val defaultFlags = 0
    }
}
