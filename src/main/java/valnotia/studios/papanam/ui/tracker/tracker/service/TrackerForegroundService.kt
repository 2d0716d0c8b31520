/*
 * Keeps a tracker running as a foreground service. On the first start command it reads a Tracker,
 * a display name and a share flag from the intent, posts the ongoing notification, and subscribes
 * to the tracker's update interval, its document, its messages and its last location event.
 * Location results arrive through TrackerLocationCallback. While sharing is on and the service is
 * not stopped, it uploads the position, checks it against every location in trackerEvents and can
 * record history on a single-thread executor. onDestroy detaches every listener, cancels both
 * coroutine scopes and shuts the executor down.
 */
package valnotia.studios.papanam.ui.tracker.tracker.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.os.IBinder
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.firebase.firestore.ListenerRegistration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sqrt
import valnotia.studios.papanam.R
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity
import app.model.Tracker
import app.model.TrackerEventGroup
import app.datasource.repo.FirebaseAuthRepo
import app.datasource.repo.FirebaseDatabaseRepo
import app.datasource.repo.FirestoreRepo
import app.datasource.repo.MessageRepository
import app.datasource.repo.SharedPreferenceRepo
import app.datasource.repo.StartUpRoomRepo
import app.tracker.service.LocationHistoryRecorder
import app.tracker.service.ListenersUpdateHandler
import app.tracker.service.NewMessagesHandler
import app.tracker.service.LocationEventHandler
import app.tracker.service.TrackerErrorHandler
import app.tracker.service.DelegatingTrackerHandler
import app.tracker.service.TrackerChangeHandler
import app.tracker.service.FrequencyUpdateHandler
import app.util2.LocationUtils

/**
 * Never binds (onBind returns null); it is driven only through start intents and the location
 * callback.
 */
class TrackerForegroundService : Service() {

    // Service scopes and other tasks
    @JvmField
    val backgroundScope = CoroutineScope(Dispatchers.IO)
    /**
     * backgroundScope uses the IO dispatcher and serviceScope the main thread; onDestroy cancels
     * both, so coroutines launched in either end with the service.
     */
    val serviceScope = CoroutineScope(Dispatchers.Main)

    /**
     * Replaced by each new TrackerLocationCallback, whose init creates a fresh single-thread
     * executor; onDestroy shuts down whichever one is current.
     */
    var executor : ExecutorService? = null

    /**
     * Guards onStartCommand so setup runs once; any later start command only returns
     * START_NOT_STICKY.
     */
    var started: Boolean = false

    // State variables
    lateinit var currentTracker: Tracker

    /**
     * Read from the start intent; while false, onLocationResult does nothing: no upload, no
     * proximity check and no history.
     */
    var shareLocation: Boolean = false
    /**
     * Set first thing in onDestroy and checked in onLocationResult and inside the event loop, so
     * results already in flight stop reporting.
     */
    var stopped: Boolean = false

    // Location Provider Variables
    lateinit var locationProviderClient: FusedLocationProviderClient
    /**
     * Both location fields must be assigned before onDestroy can finish; until then its shutdown
     * loop keeps retrying.
     */
    lateinit var trackerLocationCallback: TrackerLocationCallback

    // Listeners
    var updateIntervalListener: (() -> Unit)? = null

    /**
     * Each listener field holds a function that detaches its observer; it is invoked before a new
     * observer is stored and again in onDestroy.
     */
    var messagesListener: (() -> Unit)? = null
    var lastLocationEventListener: (() -> Unit)? = null
    var nearbyEventsListener: (() -> Unit)? = null

    /**
     * Removed before re-registration and in onDestroy so at most one tracker-document listener is
     * active.
     */
    var firestoreListener: ListenerRegistration? = null

    lateinit var notificationManager: NotificationManager

    // Repositories
    lateinit var firebaseAuthRepo: FirebaseAuthRepo
    lateinit var firebaseDatabaseRepo: FirebaseDatabaseRepo
    lateinit var firestoreRepo: FirestoreRepo
    lateinit var sharedPreferenceRepo: SharedPreferenceRepo
    lateinit var startUpRoomRepo: StartUpRoomRepo
    lateinit var unreadMessageRepo: MessageRepository

