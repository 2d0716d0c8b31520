/*
 * Turns incoming push messages into one status-bar notification. onMessageReceived first copies
 * the message's custom string data, then drops any message lacking a notification body or a "type"
 * key. A local showNotification lambda, given the intent to open on tap, builds a high-priority
 * notification on a single default channel, creates that channel on Android O and later if it is
 * absent, and posts it under a fixed id. The "type" value decides whether the lambda runs and with
 * which intent.
 */
package valnotia.studios.papanam.custom

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import valnotia.studios.papanam.R
import valnotia.studios.papanam.ui.splashscreen.SplashScreenActivity
import androidx.collection.ArrayMap
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage

class FirebaseNotificationService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val title: String? = remoteMessage.notification?.title
        val body: String? = remoteMessage.notification?.body

        // message data, built once from the bundle and cached on the message
        val data: Map<String, String> = (remoteMessage.toIntent().extras ?: android.os.Bundle()).run {
            // Holds the String extras that survive the filter below; values of any other type are
            // skipped by the safe cast.
            val map = ArrayMap<String, String>()
            for (key in keySet())
                (this[key] as? String)?.let { value ->
                    if (key.run {
                            // Keys with the google. or gcm. prefixes and the from, message_type
                            // and collapse_key keys are dropped; for example, extras holding from,
                            // type and google.sent_time leave only type.
                            startsWith("google.")
                                    || startsWith("gcm.")
                                    || equals("from")
                                    || equals("message_type")
                                    || equals("collapse_key")
                        })
                        Unit

                    else
                        map[key] = value
                }

            map
        }

        // A message with a title but no body, or with data lacking type, posts nothing.
        if (body == null || !data.containsKey("type"))
            return

        // The lambda captures title and body, so each call posts the same text and only the tap
        // intent differs.
        val showNotification: (Intent) -> Unit = { intent ->
            val currentTitle = title
            val currentBody = body

            fun Service.notify() {
                val channel_id = "default_notifications_channel_id"

                // The builder targets the default channel id; the content intent uses a fixed
                // request code, is immutable on Android S and later and update-current before
                // that, and tapping dismisses the notification.
                val builder = NotificationCompat.Builder(applicationContext, channel_id)
                    .apply {
                        // small icon
                        setSmallIcon(R.drawable.app_logo_material_icon)

                        // large icon
                        setLargeIcon(
                            BitmapFactory.decodeResource(
                                resources, R.drawable.app_icon_round
                            )
                        )

                        // title and text
                        setContentTitle(currentTitle)
                        setContentText(currentBody)

                        // content intent
                        setContentIntent(PendingIntent.getActivity(
                            applicationContext,
                            8383,
                            intent,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                                PendingIntent.FLAG_IMMUTABLE
                            else
                                PendingIntent.FLAG_UPDATE_CURRENT
                        ))

                        // auto cancel
                        setAutoCancel(true)

                        // priority
                        setPriority(NotificationCompat.PRIORITY_HIGH)

                        // channel id
                        setChannelId(channel_id)
                    }

                (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).
                let { notification_manager ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val channel_importance_array = arrayOf(
                                Pair(
                                    "foreground_notification_channel_id", NotificationManager.IMPORTANCE_DEFAULT
                                ),
                                Pair(
                                    channel_id, NotificationManager.IMPORTANCE_HIGH
                                )
                            )

                        // The lookup finds channel_id's own pair, so importance is
                        // IMPORTANCE_HIGH; the fallback yields the same value.
                        val importance = channel_importance_array.toMap()[channel_id] ?: NotificationManager.IMPORTANCE_HIGH

                        // The channel is created only when none with this id exists yet, so later
                        // messages reuse it with its first settings.
                        NotificationChannel(channel_id, "Default Notification", importance)
                            .let { notification_channel ->
                                if (notification_manager.getNotificationChannel(channel_id) ==
                                    null) notification_manager.createNotificationChannel(notification_channel)
                            }
                    }

                    // Because the id is fixed, each new notification replaces the one this service
                    // posted before.
                    notification_manager.notify(464647, builder.build())
                }
            }

            notify()
        }

            // Only update_required and normal_message post anything; a missing or other type ends
            // here silently.
            data["type"].
            let { type ->
                when (type) {
                    "update_required" -> {
                        // When latest_version_name is present it alone decides and the code branch
                        // is skipped; a notification opening a view link built from
                        // app_partial_link plus the package name appears only if the name differs
                        // from 1.4.3.
                        if (data.containsKey("latest_version_name"))
                            data["latest_version_name"].
                            let { nameValue ->
                                if ("1.4.3" != nameValue)
                                    showNotification(Intent(
                                        "android.intent.action.VIEW",
                                        Uri.parse(getString(R.string.app_partial_link) + packageName)
                                    ))
                            }

                        else if (data.containsKey("latest_version_code"))
                            try {
                                // The !! cannot fail after containsKey, but toInt can: a value
                                // like abc throws and is swallowed, posting nothing, 100 posts
                                // nothing, and 101 posts the update notification.
                                data["latest_version_code"]!!
                                    .toInt().let { codeValue ->
                                        if (100 != codeValue)
                                            showNotification(Intent(
                                            "android.intent.action.VIEW",
                                            Uri.parse(getString(R.string.app_partial_link) + packageName),
                                        ))
                                    }

                            } catch (ignored: Exception) {}
                    }

                    "normal_message" -> showNotification(
                        Intent(applicationContext, SplashScreenActivity::class.java)
                    )
                }
            }
    }

    companion object {
        const val defaultCode = 0
    }
}
