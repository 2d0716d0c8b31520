/*
 * Answers SKU-detail and purchase-history queries for a BillingViewModel, which uses it from
 * querySkuDetails. Successful SKU lookups reach the listener one SkuDetails at a time, while
 * purchase history is handed over as a whole list. Failed or empty results go to the matching
 * error or empty callback. Nothing is delivered when the listener is null.
 */
package app.ads;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SkuDetailsResponseHandler implements SkuDetailsResponseListener, PurchaseHistoryResponseListener {
    public final BillingViewModel viewModel;

    public SkuDetailsResponseHandler(BillingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override 
    public final void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        BillingViewModel.Listener listener;
        BillingViewModel viewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // A null list counts as empty, so with code 0 (OK) but no details the error callback still
        // fires, carrying that OK result.
        boolean skuDetailsNotEmpty = skuDetailsList != null && (skuDetailsList.isEmpty() ^ true);
        if (billingResult.getResponseCode() == 0 && skuDetailsNotEmpty) {
            for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                if (viewModel.listener != null && (listener = viewModel.listener) != null) {
                    listener.onSkuDetailsLoaded(skuDetails);
                }
            }
            return;
        }
        BillingViewModel.Listener listener2 = viewModel.listener;
        if (listener2 != null) {
            listener2.onSkuDetailsError(billingResult);
        }
    }

    public void onPurchaseHistoryResponse(BillingResult billingResult, List purchaseHistoryList) {
        BillingViewModel viewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "p0");
        // Success needs code 0 and at least one record; for example, OK with an empty list goes to
        // onNoPurchaseHistory, the same as a failed query.
        boolean hasHistory = billingResult.getResponseCode() == 0 && purchaseHistoryList != null && (purchaseHistoryList.isEmpty() ^ true);
        if (hasHistory) {
            BillingViewModel.Listener listener = viewModel.listener;
            if (listener != null) {
                Intrinsics.checkNotNullExpressionValue(purchaseHistoryList, "p1");
                listener.onPurchaseHistoryLoaded(purchaseHistoryList);
                return;
            }
            return;
        }
        BillingViewModel.Listener listener2 = viewModel.listener;
        if (listener2 != null) {
            listener2.onNoPurchaseHistory();
        }
    }
}