    /**
     * Read on every location result by notifyOfEvents; while empty, no event location state is
     * requested.
     */
    @JvmField
    var trackerEvents: List<TrackerEventGroup> = emptyList()

    companion object {
        // Unregisters any earlier interval observer before registering a new one, so repeated calls
        // never leave two listeners attached.
        @JvmStatic
        fun observeUpdateInterval(service: TrackerForegroundService, name: String) {
            service.updateIntervalListener?.invoke()

            service.updateIntervalListener =
                service.firebaseDatabaseRepo
                    .observeUpdateInterval(service.currentTracker.id, FrequencyUpdateHandler(service, name))
        }

        fun showNotification(
            service: TrackerForegroundService,
            title: String,
            message: String,
            pendingIntent: PendingIntent
        ) {
            // Builds a high-priority, auto-cancelling alert on the default channel; the
            // PendingIntent decides what tapping it opens.
            val largeIcon = BitmapFactory.decodeResource(service.resources, R.drawable.app_icon_round)

            val notification = NotificationCompat.Builder(service, "default_notifications_channel_id")
                .setSmallIcon(R.drawable.app_logo_material_icon)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setChannelId("default_notifications_channel_id")
                .build()

            // All alerts share one id, so a new alert replaces the previous one; it differs from
            // the foreground id 99282, so an alert never replaces the ongoing notification.
            service.notificationManager.notify(99283, notification)
        }
    }

