// Stand-in for Google Play Billing's SkuDetails: the app's four subscriptions (p_bronze, p_silver,
// p_gold, p_diamond) with plain prices; bronze has an introductory price.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;
    private final String introductoryPrice;

    private SkuDetails(String sku, String type, String price, String introductoryPrice) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.introductoryPrice = introductoryPrice;
    }

    // the subscriptions the store offers; null for a product it doesn't know
    static SkuDetails ofSubscription(String sku) {
        switch (sku) {
            case "p_bronze": return new SkuDetails(sku, BillingClient.SkuType.SUBS, "$0.99", "$0.49");
            case "p_silver": return new SkuDetails(sku, BillingClient.SkuType.SUBS, "$2.99", "");
            case "p_gold": return new SkuDetails(sku, BillingClient.SkuType.SUBS, "$7.99", "");
            case "p_diamond": return new SkuDetails(sku, BillingClient.SkuType.SUBS, "$24.99", "");
            default: return null;
        }
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    /** Empty when the product has no introductory price, as in the billing library. */
    public String getIntroductoryPrice() {
        return introductoryPrice;
    }
}
