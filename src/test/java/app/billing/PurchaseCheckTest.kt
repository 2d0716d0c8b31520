package app.billing

import android.os.Looper
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import app.ads.BillingViewModel
import app.ads.BillingViewModelFactory
import app.datasource.repo.SharedPreferenceRepo
import app.viewmodel.SplashScreenActivityViewModelFactory
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start-up purchase check: with no purchase behind it, a stored "is premium" is cleared, and
 * the splash countdown then finishes so the app moves on.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseCheckTest {

    @Test
    fun unpaidCheckClearsStoredPremiumAndFinishesTheCountdown() {
        val context = RuntimeEnvironment.getApplication()
        val repo = SharedPreferenceRepo(context)
        // commit writes synchronously, so the stored premium flag is in place before the view
        // models read it.
        repo.editor.putBoolean("is premium", true).commit()
        val store = ViewModelStore()
        // Both view models share one store, and PurchaseListener passes the billing results on to
        // the splash view model.
        val splash = ViewModelProvider(store, SplashScreenActivityViewModelFactory(FirebaseAnalytics.getInstance(context), repo))
            .get(SplashScreenActivityViewModel::class.java)
        splash.billing = ViewModelProvider(store, BillingViewModelFactory(PurchaseListener(splash), context))
            .get(BillingViewModel::class.java)

        // The billing view model is the connection's listener, so the purchase query follows once
        // the connection is set up.
        splash.billing.billingClient.startConnection(splash.billing)

        val deadline = System.currentTimeMillis() + 10_000
        // The main looper delivers the callbacks; the short sleep lets background work progress.
        // After 10 s of wall-clock time the test fails instead of hanging.
        while (splash.countdownFinished.value != true) {
            check(System.currentTimeMillis() < deadline) { "the countdown never finished" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // With no purchase found, the stored premium flag is cleared.
        assertFalse(repo.isPremium())
        assertTrue(splash.countdownFinished.value!!)
    }
}
