package app.ads;

import androidx.lifecycle.MutableLiveData;

import billing.BillingResponse;
import billing.SkuDetailsCallback;

import collections.ImmutableSequence;
import collections.ListConstants;
import collections.ListMarker;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import common.Pair;

import util.Checks;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback that turns each SKU from a details query into billing flow params and posts them,
 * together with the billing client, to the view model's live data so an observer can launch the
 * purchase.
 */
public final class PurchaseResponseHandler implements SkuDetailsCallback {
    public final BillingViewModel viewModel;

    public PurchaseResponseHandler(BillingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override 
    public final void onSkuDetailsResponse(BillingResponse billingResult, List skuDetailsList) {
        BillingViewModel viewModel = this.viewModel;
        Checks.checkNotNullParameter(viewModel, "this$0");
        boolean skuDetailsNotEmpty = skuDetailsList != null && !(skuDetailsList.isEmpty());
        if (billingResult.responseCode == 0 && skuDetailsNotEmpty) {
            Checks.checkNotNullExpressionValue(skuDetailsList, "p1");
            for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                Checks.checkNotNullExpressionValue(skuDetails, "it");
                // Each SKU gets its own one-item list, so the size checks below never pass and
                // each SKU becomes a separate flow.
                ArrayList<SkuDetails> skuDetailsListWrapper = new ArrayList<>();
                skuDetailsListWrapper.add(skuDetails);
                BillingFlowParams flowParams = new BillingFlowParams(null);
                // Validates the single-item list the same way the flow params builder does.
                if (skuDetailsListWrapper.isEmpty()) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                if (skuDetailsListWrapper.contains(null)) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
                // SKUs of type "play_pass_subs" are exempt from the same-type and same-package
                // checks. Any other pair must match, or an IllegalArgumentException is thrown.
                if (skuDetailsListWrapper.size() > 1) {
                    SkuDetails firstSkuDetails = skuDetailsListWrapper.get(0);
                    String skuType = firstSkuDetails.getType();
                    int typeIndex = 0;
                    int size = skuDetailsListWrapper.size();
                    while (typeIndex < size) {
                        int nextTypeIndex = typeIndex + 1;
                        SkuDetails otherSkuDetails = skuDetailsListWrapper.get(typeIndex);
                        if (!skuType.equals("play_pass_subs") && !otherSkuDetails.getType().equals("play_pass_subs")) {
                            if (!skuType.equals(otherSkuDetails.getType())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                            typeIndex = nextTypeIndex;
                        } else {
                            typeIndex = nextTypeIndex;
                            continue;
                        }
                    }
                    String packageName = firstSkuDetails.c();
                    int packageIndex = 0;
                    int size2 = skuDetailsListWrapper.size();
                    while (packageIndex < size2) {
                        int nextPackageIndex = packageIndex + 1;
                        SkuDetails otherSkuDetails = skuDetailsListWrapper.get(packageIndex);
                        if (!skuType.equals("play_pass_subs") && !otherSkuDetails.getType().equals("play_pass_subs")) {
                            if (!packageName.equals(otherSkuDetails.c())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                            packageIndex = nextPackageIndex;
                        } else {
                            packageIndex = nextPackageIndex;
                            continue;
                        }
                    }
                }
                // Set from whether the first SKU's c() string is non-empty.
                flowParams.a = !skuDetailsListWrapper.get(0).c().isEmpty();
                flowParams.b = null;
                flowParams.d = null;
                flowParams.c = null;
                flowParams.e = 0;
                // Copied into a new list so the params do not share the temporary wrapper.
                flowParams.g = new ArrayList<>(skuDetailsListWrapper);
                flowParams.h = false;
                ListMarker marker = ListConstants.MARKER;
                flowParams.f = ImmutableSequence.EMPTY;
                Pair<BillingFlowParams, BillingClient> param = new Pair<>(flowParams, viewModel.getBillingClient());
                MutableLiveData<Pair<BillingFlowParams, BillingClient>> liveData = viewModel.resultLiveData;
                // One value is posted per SKU. If a query returns several SKUs, an observer that
                // reads only the latest value may see only the last one.
                liveData.j(param);
            }
            return;
        }
        // A failed or empty SKU query is reported through onPurchaseHistoryError, not
        // onSkuDetailsError.
        BillingViewModel.Listener listener = viewModel.listener;
        if (listener != null) {
            listener.onPurchaseHistoryError(billingResult);
        }
    }

    public void onPurchasesResponse(BillingResponse billingResult, List purchaseList) {
        BillingViewModel viewModel = this.viewModel;
        Checks.checkNotNullParameter(viewModel, "this$0");
        Checks.checkNotNullParameter(billingResult, "p0");
        // purchaseList must not be null, unlike the other handlers, which accept a null list.
        Checks.checkNotNullParameter(purchaseList, "p1");
        BillingViewModel.Listener listener;
        if (billingResult.responseCode == 0 && !purchaseList.isEmpty()) {
            for (Purchase purchase : (List<Purchase>) purchaseList) {
                // A purchase with no SKUs is passed on with an empty SKU name, and only the first
                // SKU of each purchase is used.
                String skuName = purchase.getSkus().isEmpty() ? "" : (String) purchase.getSkus().get(0);
                if (viewModel.listener != null && (listener = viewModel.listener) != null) {
                    Checks.checkNotNullExpressionValue(skuName, "skuName");
                    listener.onSkuPurchaseUpdated(purchase, skuName);
                }
            }
        } else {
            BillingViewModel.Listener listener2 = viewModel.listener;
            if (listener2 != null) {
                listener2.onNoPurchases();
            }
        }
    }
}
