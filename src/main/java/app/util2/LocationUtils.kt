/*
 * Groups stateless helpers used across the app: mapping preset icon indices to stored values,
 * creating notification channels, loading images (SVG included) into views through Coil, building
 * random strings and names, logging single-value Firebase Analytics events, picking the most
 * accurate last known location and computing great-circle distance. Each function is a @JvmStatic
 * member of one object, so Java callers reach them without an instance. The functions keep no
 * shared fields, and the random ones all draw from Random.Default.
 */
package app.util2

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Scale
import coil.target.ImageViewTarget
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import app.presets.PresetOptions
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

object LocationUtils {

    @JvmStatic
    fun resolvePinIcon(icon: Int): Int {
        // Looks up the icon's decimal string key, so 7 becomes "7", and an index with no entry
        // falls back to the "0" entry. The cast throws if the found value is null or not an Int.
        return PresetOptions.iconOptions.getOrElse(icon.toString(),{PresetOptions.iconOptions["0"] }) as Int
    }

    @JvmStatic
    fun createChannelIfAbsent(notificationManager: NotificationManager, channelId: String, channelName: String) {
        // Channels exist only from Android O (API 26), and on older versions the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importanceByChannelId = mapOf<String, Int>(
                "foreground_notification_channel_id" to NotificationManager.IMPORTANCE_DEFAULT,
                "default_notifications_channel_id" to NotificationManager.IMPORTANCE_HIGH
            )
            // Ids outside the table, such as "chat", get IMPORTANCE_HIGH, the same as the default
            // channel.
            val importance =
                importanceByChannelId.getOrDefault(channelId, NotificationManager.IMPORTANCE_HIGH)
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            // An existing channel is left as it is, so a different name or importance passed later
            // has no effect.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }
    }

    @JvmStatic
    fun loadImageFromUrl(context: Context, into: ImageView, url: String) {
        // No callbacks are passed, so the caller learns of neither success nor failure.
        loadImage(context, into, Uri.parse(url), null, null)
    }

    @JvmStatic
    fun loadImage(
        context: Context,
        into: ImageView,
        uri: Uri,
        onSuccess: (()->Unit)?,
        onError: (()->Unit)?
    ) {

        // A new ImageLoader is built on each call, with the SVG decoder registered so .svg data
        // decodes as well as bitmaps.
        val imageLoader = ImageLoader.Builder(context)
            .componentRegistry { add(SvgDecoder(context)) }
            .build()
        val request = ImageRequest.Builder(context)
            .crossfade(100)
            .crossfade(100)
            .data(uri)
            .scale(Scale.FIT)
            .target(ImageViewTarget(into))
            .listener(object: ImageRequest.Listener{
                override fun onStart(request: ImageRequest) {}
                override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                    if(onSuccess != null) onSuccess()
                }
                // Cancellation is reported through onError, so callers treat it like a failure.
                override fun onCancel(request: ImageRequest) {
                    if(onError != null) onError()
                }
                override fun onError(request: ImageRequest, throwable: Throwable) {
                    if(onError != null) onError()
                }
            })
            .build()
        // enqueue returns at once and the listener callbacks fire later.
        imageLoader.enqueue(request)

    }



    @JvmStatic
    fun avatarUrl(randString: String): String {
        // The seed is wrapped in "a" on both sides and URL-encoded, so spaces or symbols from
        // randomString stay inside a single path segment.
        return "https://avatars.dicebear.com/api/avataaars/%s.svg".format(Uri.encode("a" + randString + "a"))
    }

    @JvmStatic
    fun hsvToRgb(hue: Float): Int {
        // Builds an HSL color from the hue (0 to 360) with saturation 0.8 and lightness 0.5, so
        // hue 0 gives about RGB(230, 26, 26).
        val hsl = floatArrayOf(hue, 0.8f, 0.5f)
        return ColorUtils.HSLToColor(hsl)
    }

    @JvmStatic
    fun generateRandomUsername(): String {
        // The upper bound of nextInt is exclusive, so lengths run from 1 to 14.
        val length = Random.Default.nextInt(1, 15)
        val text= randomString(length, true, true, true, null);
        // Spaces are allowed, so the text can be all blanks, such as two drawn spaces, and that
        // result is replaced by "a".
        return if(text.trim() == "") "a" else text
    }

    @JvmStatic
    fun parseCoordinates(coords: String): Pair<Double, Double> {
        // Expects "lat,lng" and ignores any parts after the second. A missing comma throws
        // IndexOutOfBoundsException, and a non-number throws NumberFormatException.
        val parts = coords.trim().split(",")
        return Pair(parts[0].toDouble(), parts[1].toDouble())
    }

    @JvmStatic
    fun logIntEvent(firebaseAnalytics: FirebaseAnalytics, eventName: String, eventValue: Int) {
        logStringEvent(firebaseAnalytics,eventName, eventValue.toString())
    }

    @JvmStatic
    fun logStringEvent(
        firebaseAnalytics: FirebaseAnalytics,
        eventName: String,
        eventValue: String
    ) {
        firebaseAnalytics.logEvent(eventName) { param("value", eventValue) }
    }

    @JvmStatic
    fun randomString(length: Int, withSpace: Boolean, withDigits: Boolean, withSymbols: Boolean, list: List<*>?): String {
        // The pool starts at 52 letters and grows with each flag. Each of the length picks is
        // uniform over the pool, and a length of zero or less gives an empty string.
        var letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
        letters = if (withSpace) "$letters " else letters
        letters = if (withDigits) "${letters}1234567890" else letters
        letters = if (withSymbols) "${letters}!.,?@_#-()%^&*{[}]<>/+=`~\\" else letters
        var text = ""
        for (i in 0 until length)
            text = "$text${letters[Random.Default.nextInt(0, letters.length)]}"
        return text
    }

    @JvmStatic
    fun generateRandomName(context: Context) :String{
        // Loads every line of the asset into memory, and a missing asset throws IOException.
        val reader = BufferedReader(InputStreamReader(context.assets.open("random_words.txt")))
        val lines = ArrayList<String>()
        reader.useLines { sequence -> sequence.forEach { lines.add(it) } }
        val wordList = lines.toMutableList()
        reader.close()
        return if(wordList.isEmpty()) {
            "User_${abs(Random.Default.nextInt())}"
        }else{
            // The first word is removed before the second pick. remove drops only one occurrence,
            // so a duplicated word can still appear twice, and a one-line file makes the second
            // random() throw NoSuchElementException.
            val first = wordList.random(Random.Default)
            wordList.remove(first)
            "$first ${wordList.random(Random.Default)}"
        }
    }

    @JvmStatic
    fun getBestLastLocation(context: Context): Location? {
        // From Android M on, returns null before touching LocationManager unless both fine and
        // coarse permissions are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ((context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
            (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))
        ) {
            return null
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only enabled providers are queried. A result of null means no enabled provider had a
        // cached fix.
        val providers = locationManager.getProviders(true)
        var bestLocation: Location? = null
        for (provider in providers) {
            val location = locationManager.getLastKnownLocation(provider) ?: continue
            // Keeps the fix whose accuracy value (its error radius) is the smallest
            if (bestLocation == null || location.accuracy < bestLocation.accuracy) {
                bestLocation = location
            }
        }
        return bestLocation
    }

    @JvmStatic
    fun haversineDistance(latitude: Double, latitude2: Double, longitude: Double, longitude2: Double): Double {
        // Converts the degree differences to radians.
        val lat = (latitude2 - latitude) * (Math.PI / 180)
        val lon = (longitude2 - longitude) * (Math.PI / 180)
        val a = sin(lat / 2) * sin(lat / 2) + cos(latitude * (Math.PI / 180)) * cos(
            latitude2 * (Math.PI / 180)
        ) * sin(lon / 2) * sin(lon / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        // a is the haversine of the central angle and c is that angle in radians, so multiplying
        // by 6371 (Earth's mean radius in km) gives kilometres. Both latitudes come before both
        // longitudes, and one degree of latitude apart gives about 111.2 km.
        return 6371 * c
    }

}
