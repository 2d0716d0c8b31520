package app.billing;

import app.billing.BillingManager;
import app.ads.PurchaseResponseHandler;
import app.ads.SkuDetailsResponseHandler;

import util.Checks;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import handlers.AcknowledgeHandler;

import java.util.List;

import org.json.JSONObject;

import purchasing.AcknowledgeParams;
import purchasing.BillingResult;

public final class PurchaseListener implements BillingManager.Listener {

    public final SplashScreenActivityViewModel viewModel;

    @Override
    public void onSkuDetailsLoaded(SkuDetails skuDetails) {
        Checks.checkNotNullParameter(skuDetails, "skuDetails");
    }

    @Override
    public void onSkuDetailsError(BillingResult billingResult) {
    }

    @Override
    public void onPurchaseError(BillingResult billingResult) {
    }

    @Override
    public void onPurchaseFound(Purchase purchase) {
        SplashScreenActivityViewModel.applyPremiumChange(viewModel, true);
    }

    @Override
    public void onPurchaseReceived(Purchase purchase) {
        SplashScreenActivityViewModel.applyPremiumChange(viewModel, false);
    }

    @Override
    public void onPurchaseHistoryLoaded(List<? extends PurchaseHistoryRecord> purchaseHistory) {
        BillingManager billing = viewModel.getBilling();
        billing.getBillingClient().d("subs", new PurchaseResponseHandler(billing));
    }

    @Override
    public void onPurchaseHistoryError(BillingResult billingResult) {
    }

    @Override
    public void onNoPurchases() {
        SplashScreenActivityViewModel.applyPremiumChange(viewModel, false);
    }

    @Override
    public void onPurchasesRestored() {
        BillingManager billing = viewModel.getBilling();
        billing.getBillingClient().d("subs", new PurchaseResponseHandler(billing));
    }

    @Override
    public void onPurchaseUpdated(Purchase purchase) {
        Checks.checkNotNullParameter(purchase, "purchase");
    }

    @Override
    public void onSkuPurchaseUpdated(Purchase purchase, String sku) {
        // Acknowledge the purchase if it has not been acknowledged yet
        if (!purchase.c.optBoolean("acknowledged", true)) {
            BillingManager billing = viewModel.getBilling();
            JSONObject json = purchase.c;
            String purchaseToken = json.optString("token", json.optString("purchaseToken"));
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            } else {
                AcknowledgeParams params = new AcknowledgeParams();
                params.purchaseToken = purchaseToken;
                billing.getBillingClient().a(params, new AcknowledgeHandler(billing, purchase));
            }
        } else {
            SplashScreenActivityViewModel.applyPremiumChange(viewModel, true);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        viewModel.startCountDown();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        BillingManager billing = viewModel.getBilling();
        billing.getBillingClient().c("subs", new SkuDetailsResponseHandler(billing));
    }

    public PurchaseListener(SplashScreenActivityViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
