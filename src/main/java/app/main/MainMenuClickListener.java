/*
 * Handles menu item clicks by the branch that caseIndex selects. 0 starts UpgradePremiumActivity,
 * 1 posts true to rateEvent and logs an analytics event, 2 opens an email to the support address,
 * 3 opens the Discord link, and any other index toggles a switch. MainFlagObserver reads
 * rateEvent, resets it and opens the Play Store link. Each branch returns true, marking the click
 * as handled.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.main.MainActivity;
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;
import valnotia.studios.papanam.ui.upgradepremium.UpgradePremiumActivity;

/**
 * One listener class serves several menu items. caseIndex picks the action, and target must
 * match it: a MainActivity for cases 0 to 3, and a SwitchCompat for any other index.
 */
public final class MainMenuClickListener implements MenuItem.OnMenuItemClickListener{
    public final int caseIndex;
    public final Object target;

    public MainMenuClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (caseIndex) {
            case 0:
                MainActivity upgradeActivity = (MainActivity)target;
                Intrinsics.checkNotNullParameter(upgradeActivity, "this$0");
                Intent intent = new Intent(upgradeActivity, UpgradePremiumActivity.class);
                upgradeActivity.startActivity(intent);
                return true;

            case 1:
                MainActivity otherAppsActivity = (MainActivity)target;
                Intrinsics.checkNotNullParameter(otherAppsActivity, "this$0");
                // Throws UninitializedPropertyAccessException if the activity has not assigned
                // viewModel yet.
                MainViewModel viewModel = otherAppsActivity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Posted before the event is logged; the observer runs later on the main thread.
                viewModel.rateEvent.postValue(true);

                FirebaseAnalytics analytics = viewModel.analytics;
                Intrinsics.checkNotNullParameter(analytics, "analytics");
                // The logged value is always the string "1" under the key value.
                final String value = String.valueOf(1);
                Intrinsics.checkNotNullParameter(value, "value");
                Bundle bundle = new Bundle();
                bundle.putString("value", value);
                analytics.logEvent("other_apps_button_clicked", bundle);

                return true;

            case 2:
                MainActivity supportActivity = (MainActivity)target;
                Intrinsics.checkNotNullParameter(supportActivity, "this$0");
                // ACTION_SEND with one recipient, the support_email string, and app_name as the
                // subject. It is started directly with no chooser, and any exception from
                // startActivity leaves the method.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{supportActivity.getString(R.string.support_email)});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, supportActivity.getString(R.string.app_name));
                supportActivity.startActivity(emailIntent);

                return true;

            case 3:
                MainActivity discordActivity = (MainActivity)target;
                Intrinsics.checkNotNullParameter(discordActivity, "this$0");
                discordActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(discordActivity.getString(R.string.discord_link))));

                return true;

            default:
                // Reached for any caseIndex other than 0 to 3; toggle flips the checked state and
                // fires the switch's change listener, if any.
                SwitchCompat startupRoomSwitch = (SwitchCompat)target;
                Intrinsics.checkNotNullParameter(startupRoomSwitch, "$startUpRoomSwitch");
                startupRoomSwitch.toggle();

                return true;
        }
    }
}
