/*
 * A full-screen dialog that hosts two tab pages and swaps a child fragment in its container to
 * match the selected tab. onViewCreated wires everything in a set order: it looks up the views,
 * gets a LocationEventViewModel, attaches observers to its tab-zero, tab-one and dismiss flags,
 * syncs the TabLayout to the stored selectedTab, then adds the tab listener and replays that
 * selection. After that, a tab tap goes TabSelectionListener → viewModel.selectTab → posted flag →
 * observer, which ends in showTab for tab zero, and the dismiss flag ends in dismiss().
 */
package app.locationevent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;
import ad.bridge.ViewUtils;
import kotlin.jvm.internal.Intrinsics;
import valnotia.studios.papanam.R;
import app.locationevents.LocationEventNotificationFragment;
import telnozo.TelnoZoEventFragment;
import app.tracker.create.FragmentEventObserver;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

public final class LocationEventDialogFragment extends FullScreenDialogFragment {
    public static final int START_TAB = 0;
    public LocationEventViewModel viewModel;
    public View tipButton;
    public TabLayout tabLayout;

    public LocationEventDialogFragment() {
        super(R.layout.location_event_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.tipButton = ViewUtils.findRequiredView(view, "view", R.id.locationEventTipButton,
                "findViewById(R.id.locationEventTipButton)");
        View tabLayoutView = view.findViewById(R.id.telnoZoLayout);
        Intrinsics.checkNotNullExpressionValue(tabLayoutView, "findViewById(R.id.telnoZoLayout)");
        this.tabLayout = (TabLayout) tabLayoutView;
        View tipButtonView = this.tipButton;
        if (tipButtonView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationEventTipButton");
            throw null;
        }
        tipButtonView.setOnClickListener(new DialogActionClickListener(this, 12));
        Context context = requireContext();
        LocationEventViewModel createdViewModel = new AnalyticsBuilder(new ContextHolder(context), null).getLocationEventDialogViewModel();
        // The view model is stored in the field before any observer or listener is registered,
        // because FlagObserver and TabSelectionListener read host.viewModel and throw if it is
        // still unset.
        this.viewModel = createdViewModel;
        // Observers are tied to getViewLifecycleOwner(), so they stop receiving when that lifecycle ends.
        createdViewModel.tabZeroEvent.observe(getViewLifecycleOwner(), new FlagObserver(this, 0));
        LocationEventViewModel viewModelForTabOne = this.viewModel;
        if (viewModelForTabOne == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModelForTabOne.tabOneEvent.observe(getViewLifecycleOwner(), new FragmentEventObserver(this, 5));
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("telnoZoLayout");
            throw null;
        }
        LocationEventViewModel viewModelForSelection = this.viewModel;
        if (viewModelForSelection == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The tab for the stored selectedTab (0 for a fresh LocationEventViewModel) is selected
        // before the listener is added, so this programmatic selection never reaches
        // TabSelectionListener. The page content is loaded by the explicit replay at the end
        // instead.
        tabLayout.selectTab(tabLayout.getTabAt(viewModelForSelection.selectedTab), true);
        TabLayout tabLayoutForListener = this.tabLayout;
        if (tabLayoutForListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("telnoZoLayout");
            throw null;
        }
        TabSelectionListener listener = new TabSelectionListener(this);
        // register the listener only once (addOnTabSelectedListener skips a listener it holds)
        tabLayoutForListener.addOnTabSelectedListener(listener);
        LocationEventViewModel viewModelForDismiss = this.viewModel;
        if (viewModelForDismiss == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Kind 1 makes FlagObserver treat this flag as the signal to close the dialog.
        viewModelForDismiss.dismissEvent.observe(getViewLifecycleOwner(), new FlagObserver(this, 1));
        LocationEventViewModel viewModelForReplay = this.viewModel;
        if (viewModelForReplay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Replays the stored tab through selectTab, which posts true to that tab's flag. With
        // selectedTab 0, the value reaches the kind-0 FlagObserver, which clears it and calls
        // showTab(0). Because postValue delivers later on the main thread, every observer is
        // already registered when the value arrives.
        viewModelForReplay.selectTab(viewModelForReplay.selectedTab);
    }

    /**
     * Position 0 maps to TelnoZoEventFragment, and every other position maps to
     * LocationEventNotificationFragment. For example, showTab(1) and showTab(2) both load the
     * notification page.
     */
    public final void showTab(int position) {
        Class tabClass;
        if (position == 0) {
            tabClass = TelnoZoEventFragment.class;
        } else {
            tabClass = LocationEventNotificationFragment.class;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container holds first, so only one tab page is
        // shown at a time. The child fragment manager ties the page to this dialog.
        transaction.replace(R.id.locationEventMainFragmentContainer, tabClass, null);
        // commit() schedules the transaction instead of running it at once.
        transaction.commit();
    }
}
