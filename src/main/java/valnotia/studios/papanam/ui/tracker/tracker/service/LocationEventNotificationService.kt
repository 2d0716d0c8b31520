/*
 * Shows a high-priority, ongoing notification about a tracked place being entered or exited, using
 * event data passed in the start intent. Each start reads the event, tracker, name and two flags
 * from intent extras. It makes sure the default channel exists on Android O and later. It then
 * builds a notification that, when tapped, opens TrackerActivity with the same tracker, name and
 * message flag.
 */
package valnotia.studios.papanam.ui.tracker.tracker.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import app.model.MessageRecord
import app.model.Tracker

import valnotia.studios.papanam.R
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity

class LocationEventNotificationService : Service() {

    // Last location event
    lateinit var lastLocationEventNotification: MessageRecord

    // Notification manager
    lateinit var notificationManager: NotificationManager

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // The event extra is required: a start intent without it throws here, as do the tracker
        // and name reads below.
        lastLocationEventNotification = intent.getParcelableExtra("extra last location event")!!

        notificationManager =
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // Channel for default notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The lookup by this key always gives IMPORTANCE_HIGH, so the elvis fallback only
            // repeats the same value.
            val importance = mapOf(
                "foreground_notification_channel_id" to NotificationManager.IMPORTANCE_DEFAULT,
                "default_notifications_channel_id" to NotificationManager.IMPORTANCE_HIGH,
            )["default_notifications_channel_id"] ?: NotificationManager.IMPORTANCE_HIGH

            val channel = NotificationChannel(
                "default_notifications_channel_id",
                "Default Notification", importance
            )

            // The channel is created only when it is absent, so repeated starts leave an existing
            // channel as it is.
            if (notificationManager.getNotificationChannel("default_notifications_channel_id") == null)
                notificationManager.createNotificationChannel(channel)
        }

        val tracker = intent.getParcelableExtra<Tracker>("extra tracker")!!
        val name = intent.getStringExtra("extra name")!!
        val openMessage = intent.getBooleanExtra("extra open message", false)
        // isOwned only picks the first word of the content text and is not passed on to
        // TrackerActivity.
        val isOwned = intent.getBooleanExtra("extra is owned", false)

        // Opens the tracker screen with the same tracker, name and message flag
        val targetIntent =
            Intent(this, TrackerActivity::class.java).apply {
                putExtra("extra tracker", tracker)
                putExtra("extra name", name)
                putExtra("extra open message", openMessage)
            }

        // Request code 2234 is fixed, so every start reuses one PendingIntent slot, its extras
        // updated to this start's.
        val pendingIntent = PendingIntent.getActivity(
            this,
            2234,
            targetIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        )

        val largeIcon = BitmapFactory.decodeResource(resources, R.drawable.app_icon_round)

        // For example, isOwned true, entered false and placeName "Home" give "you exited Home",
        // while isOwned false gives "member exited Home".
        val contentText = "%s %s %s".format(
            if (isOwned) "you" else "member",
            if (lastLocationEventNotification.entered) "entered" else "exited",
            lastLocationEventNotification.placeName
        )

        val builder =
            NotificationCompat.Builder(this, "default_notifications_channel_id").apply {
                setSmallIcon(R.drawable.app_logo_material_icon)
                setLargeIcon(largeIcon)
                setContentIntent(pendingIntent)

                setContentTitle(lastLocationEventNotification.title)
                setContentText(contentText)

                setPriority(NotificationCompat.PRIORITY_HIGH)
                // Ongoing means the user cannot swipe the notification away.
                setOngoing(true)
                setChannelId("default_notifications_channel_id")
            }

        val notification = builder.build()

        // With the fixed id 9999, each new event replaces the notification shown before instead of
        // adding another one.
        notificationManager.notify(9999, notification)

        // The system does not recreate this service on its own after killing it, because each
        // start carries its own event.
        return START_NOT_STICKY
    }
}
