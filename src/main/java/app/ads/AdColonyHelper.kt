package app.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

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
        fun onCallback()
    }

    @JvmField
    var adView: AdColonyInterstitial? = null
    var listener: AdColonyInterstitialListener? = null
    @JvmField
    var callback: AdCallback? = null
    var destroyed = false
    /** A request made before the set-up task set the listener (its skipDelay); the task makes it then. */
    @Volatile
    var pendingRequest: Boolean? = null

    init {
        // When skipDelay is set, the setup task never runs here, so the SDK must be set up some
        // other way before requestAds can load anything.
        if (!skipDelay) {
            val setUpExecutor = Executors.newSingleThreadExecutor()
            setUpExecutor.execute(
                    configureTask(
                            this,
                            activity,
                            applicationId,
                    ),
            )
            // Its thread ends once the set-up task has run
            setUpExecutor.shutdown()
        }
    }

    fun requestAds(skipDelay: Boolean) {
        // Does nothing after destroy; before the listener is set the set-up task makes the request.
        // The listener is captured once, so changing it later does not affect a running request.
        if (destroyed) return
        if (listener == null) pendingRequest = skipDelay
        val listener = listener ?: return
        CoroutineScope(Dispatchers.Default).launch {
            if (!skipDelay) {
                // The wait happens inside the launched coroutine, so the caller is not blocked for
                // delay milliseconds.
                delay(delay)
            }
            AdColony.requestInterstitial(
                    zoneId,
                    listener,
            )
        }

    }

    /**
     * Shows the loaded interstitial; the callback runs when it closes. With no ad loaded (none was
     * filled, or a premium user who never requests one) the callback runs at once.
     */
    fun showInterstitial() {
        val ad = adView
        adView = null
        if (ad == null || ad.isExpired || !ad.show()) {
            callback?.onCallback()
        }
    }
}

// The set-up task: configures the SDK for the helper's zone, then makes AlertHostListener hear the
// answers to the helper's requests.
private fun configureTask(helper: AdColonyHelper, activity: Activity, applicationId: String) = Runnable {
    AdColony.configure(activity, applicationId, helper.zoneId)
    helper.listener = AlertHostListener(helper)
    helper.pendingRequest?.let { helper.requestAds(it) }
}
