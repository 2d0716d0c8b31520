package app.locationevent;

import com.google.android.material.tabs.TabLayout;

import checks.Checks;

/**
 * Forwards tab selections from the TabLayout to the view model; only c reacts, the other two
 * callbacks do nothing.
 */
public final class TabSelectionListener implements TabLayout.d_2 {
    public final LocationEventDialogFragment host;

    @Override
    public void b(TabLayout.Tab tab) {
    }

    public TabSelectionListener(LocationEventDialogFragment host) {
        this.host = host;
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void c(TabLayout.Tab tab) {
        if (tab != null) {
            LocationEventViewModel viewModel = host.viewModel;
            if (viewModel != null) {
                // The tab's position becomes the selected tab index, 0 or 1.
                viewModel.selectTab(tab.d);
                return;
            }
            Checks.throwUninitialized("viewModel");
            throw null;
        }
    }
}
