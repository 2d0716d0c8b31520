package valnotia.studios.papanam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valnotia.studios.papanam.ui.ScreenDriver.idle;
import static valnotia.studios.papanam.ui.ScreenDriver.nextStarted;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.datasource.repo.SharedPreferenceRepo;
import app.policy.PolicyDialogFragment;
import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.login.LoginActivity;
import valnotia.studios.papanam.ui.splashscreen.SplashScreenActivity;

/** Job 1: the start — splash, privacy policy, purchase check, then the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    /**
     * The test reads the app's stored flags through this repo, the same ones the splash screen
     * sets.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferenceRepo preferences = new SharedPreferenceRepo(context);

    @Test
    public void firstStartAsksForThePolicyThenChecksPurchasesAndOpensSignIn() throws Exception {
        SplashScreenActivity splash = ScreenDriver.<SplashScreenActivity>start(ScreenDriver.launcher());
        idle();
        View policy = ScreenDriver.policyView(splash);
        assertTrue(policy != null);

        // Agreeing before the box is ticked only shows a toast. The policy stays unaccepted and no
        // screen starts.
        policy.findViewById(R.id.agreeButton).performClick();
        idle();
        assertEquals(context.getString(R.string.agree_policy_tick_checkbox), ShadowToast.getTextOfLatestToast());
        assertFalse(preferences.isPolicyAccepted());
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((CheckBox) policy.findViewById(R.id.agreeCheckBox)).setChecked(true);
        policy.findViewById(R.id.agreeButton).performClick();
        // Once the box is ticked, the same click accepts the policy and goes on to the purchase
        // check and sign-in.
        Intent next = nextStarted(splash);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(preferences.isPolicyAccepted());
        // The billing check answered (unpaid) and its answer was stored.
        assertTrue(preferences.sharedPreferences.contains(SharedPreferenceRepo.KEY_IS_PREMIUM));
        assertFalse(preferences.isPremium());
        // Once the policy is accepted, its dialog is gone.
        assertNull(ScreenDriver.policyView(splash));
    }

    @Test
    public void decliningThePolicyClosesTheApp() throws Exception {
        SplashScreenActivity splash = ScreenDriver.<SplashScreenActivity>start(ScreenDriver.launcher());
        idle();
        ScreenDriver.policyView(splash).findViewById(R.id.disagreeButton).performClick();
        idle();

        assertEquals(context.getString(R.string.policy_not_accepted), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertFalse(preferences.isPolicyAccepted());
        // Declining finishes the splash without opening any other screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Premium comes only from the purchase check: a stored flag with no purchase behind it is cleared. */
    @Test
    public void storedPremiumWithoutAPurchaseIsCleared() throws Exception {
        // commit writes synchronously, so both flags are stored before the splash reads them. With
        // the policy already accepted, no dialog appears.
        preferences.editor.putBoolean(SharedPreferenceRepo.KEY_POLICY_ACCEPTED, true).putBoolean(SharedPreferenceRepo.KEY_IS_PREMIUM, true).commit();
        SplashScreenActivity splash = ScreenDriver.<SplashScreenActivity>start(ScreenDriver.launcher());
        idle();
        assertNull(ScreenDriver.policyView(splash));

        Intent next = nextStarted(splash);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The stored true is overwritten by the purchase check's answer, which finds no purchase.
        assertFalse(preferences.isPremium());
    }
}
