/*
 * Posts one fixed, high-priority, ongoing notification saying the user is now an admin, with the
 * title and message taken from string resources. Each start makes sure the default channel exists
 * on Android O and later, then builds the notification and posts it. No content intent is set, so
 * tapping it opens nothing.
 */
package valnotia.studios.papanam.ui.tracker.tracker.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import valnotia.studios.papanam.R

class ShowYourAdminService : Service() {

    // Notification manager
    lateinit var notificationManager: NotificationManager

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        notificationManager =
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // Channel for default notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The lookup by this key always gives IMPORTANCE_HIGH, matching the other service that
            // shares this channel id.
            val importance = mapOf(
                "foreground_notification_channel_id" to NotificationManager.IMPORTANCE_DEFAULT,
                "default_notifications_channel_id" to NotificationManager.IMPORTANCE_HIGH,
            )["default_notifications_channel_id"] ?: NotificationManager.IMPORTANCE_HIGH

            val channel = NotificationChannel(
                "default_notifications_channel_id",
                "Default Notification", importance
            )

            // The channel is created only when it is missing, so this service and the location
            // service can each run first without creating it twice.
            if (notificationManager.getNotificationChannel("default_notifications_channel_id") == null)
                notificationManager.createNotificationChannel(channel)
        }

        val largeIcon = BitmapFactory.decodeResource(resources, R.drawable.app_icon_round)

        val builder =
            NotificationCompat.Builder(this, "default_notifications_channel_id").apply {
                setSmallIcon(R.drawable.app_logo_material_icon)
                setLargeIcon(largeIcon)

                // Both texts come from resources, so nothing is read from the intent and every
                // start shows the same content.
                setContentTitle(getString(R.string.now_an_admin_title))
                setContentText(getString(R.string.now_an_admin_message))

                setPriority(NotificationCompat.PRIORITY_HIGH)
                setOngoing(true)
                setChannelId("default_notifications_channel_id")
            }

        val notification = builder.build()

        // With the fixed id 32132, repeated starts replace the notification rather than stacking,
        // and it is kept apart from the location notification's id 9999.
        notificationManager.notify(32132, notification)

        // The system does not restart this service after killing it, because nothing is lost if it
        // is not shown again.
        return START_NOT_STICKY
    }
}
