/*
 * Holds the premium screen's state across fragment views. It keeps LiveData for premium status,
 * the details of each of the four subscription tiers, and two error flags that start at false. It
 * also holds the analytics instance and the billing view model, which the fragment assigns after
 * construction.
 */
package premium.upgrade;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ads.BillingViewModel;
import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class PremiumViewModel extends ViewModel {

    public final FirebaseAnalytics analytics;
    public BillingViewModel pBilling;
    public boolean isInitialized;
    public final MutableLiveData<Boolean> premiumStatus = new MutableLiveData<>();
    public final MutableLiveData<SkuDetails> goldSku = new MutableLiveData<>();
    public final MutableLiveData<SkuDetails> silverSku = new MutableLiveData<>();
    public final MutableLiveData<SkuDetails> bronzeSku = new MutableLiveData<>();
    public final MutableLiveData<SkuDetails> diamondSku = new MutableLiveData<>();
    public final MutableLiveData<Boolean> purchaseErrorState = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> billingFlowErrorState = new MutableLiveData<>(Boolean.FALSE);

    public PremiumViewModel(FirebaseAnalytics firebaseAnalytics) {
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
        analytics = firebaseAnalytics;
    }

    /**
     * Returns pBilling once it has been assigned. Before that, the Kotlin intrinsic throws an
     * UninitializedPropertyAccessException, so the throw null after it is never reached.
     */
    public final BillingViewModel getPBilling() {
        BillingViewModel pBilling = this.pBilling;
        if (pBilling != null) {
            return pBilling;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pBilling");
        throw null;
    }
}
