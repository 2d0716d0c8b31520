/*
 * Receives billing callbacks and turns them into updates on a shared PremiumViewModel, which the
 * premium screen observes. Once billing setup finishes, it asks for details of four subscription
 * SKUs. Each loaded SKU is posted to its own LiveData, failures set error flags, and a completed
 * purchase logs each bought SKU and posts true to premiumStatus. Every LiveData write here uses
 * postValue, so callbacks may arrive on any thread. Several callbacks have empty bodies and change
 * nothing.
 */
package premium.upgrade;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.core.os.BundleKt;

import app.ads.BillingViewModel;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.internal.Intrinsics;
import app.tracker.create.AnalyticsValues;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public final class PremiumBillingListener implements BillingViewModel.Listener {

    public final PremiumViewModel viewModel;

    public PremiumBillingListener(PremiumViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onSkuDetailsError(BillingResult result) {
        // The four SKU queries sent on setup can each fail, and this flag lets only the first
        // failure post purchaseErrorState. Nothing here clears it, so it stays set for the life of
        // the view model.
        if (!viewModel.isInitialized) {
            viewModel.isInitialized = true;
            viewModel.purchaseErrorState.postValue(Boolean.TRUE);
        }
    }

    @Override
    public void onSkuDetailsLoaded(SkuDetails skuDetails) {
        Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
        String sku = skuDetails.getSku();
        MutableLiveData<SkuDetails> liveData;
        // Maps a product id to its tier; for example "p_gold" selects goldSku. Each tier has its
        // own LiveData, so four details posted close together do not overwrite one another. An
        // unknown id returns without posting anything.
        switch (sku) {
            case "p_gold":
                liveData = viewModel.goldSku;
                break;
            case "p_diamond":
                liveData = viewModel.diamondSku;
                break;
            case "p_bronze":
                liveData = viewModel.bronzeSku;
                break;
            case "p_silver":
                liveData = viewModel.silverSku;
                break;
            default:
                return;
        }
        liveData.postValue(skuDetails);
    }

    @Override
    public void onNoPurchaseHistory() {
    }

    @Override
    public void onNoPurchases() {
    }

    @Override
    public void onPurchaseError(BillingResult billingResult) {
        // response code 1 is not reported as an error
        if (billingResult.getResponseCode() != 1) {
            // Any other failure logs an "error_purchase" event and posts false to premiumStatus.
            FirebaseAnalytics analytics = viewModel.analytics;
            Bundle bundle = BundleKt.bundleOf(new kotlin.Pair<>("value", AnalyticsValues.intToString(analytics, "analytics", 1, "value")));
            analytics.logEvent("error_purchase", bundle);
            viewModel.premiumStatus.postValue(Boolean.FALSE);
        }
    }

    @Override
    public void onPurchaseHistoryError(BillingResult billingResult) {
        // The flag is posted before the "error_billing_flow" event is logged, whatever the
        // response code.
        viewModel.billingFlowErrorState.postValue(Boolean.TRUE);
        FirebaseAnalytics analytics = viewModel.analytics;
        Bundle bundle = BundleKt.bundleOf(new kotlin.Pair<>("value", AnalyticsValues.intToString(analytics, "analytics", 1, "value")));
        analytics.logEvent("error_billing_flow", bundle);
    }

    @Override
    public void onPurchaseReceived(Purchase purchase) {
    }

    @Override
    public void onPurchaseFound(Purchase purchase) {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Queries all four subscription products, so onSkuDetailsLoaded or onSkuDetailsError
        // follows for each one. getPBilling throws if the fragment has not yet assigned pBilling.
        viewModel.getPBilling().querySkuDetails("p_bronze", "subs");
        viewModel.getPBilling().querySkuDetails("p_silver", "subs");
        viewModel.getPBilling().querySkuDetails("p_gold", "subs");
        viewModel.getPBilling().querySkuDetails("p_diamond", "subs");
    }

    @Override
    public void onPurchaseHistoryLoaded(List<? extends PurchaseHistoryRecord> list) {
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onPurchaseUpdated(Purchase purchase) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        // purchases in state 4 are not counted
        boolean purchased = purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
        // One "premium_subs" event is logged per SKU in the purchase, then premiumStatus is posted
        // true once. Any other purchase state changes nothing.
        if (purchased) {
            for (String sku : purchase.getSkus()) {
                PremiumViewModel analyticsViewModel = viewModel;
                FirebaseAnalytics analytics = analyticsViewModel.analytics;
                Intrinsics.checkNotNullExpressionValue(sku, "sku");
                Intrinsics.checkNotNullParameter(analytics, "analytics");
                Bundle bundle = new Bundle();
                bundle.putString("value", sku);
                analytics.logEvent("premium_subs", bundle);
            }
            viewModel.premiumStatus.postValue(Boolean.TRUE);
        }
    }

    @Override
    public void onSkuPurchaseUpdated(Purchase purchase, String sku) {
    }
}
