/*
 * Builds BillingViewModel instances wired to the given listener and to a BillingClient that
 * enables pending purchases and reports purchase updates back to the same view model. create
 * ignores modelClass and always returns a BillingViewModel, so the factory only fits requests for
 * that class.
 */
package app.ads;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;

import kotlin.jvm.internal.Intrinsics;

public final class BillingViewModelFactory implements ViewModelProvider.Factory {
    public final BillingViewModel.Listener listener;
    public final Context context;

    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        BillingViewModel viewModel = new BillingViewModel();
        BillingViewModel.Listener listener = this.listener;
        Context context = this.context;
        // The listener is attached before the context check, so with a null context the
        // IllegalArgumentException leaves a half-built instance that is simply discarded.
        viewModel.listener = listener;
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        viewModel.billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(viewModel).build();
        return (T) viewModel;
    }

    public BillingViewModelFactory(BillingViewModel.Listener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }
}