    override fun onCreate() {
        super.onCreate()

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        firebaseAuthRepo = FirebaseAuthRepo()
        // Both database repositories take the same FirebaseAuthRepo instance, so they resolve the
        // same signed-in user.
        firebaseDatabaseRepo = FirebaseDatabaseRepo(firebaseAuthRepo)
        firestoreRepo = FirestoreRepo(firebaseAuthRepo)
        sharedPreferenceRepo = SharedPreferenceRepo(this)
        startUpRoomRepo = StartUpRoomRepo(this)
        unreadMessageRepo = MessageRepository(this)

        // The channels are created here because onStartCommand posts on the foreground channel and
        // showNotification on the default one.
        LocationUtils.createChannelIfAbsent(
            notificationManager = notificationManager,
            channelId = "foreground_notification_channel_id",
            channelName = "Foreground Notification"
        )
        LocationUtils.createChannelIfAbsent(
            notificationManager = notificationManager,
            channelId = "default_notifications_channel_id",
            channelName = "Default Notification"
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Setting this before the asynchronous cleanup lets location results that arrive meanwhile
        // skip uploading.
        stopped = true

        // Cleanup runs in a coroutine so it can wait, one second per attempt, until the location
        // fields are assigned.
        serviceScope.launch {
            var shutdownSuccess = false
            // Retry every second while the location client or callback is not yet initialised
            while (!shutdownSuccess) {
                try {
                    // This is the only statement that can throw
                    // UninitializedPropertyAccessException, so a failed attempt detaches nothing
                    // and the next attempt starts cleanly.
                    locationProviderClient.removeLocationUpdates(trackerLocationCallback)

                    nearbyEventsListener?.invoke()
                    messagesListener?.invoke()
                    lastLocationEventListener?.invoke()
                    updateIntervalListener?.invoke()

                    firestoreListener?.remove()

                    backgroundScope.cancel()
                    // Cancelling the scope that runs this coroutine makes the following delay
                    // throw CancellationException, which ends the loop after a successful pass.
                    serviceScope.cancel()

                    executor?.shutdownNow()

                    shutdownSuccess = true
                } catch (_: UninitializedPropertyAccessException) {
                }

                // Reached after a failed attempt, giving lateinit fields a second to be assigned
                // before the next try.
                delay(1000L)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!started) {
            started = true
            // Requires a non-null intent; a null intent here throws, so the service depends on
            // being started explicitly with its extras.
            shareLocation = intent!!.getBooleanExtra("extra share location", false)

            // Runs on the main thread; the intent must carry "extra tracker" and "extra name", or
            // the non-null assertions throw.
            serviceScope.launch {
                // Get tracker from intent
                val tracker = intent.getParcelableExtra<Parcelable>("extra tracker")!! as Tracker

                // Store the tracker
                currentTracker = tracker

                // Extract the user name from the intent also
                val name = intent.getStringExtra("extra name")!!

                // Create the intent to display when the user taps on the notification
                val trackerIntent = Intent(this@TrackerForegroundService, TrackerActivity::class.java).apply {
                    // The notification tap reopens the tracker screen without the messages view;
                    // the messaging intent below sets the same flag to true.
                    putExtra("extra tracker", tracker)
                    putExtra("extra open message", false)
                }

                // Run as a foreground service
                startForeground(
                    99282,
                    NotificationCompat.Builder(this@TrackerForegroundService, "foreground_notification_channel_id")
                        .setSmallIcon(R.drawable.app_logo_material_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.app_icon_round))
                        .setContentTitle(getString(R.string.running_tracker_title))
                        .setContentText(getString(R.string.running_tracker_message))
                        .setContentIntent(
                            PendingIntent.getActivity(
                                this@TrackerForegroundService,
                                8484,
                                trackerIntent,
                                (PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT).takeIf {
                                    // From Android S a PendingIntent must declare its mutability,
                                    // so FLAG_MUTABLE is added there; older versions get only
                                    // FLAG_UPDATE_CURRENT.
                                    SDK_INT >= VERSION_CODES.S
                                } ?: PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        )
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setChannelId("foreground_notification_channel_id")
                        .build()
                )

                // Start listening to the room's location update interval
                observeUpdateInterval(this@TrackerForegroundService, name)

                // Listen to the tracker document shared with this user
                val trackerId = tracker.id
                val userId = firebaseDatabaseRepo.getUserId()
                // The handler receives the signed-in user id, the display name and the tracker id
                // to interpret changes to the tracker document.
                val trackerCallback = TrackerChangeHandler(this@TrackerForegroundService, userId, name, trackerId)
                // Drops any earlier registration so repeated setup cannot leave two document
                // listeners attached.
                firestoreListener?.remove()
                firestoreListener =
                    firestoreRepo.registerListener(
                        trackerId,
                        DelegatingTrackerHandler(trackerCallback),
                        TrackerErrorHandler(this@TrackerForegroundService)
                    )

                val messagingIntent = Intent(this@TrackerForegroundService, TrackerActivity::class.java).apply {
                    putExtra("extra tracker", tracker)
                    putExtra("extra open message", true)
                }
                // Request code 8485 differs from the 8484 used for the foreground notification;
                // Intent extras do not make PendingIntents distinct, so both requests need
                // different codes to avoid overwriting each other.
                val messageIntent = PendingIntent.getActivity(
                    this@TrackerForegroundService,
                    8485,
                    messagingIntent,
                    (PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT).takeIf {
                        SDK_INT >= VERSION_CODES.S
                    } ?: PendingIntent.FLAG_UPDATE_CURRENT
                )
                val messageCallback = NewMessagesHandler(
                    this@TrackerForegroundService,
                    tracker.id,
                    firebaseAuthRepo.getUserId(),
                    messageIntent
                )

                // Listen to messages and handle them
                messagesListener?.invoke()
                messagesListener =
                    firebaseDatabaseRepo
                        .getMessagesListeners(tracker.id, 1, null, messageCallback, null, false)

                // Listen to the last location event sent to this user
                val lastLocationEventCallback = LocationEventHandler(this@TrackerForegroundService, name, tracker.id)
                lastLocationEventListener?.invoke()
                lastLocationEventListener =
                    firebaseDatabaseRepo
                        .observeLastLocationEvent(tracker.id, lastLocationEventCallback)
            }
        }
        // START_NOT_STICKY tells the system not to restart the service after it is killed, which
        // also avoids a redelivery with a null intent.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Each instance creates a new executor in its init; onDievent decides whether results are also
     * written to location history.
     */
    inner class TrackerLocationCallback(
        val name: String,
        val trackerId: String,
        val onDievent: Boolean
    ) : LocationCallback() {

        init {
            executor = Executors.newSingleThreadExecutor()
        }

        override fun onLocationResult(locationResult: LocationResult) {
            // Only the most recent fix in a batch is used; earlier locations in the same result
            // are ignored.
            val location: Location = locationResult.lastLocation
            val latitude = location.latitude
            val longitude = location.longitude

            if (shareLocation && !stopped) {
                // Update the location in the server
                firebaseDatabaseRepo
                    .updateLocation(
                        trackerId = trackerId,
                        latitude = latitude,
                        longitude = longitude
                    )

                // Kept as a lambda so the event-locations listener can rerun the same proximity
                // pass when the events change.
                val notifyOfEvents: () -> Unit = {
                    for (event in trackerEvents) {
                        for (location in event.locations) {
                            if (stopped) {
                                // Skips the remaining locations once the service stops, without
                                // leaving the loops.
                                continue
                            }

                            val eventLat = location.latitude
                            val eventLong = location.longitude
                            val eventOwner = event.owner
                            val eventId = location.id
                            // radius is divided by 1000 so it is compared in the same kilometre
                            // unit as distance.
                            val radiusKm = location.radius / 1000.0

                            // Flat-earth approximation of about 111 km per degree, with the
                            // longitude gap scaled by the cosine of the event latitude. Example:
                            // at latitude 0, a longitude gap of 0.01 and no latitude gap give 1.11
                            // km, outside a radius of 500 (0.5 km).
                            val distance =
                                 sqrt(
                                     ((111 * cos(eventLat * Math.PI / 180) * (abs(eventLong - longitude))) *
                                     (111 * cos(eventLat * Math.PI / 180) * (abs(eventLong - longitude)))) +

                                     ((111 * (abs(eventLat - latitude))) *
                                     (111 * (abs(eventLat - latitude))))
                                )

                            // radiusReached records whether this fix is inside the event radius;
                            // the callback gets both positions to act on the stored event state.
                            val eventListener = EventProximityCallback(
                                radiusReached = distance <= radiusKm,
                                service = this@TrackerForegroundService,
                                locationCallback = this@TrackerLocationCallback,
                                event = event,
                                eventLocation = location,
                                latitude = latitude,
                                longitude = longitude
                            )

                            // The check runs for every location of every event on every fix.
                            firebaseDatabaseRepo
                                .getEventLocationState(trackerId, eventOwner, eventId, eventListener)
                        }
                    }
                }

                // Listen to the tracker's event locations once
                if (nearbyEventsListener == null) {
                    // The flag is shared with ListenersUpdateHandler so it can tell the first
                    // snapshot apart from later ones.
                    val firstUpdate = Ref.BooleanRef()
                    // Starts true so ListenersUpdateHandler can treat the first snapshot
                    // differently from later ones.
                    firstUpdate.element = true
                    nearbyEventsListener?.invoke()
                    nearbyEventsListener =
                        firebaseDatabaseRepo
                            .observeEventLocations(
                                trackerId,
                                ListenersUpdateHandler(this@TrackerForegroundService, firstUpdate) { notifyOfEvents() }
                            )
                }

                // Runs the proximity pass for this fix straight away instead of waiting for an
                // event-location update.
                notifyOfEvents()

                // LocationHistoryRecorder runs on the single-thread executor, so submitted recordings
                // execute one at a time. Once onDestroy has shut the executor down, a late submit
                // is rejected and that exception is ignored.
                if (onDievent) {
                    // Each result submits a new recorder with its own completion flag, so
                    // recordings queue on the executor rather than overlap.
                    try {
                        val completed = Ref.BooleanRef()
                        executor?.submit(
                            LocationHistoryRecorder(
                                this,
                                this@TrackerForegroundService,
                                completed,
                                latitude,
                                longitude
                            )
                        )
                    } catch (_: RejectedExecutionException) {

                    }
                }
            }
        }
    }
}
