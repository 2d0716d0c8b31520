package premium.upgrade;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.g_2;

import app.ads.BillingViewModel;
import app.billing.BillingResponse;
import util.Checks;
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
    public void onSkuDetailsError(BillingResponse result) {
        if (!viewModel.isInitialized) {
            viewModel.isInitialized = true;
            viewModel.purchaseErrorState.j(Boolean.TRUE);
        }
    }

    @Override
    public void onSkuDetailsLoaded(SkuDetails skuDetails) {
        Checks.checkNotNullParameter(skuDetails, "skuDetails");
        String sku = skuDetails.a();
        MutableLiveData<SkuDetails> liveData;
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
        liveData.j(skuDetails);
    }

    @Override
    public void onPurchasesRestored() {
    }

    @Override
    public void onNoPurchases() {
    }

    @Override
    public void onPurchaseError(BillingResponse billingResult) {
        // response code 1 is not reported as an error
        if (billingResult.responseCode != 1) {
            FirebaseAnalytics analytics = viewModel.analytics;
            Bundle bundle = g_2.b("value", AnalyticsValues.intToString(analytics, "analytics", 1, "value"));
            analytics.a.b(null, "error_purchase", bundle, false, true, null);
            viewModel.premiumStatus.j(Boolean.FALSE);
        }
    }

    @Override
    public void onPurchaseHistoryError(BillingResponse billingResult) {
        viewModel.billingFlowErrorState.j(Boolean.TRUE);
        FirebaseAnalytics analytics = viewModel.analytics;
        Bundle bundle = g_2.b("value", AnalyticsValues.intToString(analytics, "analytics", 1, "value"));
        analytics.a.b(null, "error_billing_flow", bundle, false, true, null);
    }

    @Override
    public void onPurchaseReceived(Purchase purchase) {
    }

    @Override
    public void onPurchaseFound(Purchase purchase) {
    }

    @Override
    public void onBillingSetupFinished(BillingResponse billingResult) {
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
        Checks.checkNotNullParameter(purchase, "purchase");
        // purchases in state 4 are not counted
        boolean purchased = purchase.c.optInt("purchaseState", 1) != 4;
        if (purchased) {
            for (String sku : purchase.a()) {
                PremiumViewModel analyticsViewModel = viewModel;
                FirebaseAnalytics analytics = analyticsViewModel.analytics;
                Checks.checkNotNullExpressionValue(sku, "sku");
                Checks.checkNotNullParameter(analytics, "analytics");
                Bundle bundle = new Bundle();
                bundle.putString("value", sku);
                analytics.a.b(null, "premium_subs", bundle, false, true, null);
            }
            viewModel.premiumStatus.j(Boolean.TRUE);
        }
    }

    @Override
    public void onSkuPurchaseUpdated(Purchase purchase, String sku) {
    }
}
