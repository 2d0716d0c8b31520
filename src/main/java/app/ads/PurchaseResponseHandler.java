/*
 * Answers SKU-detail and owned-purchase queries for a BillingViewModel. Each SKU's details become
 * purchase-flow parameters paired with the model's billing client and are posted to
 * resultLiveData, where an observer can launch the flow. Owned purchases are forwarded one by one
 * with their first SKU name. Failures and empty results go to the listener instead, and any
 * listener call is skipped when none is attached.
 */
package app.ads;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PurchaseResponseHandler implements SkuDetailsResponseListener, PurchasesResponseListener {
    public final BillingViewModel viewModel;

    public PurchaseResponseHandler(BillingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override 
    public final void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        BillingViewModel viewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        boolean skuDetailsNotEmpty = skuDetailsList != null && !(skuDetailsList.isEmpty());
        // Code 0 is OK; a failure or a null or empty list is reported through
        // onPurchaseHistoryError rather than producing any flow.
        if (billingResult.getResponseCode() == 0 && skuDetailsNotEmpty) {
            Intrinsics.checkNotNullExpressionValue(skuDetailsList, "p1");
            for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                Intrinsics.checkNotNullExpressionValue(skuDetails, "it");
                // Each SKU becomes a separate flow.
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                Pair<BillingFlowParams, BillingClient> param = new Pair<>(flowParams, viewModel.getBillingClient());
                MutableLiveData<Pair<BillingFlowParams, BillingClient>> liveData = viewModel.resultLiveData;
                // postValue hands the pair to the main thread, so this may run on a billing
                // thread; if several SKUs post before the main thread runs, LiveData delivers only
                // the latest pair.
                liveData.postValue(param);
            }
            return;
        }
        BillingViewModel.Listener listener = viewModel.listener;
        if (listener != null) {
            listener.onPurchaseHistoryError(billingResult);
        }
    }

    public void onQueryPurchasesResponse(BillingResult billingResult, List purchaseList) {
        BillingViewModel viewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "p0");
        // A null list throws here, before the response code is looked at.
        Intrinsics.checkNotNullParameter(purchaseList, "p1");
        BillingViewModel.Listener listener;
        if (billingResult.getResponseCode() == 0 && !purchaseList.isEmpty()) {
            for (Purchase purchase : (List<Purchase>) purchaseList) {
                // Only the first SKU name is passed on; a purchase with no SKUs is reported with
                // an empty name.
                String skuName = purchase.getSkus().isEmpty() ? "" : (String) purchase.getSkus().get(0);
                if (viewModel.listener != null && (listener = viewModel.listener) != null) {
                    Intrinsics.checkNotNullExpressionValue(skuName, "skuName");
                    listener.onSkuPurchaseUpdated(purchase, skuName);
                }
            }
        } else {
            // Reached both on a failed query and on an OK one that found no purchases; the two
            // cases are not told apart.
            BillingViewModel.Listener listener2 = viewModel.listener;
            if (listener2 != null) {
                listener2.onNoPurchases();
            }
        }
    }
}
