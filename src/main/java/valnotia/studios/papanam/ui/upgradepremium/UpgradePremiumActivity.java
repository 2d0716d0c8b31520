package valnotia.studios.papanam.ui.upgradepremium;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import premium.upgrade.UpgradePremiumFragment;

/**
 * The upgrade screen: hosts UpgradePremiumFragment (the benefits and the subscriptions) as the
 * activity's content. Its view models are scoped to this activity.
 */
public final class UpgradePremiumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation, the fragment manager restores the fragment itself. Adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UpgradePremiumFragment()).commit();
        }
    }
}
