/*
 * Shows the full-screen premium upgrade dialog: a list of benefits and four subscription buttons
 * whose prices come from the billing service. On view creation it gets activity-scoped
 * PremiumViewModel and BillingViewModel instances and links them through a PremiumBillingListener.
 * It then observes each LiveData that listener writes, fills both lists, starts the billing
 * connection and logs an open event. updatePrices copies a SKU's prices into the button models
 * tagged with that SKU.
 */
package premium.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.os.BundleKt;

import app.ads.BillingViewModel;
import app.ads.BillingViewModelFactory;
import app.ads.FullScreenDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import app.main.SpacingDecoration;
import app.premium.model.BenefitItemModel;
import app.premium.model.PremiumButtonModel;
import app.tracker.create.AnalyticsValues;
import kotlin.collections.ArraysKt;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.AnalyticsViewModelFactory;
import app.viewmodel.ContextHolder;

import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import valnotia.studios.papanam.R;

public final class UpgradePremiumFragment extends FullScreenDialogFragment {

    public PremiumViewModel viewModel;
    public RecyclerView upgradePremiumBenefitsRecycler;

    public RecyclerView premiumButtonsRecycler;

    public PremiumButtonsAdapter premiumButtonsRecyclerAdapter;

    public static final int DEFAULT_VALUE = 0;

