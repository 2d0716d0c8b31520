/*
 * Handles drawer menu clicks by the branch that caseIndex selects. 0 shows the rating dialog, 1
 * and 3 post true to policyEvent or shareEvent, 2 opens the Facebook page, and any other index
 * toggles a switch. The default branch of MainEventObserver reads and resets policyEvent and opens
 * the policy link. The default branch of MainFlagObserver does the same for shareEvent and opens
 * the share chooser. Branch 3 logs an analytics event before posting. Every branch returns true,
 * so the click counts as consumed.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import app.rating.RateKindDialogFragment;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.main.MainActivity;
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

/**
 * This is the drawer counterpart of MainMenuClickListener. Cases 0 to 3 expect a MainActivity in
 * target. Any other index skips the switch and expects a SwitchCompat.
 */
public final class MainDrawerClickListener implements MenuItem.OnMenuItemClickListener{
    public final int caseIndex;
    /**
     * Its runtime type must match caseIndex; a mismatch fails with a ClassCastException at the
     * cast in onMenuItemClick.
     */
    public final Object target;

    public MainDrawerClickListener(Object target, int caseIndex) {
            this.caseIndex = caseIndex;
            this.target = target;
        }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (caseIndex) {
            case 0:
                MainActivity rateActivity = (MainActivity)target;
                Intrinsics.checkNotNullParameter(rateActivity, "this$0");
                RateKindDialogFragment dialog = new RateKindDialogFragment();
                FragmentManager manager = rateActivity.getSupportFragmentManager();
                dialog.show(manager, null);

                return true;

            case 1:
                final MainActivity policyActivity = (MainActivity)target;
                Intrinsics.checkNotNullParameter(policyActivity, "this$0");
                 MainViewModel viewModel = policyActivity.viewModel;
                // viewModel is a late-initialized property, so this throws
                // UninitializedPropertyAccessException if the activity has not assigned it yet,
                // and the throw null after it is never reached.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // postValue hands the value over to the main thread, so the observer runs after
                // this method has returned.
                viewModel.policyEvent.postValue(true);

                return true;

            case 2:
                final MainActivity facebookActivity = (MainActivity)target;
                Intrinsics.checkNotNullParameter(facebookActivity, "this$0");
                String pageId = facebookActivity.getString(R.string.facebook_page_id);
                Intrinsics.checkNotNullExpressionValue(pageId, "getString(R.string.facebook_page_id)");
                try {

                    String url = "fb://page/" + pageId;
                    Intrinsics.checkNotNullParameter(url, "link");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    facebookActivity.startActivity(intent);

                } catch (Exception e) {

                    // A failure in this fallback is not caught and leaves the method.
                    String url = "https://www.facebook.com/" + pageId;
                    Intrinsics.checkNotNullParameter(url, "link");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    facebookActivity.startActivity(intent);

                }

                return true;

            case 3:
                final MainActivity shareActivity = (MainActivity)target;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                final MainViewModel shareViewModel = shareActivity.viewModel;
                if (shareViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                FirebaseAnalytics analytics = shareViewModel.analytics;
                Intrinsics.checkNotNullParameter(analytics, "analytics");
                // The logged event always carries the string "1" under the key value.
                String value = String.valueOf(1);
                Intrinsics.checkNotNullParameter(value, "value");
                Bundle bundle = new Bundle();
                bundle.putString("value", value);
                analytics.logEvent("main_act_drawer_share_room_credentials", bundle);
                shareViewModel.shareEvent.postValue(true);

                return true;
        }
        
        // Reached only for an index outside 0 to 3, since every case returns; toggle flips the
        // checked state and fires the switch's change listener, if one is set.
        SwitchCompat trafficSwitchView = (SwitchCompat)target;
        Intrinsics.checkNotNullParameter(trafficSwitchView, "$trafficSwitchView");
        trafficSwitchView.toggle();
        
        return true;
    }
}
