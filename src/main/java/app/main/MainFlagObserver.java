/*
 * Turns MainViewModel's Boolean flags into UI actions, and caseIndex selects the flag. 0 shows the
 * upgrade dialog, 1 the premium upgrade dialog, 2 a back-press toast, 3 opens the Play Store link,
 * and any other index opens a share chooser with a prepared message. Each branch acts only on true
 * and first sets the flag back to false with setValue, so the action runs once per posted true
 * even if the value is redelivered. setValue needs the main thread, which is where LiveData calls
 * observers.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.upgrade.UpgradeDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.main.MainActivity;

import premium.upgrade.UpgradePremiumFragment;

public final class MainFlagObserver implements Observer<Object> {
    /**
     * Chooses the branch and must match the observed LiveData, since onChanged casts value to
     * Boolean.
     */
    public final int caseIndex;
    public final MainActivity activity;

    public MainFlagObserver(MainActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (caseIndex) {
            case 0:
                Boolean isUpgradeRequested = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Throws if the flag holds null; upgradeDialogEvent starts at false, so it stays
                // non-null.
                Intrinsics.checkNotNullExpressionValue(isUpgradeRequested, "it");
                if (isUpgradeRequested) {
                    MainViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reset before the dialog is shown, so re-attaching the observer does not open
                    // a second dialog.
                    viewModel.upgradeDialogEvent.setValue(false);
                    UpgradeDialogFragment dialog = new UpgradeDialogFragment();
                    FragmentManager manager = activity.getSupportFragmentManager();
                    // With a null tag the dialog cannot be found again by tag through this
                    // manager.
                    dialog.show(manager, null);
                }

                break;

            case 1:
                Boolean isPremiumDialogRequested = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // premiumDialogEvent is created without an initial value. This case compares
                // through Intrinsics.areEqual instead of unboxing the Boolean. In the other cases `if (it)`
                // unboxes, and a null there would raise a NullPointerException.
                if (Intrinsics.areEqual(isPremiumDialogRequested, true)) {
                    MainViewModel viewModel =  activity.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reset to false rather than null, so later deliveries fail the areEqual check
                    // and do nothing.
                    viewModel.premiumDialogEvent.setValue(false);

                    UpgradePremiumFragment premiumDialog = new UpgradePremiumFragment();
                    FragmentManager manager = activity.getSupportFragmentManager();
                    premiumDialog.show(manager, null);
                }

                break;

            case 2:
                Boolean isBackPressed = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(isBackPressed, "it");
                if (isBackPressed) {
                    MainViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The observer only shows the back_press_message toast; it does not finish or
                    // leave the activity.
                    viewModel.backPressEvent.setValue(false);
                    String message = activity.getString(R.string.back_press_message);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.back_press_message)");
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }

                break;

            case 3:
                Boolean isRateRequested = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(isRateRequested, "it");
                if (isRateRequested) {
                    MainViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // MainMenuClickListener's case 1 posts rateEvent, so that menu item leads here
                    // and to the playstore_link page.
                    viewModel.rateEvent.setValue(false);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.playstore_link))));
                }

                break;

            default:
                Boolean isShareRequested = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(isShareRequested, "it");
                if (isShareRequested) {
                    MainViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.shareEvent.setValue(false);

                    // The body joins fixed text, app_name, a blank line, app_partial_link and the
                    // package name, with nothing between the last two. For a package of
                    // com.example.app, the text ends in the partial link followed directly by
                    // com.example.app.
                    String shareBody = "Locate and track anyone's real time location worldwide for FREE!! Download " + activity.getString(R.string.app_name) + " now at play store: \n\n" + activity.getString(R.string.app_partial_link) + activity.getPackageName();

                    // ACTION_SEND with text/plain and the subject and body as extras;
                    // createChooser always asks the user to pick a target under the title "Share
                    // via", even when a default app exists.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Real Time Locator App");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    activity.startActivity(Intent.createChooser(shareIntent, "Share via"));

                }
                break;
        }
    }
}
