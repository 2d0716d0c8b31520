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

/**
 * Observes the view model's Boolean flags, with caseIndex picking the flag. Each case acts only on
 * true, and it passes false back to its own flag before acting. A value delivered again, for
 * example to a new observer after recreation, then finds false and does nothing.
 */
public final class MainFlagObserver implements Observer<Object> {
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
                MainActivity activity_m1 = activity;
                Boolean it_m1 = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity_m1, "this$0");
                Intrinsics.checkNotNullExpressionValue(it_m1, "it");
                if (it_m1) {
                    MainViewModel viewModel = activity_m1.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // false goes back to upgradeDialogEvent before the dialog is built. The dialog
                    // has no tag.
                    viewModel.upgradeDialogEvent.setValue(false);
                    UpgradeDialogFragment dialog = new UpgradeDialogFragment();
                    FragmentManager manager = activity_m1.getSupportFragmentManager();
                    dialog.show(manager, null);
                }

                break;

            case 1:
                MainActivity activity_m2 = activity;
                Boolean it_m2 = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity_m2, "this$0");
                // trackerDialogEvent is created without an initial value. This case compares
                // through Intrinsics.areEqual instead of unboxing the Boolean. In the other cases `if (it)`
                // unboxes, and a null there would raise a NullPointerException.
                if (Intrinsics.areEqual(it_m2, true)) {
                    MainViewModel viewModel =  activity_m2.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.trackerDialogEvent.setValue(false);

                    UpgradePremiumFragment premiumDialog = new UpgradePremiumFragment();
                    FragmentManager manager = activity_m2.getSupportFragmentManager();
                    premiumDialog.show(manager, null);
                }

                break;

            case 2:
                MainActivity activity_m3 = activity;
                Boolean it_m3 = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity_m3, "this$0");
                Intrinsics.checkNotNullExpressionValue(it_m3, "it");
                if (it_m3) {
                    MainViewModel viewModel = activity_m3.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.backPressEvent.setValue(false);
                    String message = activity_m3.getString(R.string.back_press_message);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.back_press_message)");
                    // The message text comes from R.string.back_press_message and stays on screen
                    // for the short toast duration.
                    Toast.makeText(activity_m3, message, Toast.LENGTH_SHORT).show();
                }

                break;

            case 3:
                MainActivity activity_m4 = activity;
                Boolean it_m4 = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity_m4, "this$0");
                Intrinsics.checkNotNullExpressionValue(it_m4, "it");
                if (it_m4) {
                    MainViewModel viewModel = activity_m4.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.rateEvent.setValue(false);
                    // R.string.playstore_link must hold a full URI for ACTION_VIEW.
                    activity_m4.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity_m4.getString(R.string.playstore_link))));
                }

                break;

            default:
                MainActivity activity_m5 = activity;
                Boolean it_m5 = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity_m5, "this$0");
                Intrinsics.checkNotNullExpressionValue(it_m5, "it");
                if (it_m5) {
                    MainViewModel viewModel = activity_m5.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.shareEvent.setValue(false);

                    // Appending the package name to app_partial_link must yield a complete store
                    // link. The body is the fixed sentence, the app name, two line breaks, then
                    // that link.
                    String shareBody = "Locate and track anyone's real time location worldwide for FREE!! Download " + activity_m5.getString(R.string.app_name) + " now at play store: \n\n" + activity_m5.getString(R.string.app_partial_link) + activity_m5.getPackageName();

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Real Time Locator App");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // createChooser makes the app picker appear on every share instead of reusing
                    // a remembered default.
                    activity_m5.startActivity(Intent.createChooser(shareIntent, "Share via"));

                }
                break;
        }
    }
}
