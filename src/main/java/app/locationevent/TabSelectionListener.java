package app.locationevent;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards tab selections from the TabLayout to the view model; only onTabSelected reacts, the other two
 * callbacks do nothing.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final LocationEventDialogFragment host;

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public TabSelectionListener(LocationEventDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            LocationEventViewModel viewModel = host.viewModel;
            if (viewModel != null) {
                // The tab's position becomes the selected tab index, 0 or 1.
                viewModel.selectTab(tab.getPosition());
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
