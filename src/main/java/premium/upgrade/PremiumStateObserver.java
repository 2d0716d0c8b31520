/*
 * Handles four UpgradePremiumFragment LiveData streams in one Observer class, with kind choosing
 * the behavior. Kind 0 launches the billing flow from a pair of flow parameters and billing
 * client. Kinds 1 and 2 pass gold and silver SKU details to updatePrices, and any other kind shows
 * a billing-flow error toast. Each handler acts and then resets its source in the view model, so a
 * later delivery of the last value, such as to a newly attached observer, finds nothing to do.
 */
package premium.upgrade;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import kotlin.Pair;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;

public final class PremiumStateObserver implements Observer
{
    public final int kind;
    public final UpgradePremiumFragment fragment;

    public PremiumStateObserver(final UpgradePremiumFragment fragment, final int kind) { this.kind = kind; this.fragment = fragment; }

    @Override
    public final void onChanged(Object value)
    {
        switch (kind)
        {
            case 0:
            {
                final UpgradePremiumFragment target = this.fragment;
                final Pair pair = (Pair)value;
                final int defaultValue = UpgradePremiumFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // A pair with either half null is ignored; this includes the (null, null) reset
                // written below.
                if (pair.getFirst() == null || pair.getSecond() == null) {
                    return;
                }

                final PremiumViewModel model = target.viewModel;
                if (model == null) {
                    // viewModel is assigned by the fragment; reaching here before that throws
                    // rather than dereferencing null.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                // Reset before launching: setValue re-notifies active observers, this one
                // included, with (null, null), which the check above turns into a no-op, so one
                // request opens one billing flow.
                model.getPBilling().resultLiveData.setValue(new Pair<>(null, null));
                Object second = pair.getSecond();
                Intrinsics.checkNotNull(second);

                final BillingClient client = (BillingClient)second;
                final FragmentActivity activity = target.requireActivity();
                final Object first = pair.getFirst();
                Intrinsics.checkNotNull(first);

                // The pair's first element is the flow parameters and its second the client;
                // either cast throws ClassCastException if the producer stores other types.
                client.launchBillingFlow(activity, (BillingFlowParams)first);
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

                    // Clearing the SKU first makes the re-delivered null fail the details != null
                    // check, so the gold price is updated once per lookup.
                    model.goldSku.setValue(null);
                    target.updatePrices("gold", details);
                    return;
                }
                return;
            }
            case 2:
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

                    model.silverSku.setValue(null);
                    target.updatePrices("silver", details);
                    return;
                }
                return;
            }
            default:
            {
                final UpgradePremiumFragment target = this.fragment;
                final Boolean failed = (Boolean)value;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // A null value throws here before it is unboxed.
                Intrinsics.checkNotNullExpressionValue(failed, "it");
                if (failed)
                {
                    final PremiumViewModel model = target.viewModel;
                    if (model == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                    // Setting false re-notifies this observer with false, which skips the toast,
                    // so each error is shown once.
                    model.billingFlowErrorState.setValue(Boolean.FALSE);
                    final Context context = target.requireContext();
                    final String message = target.getString(R.string.launch_billing_flow_error);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.launch_billing_flow_error)");
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
        }
    }
}
