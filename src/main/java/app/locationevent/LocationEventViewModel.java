package app.locationevent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.b0_2;

/**
 * Keeps the selected tab index and one-shot boolean events that the dialog observes.
 */
public final class LocationEventViewModel extends ViewModel {
    public final b0_2<Boolean> tabOneEvent;
    public final b0_2<Boolean> tabZeroEvent;
    public int selectedTab;
    public final b0_2<Boolean> dismissEvent;

    public LocationEventViewModel() {
        Boolean initial = Boolean.FALSE;
        this.tabZeroEvent = new b0_2<>(initial);
        this.tabOneEvent = new b0_2<>(initial);
        this.dismissEvent = new b0_2<>(initial);
    }

    public final void selectTab(int tab) {
        b0_2<Boolean> event;
        // Indices other than 0 and 1 post no event but are still stored as selectedTab.
        if (tab != 0) {
            if (tab == 1) {
                event = this.tabOneEvent;
                event.j(Boolean.TRUE);
            }
        } else {
            event = this.tabZeroEvent;
            event.j(Boolean.TRUE);
        }
        this.selectedTab = tab;
    }
}
