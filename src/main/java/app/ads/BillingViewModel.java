/*
 * Bridges Google Play Billing callbacks to one Listener supplied by the screen. The billing client
 * built by BillingViewModelFactory routes purchase updates here, and setup and disconnect events
 * are forwarded as they arrive. SKU lookups started by querySkuDetails are answered through
 * SkuDetailsResponseHandler. Every forward checks listener for null, so events are dropped
 * silently while none is attached. The client field is assigned by the factory after construction,
 * so querySkuDetails and getBillingClient must only run after the factory's create has returned.
 */
package app.ads;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class BillingViewModel extends ViewModel implements BillingClientStateListener, PurchasesUpdatedListener {
    public Listener listener;
    /**
     * Starts as a pair of two nulls, so observers receive that pair before any flow is posted and
     * must skip null entries.
     */
    public final MutableLiveData<Pair<BillingFlowParams, BillingClient>> resultLiveData = new MutableLiveData<>(new Pair(null, null));
    public BillingClient billingClient;
    
    @Override 
    public void onBillingServiceDisconnected() {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onBillingServiceDisconnected();
        }
    }
    
    @Override 
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
        Intrinsics.checkNotNullParameter(billingResult, "p0");
        // Response code 0 is the library's OK code; an OK result with a null or empty list falls
        // through to onPurchaseError, the same as a failed one.
        if (billingResult.getResponseCode() == 0 && purchaseList != null && true ^ purchaseList.isEmpty()) {
            // Each purchase is reported separately, in the order of the list.
            for (Purchase t : purchaseList) {
                if (this.listener != null) {
                    Listener listener = this.listener;
                    if (listener != null) {
                        listener.onPurchaseUpdated(t);
                    }
                }
            }
            return;
        }
        Listener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onPurchaseError(billingResult);
        }
    }
    
    @Override 
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "p0");
        Listener listener = this.listener;
        if (listener != null) {
            listener.onBillingSetupFinished(billingResult);
        }
    }

    /**
     * Queries exactly one SKU of the given type; the answer arrives later on the handler, which
     * passes each SkuDetails to onSkuDetailsLoaded or the result to onSkuDetailsError. It does not
     * touch resultLiveData.
     */
    public final void querySkuDetails(String skuName, String skuType) {
        List productsList = CollectionsKt.listOf(skuName);
        SkuDetailsResponseListener skuDetailsListener = new SkuDetailsResponseHandler(this);
        ArrayList<String> skuList = new ArrayList<>(productsList);
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skuList).build();
        getBillingClient().querySkuDetailsAsync(skuDetailsParams, skuDetailsListener);
    }
    
    public final BillingClient getBillingClient() {
        BillingClient billingClient = this.billingClient;
        // Unset until the factory assigns it; reading it earlier throws rather than returning
        // null.
        if (billingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        return billingClient;
    }

    /**
     * Callbacks that the handlers choose between, one per outcome; a null or empty result always
     * takes a failure or empty branch, never a success call with nothing in it.
     */
    public interface Listener {
        void onSkuDetailsError(BillingResult billingResult);
        void onSkuDetailsLoaded(SkuDetails skuDetails);
        void onPurchaseUpdated(Purchase purchase);
        void onPurchaseReceived(Purchase purchase);
        void onNoPurchaseHistory();
        void onPurchaseFound(Purchase purchase);
        void onBillingSetupFinished(BillingResult billingResult);
        void onBillingServiceDisconnected();
        void onPurchaseError(BillingResult billingResult);
        void onPurchaseHistoryError(BillingResult billingResult);
        void onPurchaseHistoryLoaded(List<? extends PurchaseHistoryRecord> list);
        void onSkuPurchaseUpdated(Purchase purchase, String skuName);
        void onNoPurchases();
    }

}
