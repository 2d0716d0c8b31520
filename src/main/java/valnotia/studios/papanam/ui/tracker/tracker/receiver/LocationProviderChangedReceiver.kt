/*
 * Relays location provider changes as an app broadcast: when the system reports PROVIDERS_CHANGED,
 * it asks LocationManager whether location is enabled and resends that boolean under the "extra
 * location available" extra with a custom action.
 */
package valnotia.studios.papanam.ui.tracker.tracker.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

internal class LocationProviderChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or action compares false, as does a null context, so nothing is sent.
        if (intent?.action.run {
                equals("android.location.PROVIDERS_CHANGED")
            } && context != null
        ) {
            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).
            let { locationManager ->

                Intent("tracker location availability listener")
                    .apply {
                        // whether location is currently enabled
                        putExtra(
                            "extra location available", LocationManagerCompat.isLocationEnabled(locationManager)
                        )
                    }
                    .let { intentToSend ->
                        context.sendBroadcast(intentToSend)
                    }
            }
        }
    }
}
