/*
 * Feeds AdColony interstitial events back into an AdColonyHelper. A filled request stores the ad
 * in the helper's adView, while a close, an expiry or an unfilled request makes the helper request
 * again with false. On close, the helper's callback runs first if one is set.
 */
package app.ads;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

public final class AlertHostListener extends AdColonyInterstitialListener {
    public final AdColonyHelper helper;

    public AlertHostListener(AdColonyHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final void onClosed(AdColonyInterstitial ad) {
        AdColonyHelper.AdCallback callback = this.helper.callback;
        if (callback != null) {
            callback.onCallback();
        }
        this.helper.requestAds(false);
    }

    @Override
    public final void onExpiring(AdColonyInterstitial ad) {
        this.helper.requestAds(false);
    }

    @Override
    public final void onRequestFilled(AdColonyInterstitial ad) {
        this.helper.adView = ad;
    }

    @Override
    public final void onRequestNotFilled(AdColonyZone zone) {
        this.helper.requestAds(false);
    }
}
