package app.ads;

import a8.n_2;

import ad.bridge.m_2;
import ad.bridge.o_2;

/**
 * Receives ad lifecycle events from the ad bridge and forwards them to the helper, which
 * re-requests ads after each of three of them.
 */
public final class AlertHostListener extends n_2 {
    public final AdColonyHelper helper;

    public AlertHostListener(AdColonyHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final void L(m_2 ad) {
        // The callback is optional; a finished ad still triggers a new request when none is set.
        AdColonyHelper.Callback callback = this.helper.callback;
        if (callback != null) {
            callback.onFinished();
        }
        this.helper.requestAds(false);
    }

    @Override
    public final void M(m_2 ad) {
        this.helper.requestAds(false);
    }

    @Override
    public final void R(m_2 ad) {
        // Only stores the ad view and requests nothing.
        this.helper.adView = ad;
    }

    @Override
    public final void S(o_2 zone) {
        this.helper.requestAds(false);
    }
}
