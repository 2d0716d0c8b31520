/*
 * Handles four more UpgradePremiumFragment LiveData streams, with kind choosing the behavior. Kind
 * 0 reacts to a purchase result, kinds 1 and 2 pass diamond and bronze SKU details to
 * updatePrices, and any other kind shows a price-lookup error toast. Each case resets its source
 * in the view model after acting. The reset value, null or false, makes the re-notified observer
 * return early.
 */
package premium.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.splashscreen.SplashScreenActivity;
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService;

public final class PremiumValueObserver implements Observer
{
    public final int kind;
    public final UpgradePremiumFragment fragment;



    public PremiumValueObserver(final UpgradePremiumFragment fragment, final int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value)
    {
        switch(kind)
        {
            case 0:
            {
                final UpgradePremiumFragment target = this.fragment;
                final Boolean success = (Boolean) value;
                final int defaultValue = UpgradePremiumFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // null is both the unset state and the value written by the reset below, so it is
                // ignored.
                if (success == null)
                {
                    return;
                }

                final PremiumViewModel model = target.viewModel;
                if (model == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                // Cleared before acting so this result is handled once; the re-notification with
                // null exits at the check above.
                model.premiumStatus.setValue(null);
                if (success)
                {
                    // On success, after the toast, the tracker foreground service is stopped.
                    // finishAffinity then finishes this activity and those below it in the task
                    // with the same affinity, and the splash screen is started.
                    final Activity activity = target.requireActivity();
                    final Context context = target.requireContext();
                    final String message = activity.getString(R.string.premium_successful);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.premium_successful)");
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    activity.stopService(new Intent(target.requireContext(), TrackerForegroundService.class));
                    activity.finishAffinity();
                    // The activity reference can still start an activity after finishAffinity,
                    // because finishing does not happen immediately.
                    activity.startActivity(new Intent(target.requireContext(), SplashScreenActivity.class));
                }
                else
                {
                    // A false result only shows a failure toast and leaves the screen open.
                    final Context context = target.requireContext();
                    final String message = target.getString(R.string.premium_unsuccessful);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.premium_unsuccessful)");
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1:
            {
                final UpgradePremiumFragment target = this.fragment;
                final SkuDetails details = (SkuDetails)value;
                Intrinsics.checkNotNullParameter(target, "this$0");
                if (details != null)
                {
                    final PremiumViewModel model = target.viewModel;
                    if (model == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                    // Clearing first makes the re-delivered null skip this block, so the diamond
                    // price is set once per lookup.
                    model.diamondSku.setValue(null);
                    target.updatePrices("diamond", details);
                    return;
                }
                return;
            }
            case 2:
            {
                final UpgradePremiumFragment target = this.fragment;
                final SkuDetails details = (SkuDetails)value;
                Intrinsics.checkNotNullParameter(target, "this$0");
                if (details != null) {
                    final PremiumViewModel model = target.viewModel;
                    if (model == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                    // Uses the same reset-then-update order as the diamond case.
                    model.bronzeSku.setValue(null);
                    target.updatePrices("bronze", details);
                    return;
                }
                return;
            }
            default:
            {
                final UpgradePremiumFragment target = this.fragment;
                final Boolean failed = (Boolean)value;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // Throws on a null value before the if unboxes it.
                Intrinsics.checkNotNullExpressionValue(failed, "it");
                if (failed)
                {
                    final PremiumViewModel model = target.viewModel;
                    if (model == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                    // Reset to false so the re-notified observer skips the toast and each failure
                    // is announced once.
                    model.purchaseErrorState.setValue(Boolean.FALSE);
                    final Context context = target.requireContext();
                    final String message = target.getString(R.string.getting_sku_price_error);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.getting_sku_price_error)");
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
        }
    }
}
