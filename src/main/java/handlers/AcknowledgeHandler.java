package handlers;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import app.ads.BillingViewModel;

/**
 * Answer to acknowledging a purchase found at start-up: an acknowledged purchase counts as found
 * (premium), a failed acknowledgement as not (a purchase left unacknowledged is refunded).
 */
public final class AcknowledgeHandler implements AcknowledgePurchaseResponseListener {
    public final BillingViewModel viewModel;
    public final Purchase purchase;

    public AcknowledgeHandler(BillingViewModel viewModel, Purchase purchase) {
        this.viewModel = viewModel;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BillingViewModel.Listener listener = viewModel.listener;
        // No listener registered, the answer is dropped and nothing is reported.
        if (listener == null) {
            return;
        }
        // 0 is BillingResponseCode.OK; any other code, network errors included, takes the
        // not-acknowledged path.
        if (billingResult.getResponseCode() == 0) {
            listener.onPurchaseFound(purchase);
        } else {
            listener.onPurchaseReceived(purchase);
        }
    }
}
