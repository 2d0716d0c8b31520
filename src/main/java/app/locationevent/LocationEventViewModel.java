/*
 * Holds the dialog's selected tab index and three Boolean flags that the fragment observes.
 * selectTab raises the flag for tab 0 or 1 and records the index, while the fragment's observers
 * reset the flags after acting.
 */
package app.locationevent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class LocationEventViewModel extends ViewModel {
    public final MutableLiveData<Boolean> tabOneEvent;
    public final MutableLiveData<Boolean> tabZeroEvent;
    public int selectedTab;
    public final MutableLiveData<Boolean> dismissEvent;

    public LocationEventViewModel() {
        // Every flag starts false, so a freshly attached observer sees false and does nothing.
        Boolean initial = Boolean.FALSE;
        this.tabZeroEvent = new MutableLiveData<>(initial);
        this.tabOneEvent = new MutableLiveData<>(initial);
        this.dismissEvent = new MutableLiveData<>(initial);
    }

    /**
     * A tab other than 0 or 1, such as 2, posts no flag but is still stored in selectedTab.
     * postValue delivers later on the main thread, so if several calls happen before delivery,
     * only the last value posted to each flag is delivered.
     */
    public final void selectTab(int tab) {
        MutableLiveData<Boolean> event;
        if (tab != 0) {
            if (tab == 1) {
                event = this.tabOneEvent;
                event.postValue(Boolean.TRUE);
            }
        } else {
            event = this.tabZeroEvent;
            event.postValue(Boolean.TRUE);
        }
        this.selectedTab = tab;
    }
}
