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

/**
 * Full-screen dialog with two tabs; the view model decides which child fragment is shown through
 * its boolean events.
 */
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
        View findViewById2 = view.findViewById(R.id.telnoZoLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.telnoZoLayout)");
        this.tabLayout = (TabLayout) findViewById2;
        View view2 = this.tipButton;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationEventTipButton");
            throw null;
        }
        view2.setOnClickListener(new DialogActionClickListener(this, 12));
        // The view model is built here, in onViewCreated, so every other step that reads viewModel
        // must come after this line.
        Context context = requireContext();
        LocationEventViewModel created = new AnalyticsBuilder(new ContextHolder(context), null).getAuthViewModel();
        this.viewModel = created;
        // Observers are tied to getViewLifecycleOwner(), so they stop receiving when that lifecycle ends.
        created.tabZeroEvent.observe(getViewLifecycleOwner(), new FlagObserver(this, 0));
        LocationEventViewModel locationEventViewModel = this.viewModel;
        if (locationEventViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        locationEventViewModel.tabOneEvent.observe(getViewLifecycleOwner(), new FragmentEventObserver(this, 5));
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("telnoZoLayout");
            throw null;
        }
        LocationEventViewModel locationEventViewModel2 = this.viewModel;
        if (locationEventViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Selects the stored tab in the TabLayout before the listener is added, so this selection
        // does not go back through selectTab.
        tabLayout.selectTab(tabLayout.getTabAt(locationEventViewModel2.selectedTab), true);
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("telnoZoLayout");
            throw null;
        }
        TabSelectionListener listener = new TabSelectionListener(this);
        // register the listener only once (addOnTabSelectedListener skips a listener it holds)
        tabLayout2.addOnTabSelectedListener(listener);
        LocationEventViewModel locationEventViewModel3 = this.viewModel;
        if (locationEventViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        locationEventViewModel3.dismissEvent.observe(getViewLifecycleOwner(), new FlagObserver(this, 1));
        LocationEventViewModel locationEventViewModel4 = this.viewModel;
        if (locationEventViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Replays the stored tab now that all observers are in place, so the matching child
        // fragment is loaded on first display.
        locationEventViewModel4.selectTab(locationEventViewModel4.selectedTab);
    }

    /**
     * Position 0 shows the event tab; every other position shows the notification tab.
     */
    public final void showTab(int position) {
        Class cls;
        if (position == 0) {
            cls = TelnoZoEventFragment.class;
        } else {
            cls = LocationEventNotificationFragment.class;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever child is in the container, so only one tab fragment is shown at a
        // time.
        transaction.replace(R.id.locationEventMainFragmentContainer, cls, null);
        transaction.commit();
    }
}
