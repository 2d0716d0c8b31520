package app.ads

import a8.n_2
import android.app.Activity
import android.content.Context
import android.os.Bundle
import ad.bridge.b3_2
import ad.bridge.c_2
import ad.bridge.d_2
import ad.bridge.e_2
import ad.bridge.m_2
import ad.bridge.p_2
import ad.bridge.s1_2
import kotlinx.coroutines.internal.f_2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import u9.j0_2

/**
 * AdColonyHelper is a helper class for loading and managing AdColony ads.
 *
 * @property context The context the helper was created with.
 * @property delay The delay in milliseconds before requesting a new ad.
 * @property zoneId The AdColony zone ID for the ad placement.
 */
class AdColonyHelper(
        val context: Context,
        val delay: Long,
        skipDelay: Boolean,
        activity: Activity,
        applicationId: String,
        val zoneId: String,
) {

    interface AdCallback {
        fun onComplete()
    }

    var adView: m_2? = null
    var listener: n_2? = null
    var callback: AdCallback? = null
    var destroyed = false

    init {
        // When skipDelay is set, the setup task never runs here, so the SDK must be set up some
        // other way before requestAds can load anything.
        if (!skipDelay) {
            Executors.newSingleThreadExecutor().execute(
                    androidx.emoji2.text.e_2(
                            this,
                            activity,
                            applicationId,
                            2,
                    ),
            )
        }
    }

    fun requestAds(skipDelay: Boolean) {
        // Does nothing after destroy or while no listener is set; the listener is captured once,
        // so changing it later does not affect a request that is already running.
        if (destroyed) return
        val listener = listener ?: return
        f_2.b(j0_2.c).launch {
            if (!skipDelay) {
                // The wait happens inside the launched coroutine, so the caller is not blocked for
                // delay milliseconds.
                delay(delay)
            }
            val string = zoneId
            val adColonyInterstitialListener = listener
            val executor: ExecutorService = d_2.a

            if (adColonyInterstitialListener == null) {
                o.c_2.a(
                        0,
                        1,
                        "AdColonyInterstitialListener is set to null. It is required" +
                                " to be non null.",
                        false
                )
            }
            if (!p_2.c) {
                o.c_2.a(
                        0,
                        1,
                        "Ignoring call to AdColony.requestInterstitial as AdColony " +
                                "has not yet been configured.",
                        false
                )
                // When the SDK is not configured, the listener is still notified through d_2.b
                // instead of being left waiting.
                d_2.b(adColonyInterstitialListener, string)
            } else {
                val bundle = Bundle()
                bundle.putString("zone_id", string)
                // The bundle with the zone id goes through s1_2.a first; if that returns true the
                // request is skipped and the listener is notified the same way as above.
                if (!s1_2.a(1, bundle)) {
                    val adOptions = b3_2.c_2(p_2.d().R)
                    val request = e_2(
                            adColonyInterstitialListener,
                            string,
                            adOptions
                    )
                    b3_2.j(request, adOptions.b())
                    val submitted = d_2.d(
                            c_2(
                                    request,
                                    string,
                                    adColonyInterstitialListener,
                                    adOptions
                            )
                    )
                    // If the task could not be submitted, the prepared request is passed to b3_2.h
                    // instead of being left pending.
                    if (!submitted) {
                        b3_2.h(request)
                    }
                } else {
                    d_2.b(adColonyInterstitialListener, string)
                }
            }
        }

    }
}
