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
 * One listener class serves several menu items. caseIndex picks the action, and lambdaParam must
 * match it: a MainActivity for cases 0 to 3, and a SwitchCompat for any other index.
 */
public final class MainMenuClickListener implements MenuItem.OnMenuItemClickListener{
    public final int caseIndex;
    public final Object lambdaParam;

    /**
     * Nothing is checked here. A mismatched pair of object and index fails only on click, with a
     * ClassCastException.
     */
    public MainMenuClickListener(Object lambdaParam, int caseIndex) {
        this.caseIndex = caseIndex;
        this.lambdaParam = lambdaParam;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (caseIndex) {
            case 0:
                MainActivity activity_m1 = (MainActivity)lambdaParam;
                Intrinsics.checkNotNullParameter(activity_m1, "this$0");
                Intent intent = new Intent(activity_m1, UpgradePremiumActivity.class);
                activity_m1.startActivity(intent);
                return true;

            // This case only passes true to the view model's rateEvent and logs an event named
            // other_apps_button_clicked. Opening the store link is left to whatever observes
            // rateEvent, such as MainFlagObserver case 3.
            case 1:
                MainActivity activity_m2 = (MainActivity)lambdaParam;
                Intrinsics.checkNotNullParameter(activity_m2, "this$0");
                MainViewModel viewModel = activity_m2.viewModel;
                // If the view model was never assigned, the click ends in an exception. Because of
                // `throw null`, this branch never returns normally.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel.rateEvent.postValue(true);

                FirebaseAnalytics analytics = viewModel.analytics;
                Intrinsics.checkNotNullParameter(analytics, "analytics");
                // The logged value is always the string "1", stored under the key "value".
                final String value = String.valueOf(1);
                Intrinsics.checkNotNullParameter(value, "value");
                Bundle bundle = new Bundle();
                bundle.putString("value", value);
                analytics.logEvent("other_apps_button_clicked", bundle);

                return true;

            case 2:
                MainActivity activity_m3 = (MainActivity)lambdaParam;
                Intrinsics.checkNotNullParameter(activity_m3, "this$0");
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                // EXTRA_EMAIL takes an array of addresses. Here it holds the single address from
                // R.string.support_email.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{activity_m3.getString(R.string.support_email)});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity_m3.getString(R.string.app_name));
                activity_m3.startActivity(emailIntent);

                return true;

            case 3:
                MainActivity activity_m4 = (MainActivity)lambdaParam;
                Intrinsics.checkNotNullParameter(activity_m4, "this$0");
                activity_m4.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity_m4.getString(R.string.discord_link))));

                return true;

            // Every index other than 0 to 3 lands here. toggle() changes the checked state, which
            // also notifies any checked-change listener set on the switch.
            default:
                SwitchCompat startupRoomSwitch = (SwitchCompat)lambdaParam;
                Intrinsics.checkNotNullParameter(startupRoomSwitch, "$startUpRoomSwitch");
                startupRoomSwitch.toggle();

                return true;
        }
    }
}
