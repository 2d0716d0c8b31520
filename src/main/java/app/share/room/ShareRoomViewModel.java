/*
 * Holds the analytics instance and three one-shot Boolean flags for the share dialog. Click
 * listeners set a flag to true, and observers set it back to false after acting on it.
 */
package app.share.room;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.tracker.create.AnalyticsValues;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class ShareRoomViewModel extends ViewModel {
    public final FirebaseAnalytics analytics;

    public final MutableLiveData<Boolean> roomIdCopied;

    public final MutableLiveData<Boolean> roomPasswordCopied;

    public final MutableLiveData<Boolean> shareAppRequested;

    public final void logEvent(String eventName) {
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        // Each event carries a single "value" parameter, produced by AnalyticsValues.intToString.
        Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("value", AnalyticsValues.intToString(firebaseAnalytics, "analytics", 1, "value")));
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public ShareRoomViewModel(FirebaseAnalytics firebaseAnalytics) {
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
        this.analytics = firebaseAnalytics;
        // All three flags start FALSE, so the first value delivered to each observer is ignored.
        Boolean initialValue = Boolean.FALSE;
        this.roomIdCopied = new MutableLiveData<>(initialValue);
        this.roomPasswordCopied = new MutableLiveData<>(initialValue);
        this.shareAppRequested = new MutableLiveData<>(initialValue);
    }
}
