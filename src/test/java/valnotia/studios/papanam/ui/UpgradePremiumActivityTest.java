package valnotia.studios.papanam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valnotia.studios.papanam.ui.ScreenDriver.idle;
import static valnotia.studios.papanam.ui.ScreenDriver.idleUntil;
import static valnotia.studios.papanam.ui.ScreenDriver.nextStarted;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.datasource.repo.SharedPreferenceRepo;
import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.login.LoginActivity;
import valnotia.studios.papanam.ui.splashscreen.SplashScreenActivity;
import valnotia.studios.papanam.ui.upgradepremium.UpgradePremiumActivity;

/** Job 8: the upgrade screen with the subscriptions and their purchase. */
@RunWith(RobolectricTestRunner.class)
public class UpgradePremiumActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferenceRepo preferences = new SharedPreferenceRepo(context);

    /** The subscription row with this title. */
    private static View row(UpgradePremiumActivity screen, String title) {
        // Only rows that are laid out are children, so a row scrolled off is not found.
        RecyclerView buttons = screen.findViewById(R.id.premiumButtonsRecycler);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View row = buttons.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.titleView)).getText().toString())) return row;
        }
        // No row has this title; text() on the result then fails with a NullPointerException.
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePricesAndACancelledPurchaseChangesNothing() throws Exception {
        UpgradePremiumActivity screen = ScreenDriver.upgradeScreen(ScreenDriver.toMainScreen("ivy@example.com"));
        // Bronze shows its introductory price on the button and the full offer, intro plus weekly
        // price, in the message.
        assertEquals("Pay $0.49 for the first 3 days, then $0.99 weekly.", text(row(screen, "Bronze"), R.id.messageView));
        assertEquals("$0.49", text(row(screen, "Bronze"), R.id.premiumButton));
        assertEquals("$2.99", text(row(screen, "Silver"), R.id.premiumButton));
        assertEquals("$7.99", text(row(screen, "Gold"), R.id.premiumButton));
        assertEquals("$24.99", text(row(screen, "Diamond"), R.id.premiumButton));
        // The first benefit's holder bound again, as on recycling, shows its nine sub-benefits once.
        RecyclerView benefits = screen.findViewById(R.id.upgradePremiumBenefitsRecycler);
        // Without a measure and layout the recycler has no holders and
        // findViewHolderForAdapterPosition returns null. 1080 by 8000 px fits the first item.
        benefits.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        benefits.layout(0, 0, 1080, 8000);
        RecyclerView.ViewHolder first = benefits.findViewHolderForAdapterPosition(0);
        // Binding the same holder a second time must not append the sub-benefits again: nine
        // children, not eighteen.
        benefits.getAdapter().bindViewHolder(first, 0);
        assertEquals(9, ((ViewGroup) first.itemView.findViewById(R.id.subBenefitsView)).getChildCount());

        row(screen, "Gold").findViewById(R.id.premiumButton).performClick();
        // No purchase is approved here, so the flow ends unpaid. Ten rounds of idle plus 20 ms
        // (about 200 ms) give the billing callbacks time to arrive before checking that nothing
        // changed.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(20);
        }

        assertFalse(screen.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(preferences.isPremium());
    }

    @Test
    public void aCompletedPurchaseRestartsTheAppAsPremium() throws Exception {
        UpgradePremiumActivity screen = ScreenDriver.upgradeScreen(ScreenDriver.toMainScreen("ivy@example.com"));
        // Without this call the purchase ends as in the cancelled test above.
        BillingClient.approveNextPurchase(context);

        row(screen, "Silver").findViewById(R.id.premiumButton).performClick();
        Intent restart = nextStarted(screen);

        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(context.getString(R.string.premium_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The purchase itself does not store premium. Only the restarted splash's purchase check
        // does, as asserted below.
        assertFalse(preferences.isPremium());

        SplashScreenActivity splash = ScreenDriver.start(restart);
        Intent next = nextStarted(splash);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(preferences.isPremium());
    }
}
