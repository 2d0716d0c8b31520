/*
 * Holds the splash screen's state as LiveData flags, records premium-status changes, and releases
 * the screen after a one-second countdown. applyPremiumChange compares the stored premium flag
 * with the new value, logs an analytics event only on a real transition, stores the new value and
 * then starts the countdown. startCountDown runs its timer at most once per instance.
 */
package app.billing

import android.content.SharedPreferences
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ads.BillingViewModel
import app.datasource.repo.SharedPreferenceRepo
import app.tracker.create.AnalyticsValues.intToString
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashScreenActivityViewModel(
    val firebaseAnalytics: FirebaseAnalytics,
    val sharedPreferenceRepo: SharedPreferenceRepo,
) : ViewModel() {

    lateinit var billing: BillingViewModel

    /**
     * Guards startCountDown so that repeated premium updates do not launch extra timers.
     */
    private var countDownStarted = false

    // Splash countdown completed state
    @JvmField
    val countdownFinished = MutableLiveData(false)

    val premiumState = MutableLiveData(false)

    @JvmField
    val exitEvent = MutableLiveData(false)

    // Set when the policy has not been accepted yet; the splash screen then shows the policy dialog
    @JvmField
    val policyRequired = MutableLiveData(false)

    fun applyPremiumChange(isPremiumUser: Boolean) {
        // This read comes before the write below, so the comparison sees the previously stored
        // value: stored true and new false logs app_turned_not_premium, while equal values log
        // nothing.
        val wasPremiumUser = sharedPreferenceRepo.isPremium()
        if (wasPremiumUser && !isPremiumUser) {
            // Only not premium
            firebaseAnalytics.logEvent("app_turned_not_premium", bundleOf("value" to intToString(firebaseAnalytics, "analytics", 1, "value")))
        } else if (!wasPremiumUser && isPremiumUser) {
            // Only premium
            firebaseAnalytics.logEvent("app_turned_premium", bundleOf("value" to intToString(firebaseAnalytics, "analytics", 1, "value")))
        }
        val editor: SharedPreferences.Editor = sharedPreferenceRepo.editor
        editor.putBoolean("is premium", isPremiumUser)
        editor.apply()
        startCountDown()
    }

    fun startCountDown() {
        if (countDownStarted) return
        countDownStarted = true
        CoroutineScope(Dispatchers.Default).launch {
            delay(1000)
            // postValue is used because this coroutine runs on Dispatchers.Default, not on the
            // main thread.
            countdownFinished.postValue(true)
        }
    }
}
