// Stand-in for Google Play Billing's PurchaseHistoryRecord: the latest purchase of a subscription.
package com.android.billingclient.api;

import java.util.ArrayList;

public class PurchaseHistoryRecord {
    private final ArrayList<String> skus;
    private final String purchaseToken;
    private final long purchaseTime;

    PurchaseHistoryRecord(ArrayList<String> skus, String purchaseToken, long purchaseTime) {
        this.skus = skus;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(skus);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
