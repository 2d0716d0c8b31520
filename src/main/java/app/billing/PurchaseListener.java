/*
 * Handles billing-client callbacks for the splash screen's view model and turns them into
 * premium-state updates. When setup finishes, it queries the subscription purchase history. A
 * loaded or an empty history then leads to a query of current subscription purchases, and found,
 * received or missing purchases end in applyPremiumChange calls. A purchase update that has not
 * been acknowledged is acknowledged first. A disconnect starts the view model's countdown, and
 * several error callbacks do nothing.
 */
package app.billing;

import app.ads.BillingViewModel;
import app.ads.PurchaseResponseHandler;
import app.ads.SkuDetailsResponseHandler;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import handlers.AcknowledgeHandler;

import java.util.List;

public final class PurchaseListener implements BillingViewModel.Listener {

    /**
     * Shared by every callback: it supplies the billing wrapper with its client and receives each
     * premium change.
     */
    public final SplashScreenActivityViewModel viewModel;

    @Override
    public void onSkuDetailsLoaded(SkuDetails skuDetails) {
        // Kotlin's Intrinsics throws NullPointerException here if skuDetails is null; nothing else
        // happens on success.
        Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
    }

    @Override
    public void onSkuDetailsError(BillingResult billingResult) {
    }

    @Override
    public void onPurchaseError(BillingResult billingResult) {
    }

    @Override
    public void onPurchaseFound(Purchase purchase) {
        // A found purchase sets premium to true, while a received purchase and the no-purchases
        // case below both pass false.
        viewModel.applyPremiumChange(true);
    }

    @Override
    public void onPurchaseReceived(Purchase purchase) {
        viewModel.applyPremiumChange(false);
    }

    @Override
    public void onPurchaseHistoryLoaded(List<? extends PurchaseHistoryRecord> purchaseHistory) {
        BillingViewModel billing = viewModel.getBilling();
        // The history list is not inspected, and onNoPurchaseHistory issues this same "subs"
        // query, so both outcomes lead to a purchase query.
        billing.getBillingClient().queryPurchasesAsync("subs", new PurchaseResponseHandler(billing));
    }

    @Override
    public void onPurchaseHistoryError(BillingResult billingResult) {
    }

    @Override
    public void onNoPurchases() {
        viewModel.applyPremiumChange(false);
    }

    @Override
    public void onNoPurchaseHistory() {
        BillingViewModel billing = viewModel.getBilling();
        billing.getBillingClient().queryPurchasesAsync("subs", new PurchaseResponseHandler(billing));
    }

    @Override
    public void onPurchaseUpdated(Purchase purchase) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
    }

    @Override
    public void onSkuPurchaseUpdated(Purchase purchase, String sku) {
        // Acknowledge the purchase if it has not been acknowledged yet
        if (!purchase.isAcknowledged()) {
            BillingViewModel billing = viewModel.getBilling();
            // The purchase token is the only value that identifies which purchase to acknowledge.
            // The handler gets both the billing wrapper and the purchase for the result callback.
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billing.getBillingClient().acknowledgePurchase(params, new AcknowledgeHandler(billing, purchase));
        } else {
            // Premium is applied here only for an already acknowledged purchase, and the
            // acknowledge branch above leaves it unchanged at this point.
            viewModel.applyPremiumChange(true);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A lost connection triggers no reconnect here; it only starts the view model's countdown.
        viewModel.startCountDown();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        BillingViewModel billing = viewModel.getBilling();
        // The setup result code is not checked, so the history query runs even after a failed
        // setup.
        billing.getBillingClient().queryPurchaseHistoryAsync("subs", new SkuDetailsResponseHandler(billing));
    }

    public PurchaseListener(SplashScreenActivityViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