    public UpgradePremiumFragment() {
        super(R.layout.upgrade_premium_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Picks the button models whose tag equals sku and edits them in place; ListAdapter cannot
     * detect edits to objects it already holds, hence the notifyDataSetChanged at the end.
     * Example: sku "bronze", price "$2.99" and introductory "$0.99" give the message "Pay $0.99
     * for the first 3 days, then $2.99 weekly." and button text "$0.99". With no introductory
     * price, the text becomes "$2.99" and the message is left as it was.
     */
    public final void updatePrices(String sku, SkuDetails skuDetails) {
        Iterable<PremiumButtonModel> iterable = premiumButtonsRecyclerAdapter.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(iterable, "premiumButtonsRecyclerAdapter.currentList");
        ArrayList<PremiumButtonModel> filteredBySku = new ArrayList<PremiumButtonModel>();
        for (Object o : iterable) {
            if (Intrinsics.areEqual(((PremiumButtonModel) o).tag, sku))
                filteredBySku.add((PremiumButtonModel) o);
        }
        for (PremiumButtonModel model : filteredBySku) {
            String price = skuDetails.getPrice();
            Intrinsics.checkNotNullExpressionValue(price, "skuDetails.price");
            String introductoryPrice = skuDetails.getIntroductoryPrice();
            Intrinsics.checkNotNullExpressionValue(introductoryPrice, "skuDetails.introductoryPrice");
            if (introductoryPrice.length() > 0 && Intrinsics.areEqual(sku, "bronze")) {
                String format = String.format("Pay %s for the first 3 days, then %s weekly.", Arrays.copyOf(new Object[]{introductoryPrice, price}, 2));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                Objects.requireNonNull(model);
                model.message = format;
            }
            // Any tier with an introductory price shows that price on its button, not only bronze.
            if (introductoryPrice.length() != 0) {
                price = introductoryPrice;
            }
            Objects.requireNonNull(model);
            model.buttonText = price;
        }
        if (premiumButtonsRecyclerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("premiumButtonsRecyclerAdapter");
            throw null;
        }
        premiumButtonsRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        upgradePremiumBenefitsRecycler = view.findViewById(R.id.upgradePremiumBenefitsRecycler);
        View buttonsView = view.findViewById(R.id.premiumButtonsRecycler);
        Intrinsics.checkNotNullExpressionValue(buttonsView, "findViewById(R.id.premiumButtonsRecycler)");
        premiumButtonsRecycler = (RecyclerView) buttonsView;
        // Four buttons in bronze, silver, gold, diamond order, each built with a "$0.00" price
        // string and a lowercase tier name.
        List<PremiumButtonModel> buttons = ArraysKt.asList(new PremiumButtonModel[]{new PremiumButtonModel("Bronze", "Subscribe every week", "$0.00", "bronze", R.color.bronze, R.drawable.bronze_button_drawable), new PremiumButtonModel("Silver", "Subscribe every month.", "$0.00", "silver", R.color.silver, R.drawable.silver_button_drawable), new PremiumButtonModel("Gold", "Subscribe every 3 months.", "$0.00", "gold", R.color.hokey_pokey, R.drawable.gold_button_drawable), new PremiumButtonModel("Diamond", "Subscribe every year.", "$0.00", "diamond", R.color.fountain_blue, R.drawable.diamond_button_drawable)});

        Context context = requireContext();
        FirebaseAnalytics firebaseAnalytics = new AnalyticsBuilder(new ContextHolder(context), null).initAnalytics();
        // view models are scoped to the hosting activity
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context, new AnalyticsViewModelFactory(firebaseAnalytics)).get(PremiumViewModel.class);
        Context billingContext = requireContext();
        // Both providers need the host context to be a ViewModelStoreOwner, or the cast fails.
        // ViewModelProvider uses the factory, and so builds the listener, only when the activity
        // has no BillingViewModel yet; later views reuse the existing one. pBilling must be set
        // here before any getPBilling call below.
        viewModel.pBilling = new ViewModelProvider((ViewModelStoreOwner) billingContext, new BillingViewModelFactory(new PremiumBillingListener(viewModel), billingContext))
                .get(BillingViewModel.class);

        // Observers are bound to the view lifecycle, so they are removed when this view is
        // destroyed, and each new view registers its own.
        viewModel.getPBilling().resultLiveData.observe(getViewLifecycleOwner(), new PremiumStateObserver(this, 0));
        viewModel.premiumStatus.observe(getViewLifecycleOwner(), new PremiumValueObserver(this, 0));
        viewModel.goldSku.observe(getViewLifecycleOwner(), new PremiumStateObserver(this, 1));
        viewModel.diamondSku.observe(getViewLifecycleOwner(), new PremiumValueObserver(this, 1));
        viewModel.silverSku.observe(getViewLifecycleOwner(), new PremiumStateObserver(this, 2));
        viewModel.bronzeSku.observe(getViewLifecycleOwner(), new PremiumValueObserver(this, 2));
        viewModel.billingFlowErrorState.observe(getViewLifecycleOwner(), new PremiumStateObserver(this, 3));
        viewModel.purchaseErrorState.observe(getViewLifecycleOwner(), new PremiumValueObserver(this, 3));

        ListAdapter<BenefitItemModel, BenefitsAdapter.BenefitsViewHolder> benefitsAdapter = new BenefitsAdapter();
        // The header row carries nine nested sub-benefits; the five rows after it are plain
        // entries, each with its own color string.
        BenefitItemModel header = new BenefitItemModel("You can share the following premium benefits with your room members if you are the admin.", "#5eaebf");
        header.subBenefits = ArraysKt.asList(new BenefitItemModel[]{new BenefitItemModel("No time limit in sending room messages", "#cf3429"), new BenefitItemModel("Maximum of 1000 characters in sending messages", "#bed431"), new BenefitItemModel("Faster update times for room locations available", "#6d44ab"), new BenefitItemModel("Add up to 100 pins (all member pins combined) in a room", "#FF03DAC5"), new BenefitItemModel("Unlimited back reading in room messages", "#993f9e"), new BenefitItemModel("Adding of location triggers up to 30", "#c97734"), new BenefitItemModel("Unlimited loading of trigger notifications", "#f542a7"), new BenefitItemModel("Trigger notifications can be filtered by date and time", "#3e964b"), new BenefitItemModel("Recording and accessing location history", "#82575e")});
        benefitsAdapter.submitList(ArraysKt.asList(new BenefitItemModel[]{header, new BenefitItemModel("Unlimited rooms", "#c238c7"), new BenefitItemModel("No advertisements", "#5ba1e3"), new BenefitItemModel("Unlimited saving of place's coordinates", "#e66430"), new BenefitItemModel("Changeable room password", "#FF0000"), new BenefitItemModel("Maximum of 30 room capacity", "#808080")}));
        upgradePremiumBenefitsRecycler.setAdapter(benefitsAdapter);

        premiumButtonsRecyclerAdapter = new PremiumButtonsAdapter(viewModel);
        premiumButtonsRecyclerAdapter.submitList(buttons);
        premiumButtonsRecycler.setAdapter(premiumButtonsRecyclerAdapter);

        upgradePremiumBenefitsRecycler.addItemDecoration(new SpacingDecoration(4));
        premiumButtonsRecycler.addItemDecoration(new SpacingDecoration(5));

        // A new ArrayList is a different instance from the list submitted above, so ListAdapter
        // diffs it instead of skipping it as the same list.
        premiumButtonsRecyclerAdapter.submitList(new ArrayList<PremiumButtonModel>(buttons));
        BillingViewModel playBilling = viewModel.getPBilling();
        // The BillingViewModel serves as its own connection listener. Connecting last means
        // billing callbacks start only after the adapter and observers exist.
        playBilling.getBillingClient().startConnection(playBilling);

        // Logged on every view creation, including each time the dialog is reopened.
        FirebaseAnalytics analytics = viewModel.analytics;
        Bundle bundle = BundleKt.bundleOf(new kotlin.Pair<>("value", AnalyticsValues.intToString(analytics, "analytics", 1, "value")));
        analytics.logEvent("open_upgrade_premium_activity", bundle);
    }
}
