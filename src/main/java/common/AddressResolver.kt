package common

import android.content.Context
import android.location.Geocoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Finds the address of a point with the device's geocoder, off the main thread, and hands it to
 * onResult (on that background thread); "" when the device has no geocoder or it finds nothing.
 */
class AddressResolver {

    fun resolve(context: Context, latitude: Double, longitude: Double, onResult: (String) -> Unit) {
        // Only the application context is kept, so the background work holds no activity or
        // fragment that may close meanwhile.
        val appContext = context.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            // Any geocoder failure, such as no network or out-of-range coordinates, yields "" just
            // like finding nothing.
            val address = try {
                if (Geocoder.isPresent()) {
                    @Suppress("DEPRECATION")
                    Geocoder(appContext, Locale.getDefault()).getFromLocation(latitude, longitude, 1)
                        ?.firstOrNull()?.getAddressLine(0) ?: ""
                } else ""
            } catch (e: Exception) {
                ""
            }
            // Called on an IO thread; callers touching views must move to the main thread.
            onResult(address)
        }
    }
}
