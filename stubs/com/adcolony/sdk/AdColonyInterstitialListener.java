// Stand-in for the AdColony ads SDK's AdColonyInterstitialListener: the answers to an interstitial
// request and the life of a shown ad. The SDK stand-in only ever answers onRequestNotFilled.
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onOpened(AdColonyInterstitial ad) {
    }

    public void onClosed(AdColonyInterstitial ad) {
    }

    public void onExpiring(AdColonyInterstitial ad) {
    }
}
