// Stand-in for Google Play Billing's BillingClient (billing 4.x), for running the app without Google
// Play. It answers as for a user who has paid nothing: setup finishes OK, no purchase history, no
// purchases, the four subscriptions with plain prices, and every purchase flow ends cancelled by the
// user. Only a test's own call to approveNextPurchase may make the next purchase succeed. What was
// bought is kept for the running application (as Play keeps it for the account). Every answer comes
// through the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static Object owner;
    // purchases made in the running application, and whether a test approved the next one
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean approved;

    private final Object application;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.application = context.getApplicationContext();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Stand-in only, for tests: the next purchase flow launched in the running application ends
     * bought instead of cancelled. No app code calls this.
     */
    public static synchronized void approveNextPurchase(Context context) {
        claim(context.getApplicationContext());
        approved = true;
    }

    // drops what an earlier application (an earlier test) bought
    private static synchronized void claim(Object application) {
        if (owner != application) {
            owner = application;
            owned.clear();
            approved = false;
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private List<Purchase> ownedOfType(String skuType) {
        synchronized (BillingClient.class) {
            claim(application);
            return new ArrayList<>(SkuType.SUBS.equals(skuType) ? owned : new ArrayList<Purchase>());
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        main.post(() -> {
            if (!ready) {
                responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
                return;
            }
            List<PurchaseHistoryRecord> records = new ArrayList<>();
            for (Purchase purchase : ownedOfType(skuType)) {
                records.add(new PurchaseHistoryRecord(purchase.getSkus(), purchase.getPurchaseToken(), purchase.getPurchaseTime()));
            }
            responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records);
        });
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        main.post(() -> {
            if (!ready) {
                responseListener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
                return;
            }
            responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), ownedOfType(skuType));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        main.post(() -> {
            if (!ready) {
                responseListener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
                return;
            }
            List<SkuDetails> details = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                SkuDetails known = SkuDetails.ofSubscription(sku);
                if (known != null && known.getType().equals(params.getSkuType())) details.add(known);
            }
            responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
        });
    }

    /**
     * Answers OK as the flow is shown; its end comes to the PurchasesUpdatedListener: cancelled by
     * the user, unless a test called approveNextPurchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is not used and no purchase screen is shown, unlike the billing library,
        // which opens Google Play's purchase screen over it.
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        String sku = params.getSkuDetails().getSku();
        Purchase bought = null;
        int code = BillingResponseCode.USER_CANCELED;
        synchronized (BillingClient.class) {
            claim(application);
            for (Purchase purchase : owned) {
                if (purchase.getSkus().contains(sku)) code = BillingResponseCode.ITEM_ALREADY_OWNED;
            }
            if (code == BillingResponseCode.USER_CANCELED && approved) {
                approved = false;
                bought = new Purchase(sku, "token-" + sku + "-" + System.currentTimeMillis(), System.currentTimeMillis());
                owned.add(bought);
                code = BillingResponseCode.OK;
            }
        }
        List<Purchase> purchases = null;
        if (bought != null) {
            purchases = new ArrayList<>();
            purchases.add(bought);
        }
        BillingResult end = result(code);
        List<Purchase> updated = purchases;
        main.post(() -> listener.onPurchasesUpdated(end, updated));
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        main.post(() -> {
            int code = BillingResponseCode.ITEM_NOT_OWNED;
            for (Purchase purchase : ownedOfType(SkuType.SUBS)) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
            responseListener.onAcknowledgePurchaseResponse(result(ready ? code : BillingResponseCode.SERVICE_DISCONNECTED));
        });
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does not require enablePendingPurchases(), unlike the billing library, whose build()
         * throws when pending purchases were not enabled.
         */
        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(context, listener);
        }
    }
}
