/*
 * Holds the location event list for one account and decides what the screen should do when the
 * user asks to add or edit an event. Paged events come from a Pager whose factory builds a new
 * LocationEventPagingSource from the current account and both repos each time paging needs one;
 * the result is cached in the view model scope. refreshEvents cancels any running database
 * observation and invalidates the current source. When an account is set, it then starts a new
 * observation that records the event count and invalidates again. updateEventState uses that
 * count, the premium state and the source's loadedCount to post either a flag or a request to
 * eventList.
 */
package telnozo;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingSource;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

import app.datasource.paging.LocationEventPagingSource;
import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.model.LocationEvent;
import app.model.Tracker;
import kotlin.collections.CollectionsKt;

import java.util.List;

import androidx.paging.PagingLiveData;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScopeKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class LocationEventViewModel extends ViewModel {

    public final SharedPreferenceRepo preferenceRepo;
    public final FirebaseDatabaseRepo firebaseRepo;
    public final LiveData<PagingData<LocationEvent>> locationEvents;
    public final MutableLiveData<List<LocationEvent>> eventList;
    public final MutableLiveData<Boolean> triggersLoading;
    public final MutableLiveData<Boolean> premiumDialog;
    public final MutableLiveData<Boolean> maxTriggerReached;
    public final MutableLiveData<Boolean> scrollRequest;
    /**
     * Read by the paging factory and by refreshEvents; while it is null, refreshEvents starts no
     * observation.
     */
    public Tracker account;
    /**
     * Null means no count has arrived since the last refresh, and updateEventState then reports
     * loading for a new event.
     */
    public Integer lastEventCount;
    /**
     * Cancels the current observation; each refreshEvents that has an account replaces it.
     */
    public Function0<Unit> cancelAction;
    /**
     * Holds the source most recently built by the factory and is null until paging first asks for
     * one.
     */
    public LocationEventPagingSource eventSource;

    public LocationEventViewModel(SharedPreferenceRepo preferenceRepo, FirebaseDatabaseRepo firebaseRepo) {
        Intrinsics.checkNotNullParameter(
                preferenceRepo,
                "sharedPreferenceRepo"
        );

        Intrinsics.checkNotNullParameter(
                firebaseRepo,
                "firebaseDatabaseRepo"
        );

        this.preferenceRepo = preferenceRepo;
        this.firebaseRepo = firebaseRepo;

        // Creates a fresh paging source for the current account on every load
        final class PagingSourceFactory extends Lambda implements Function0 {
            PagingSourceFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                LocationEventViewModel viewModel = LocationEventViewModel.this;
                // The source is stored in the field so refreshEvents and the listener can
                // invalidate it and updateEventState can read its loadedCount.
                viewModel.eventSource = new LocationEventPagingSource(
                        viewModel.account,
                        viewModel.preferenceRepo,
                        viewModel.firebaseRepo
                );

                LocationEventPagingSource pagingSource = LocationEventViewModel.this.eventSource;
                Intrinsics.checkNotNull(pagingSource);
                return pagingSource;
            }
        }

        // Pages hold 10 items with a prefetch distance of 10 and placeholders disabled; there is
        // no initial key, so the source starts from its own first page.
        Pager pager = new Pager(
                new PagingConfig(
                        10,
                        10,
                        false
                ),
                null,
                new PagingSourceFactory()
        );

        // Caching in viewModelScope lets a new observer after a configuration change reuse loaded
        // pages instead of starting over; the cache ends when the view model is cleared.
        LiveData cachedEvents = PagingLiveData.cachedIn(
                PagingLiveData.getLiveData(pager),
                ViewModelKt.getViewModelScope(this)
        );

        this.locationEvents = cachedEvents;
        this.eventList = new MutableLiveData<>();
        Boolean initialValue = Boolean.FALSE;
        this.triggersLoading = new MutableLiveData<>(initialValue);
        this.premiumDialog = new MutableLiveData<>(initialValue);
        this.maxTriggerReached = new MutableLiveData<>(initialValue);
        this.scrollRequest = new MutableLiveData<>(initialValue);
    }

    public final void refreshEvents() {
        Tracker account = this.account;
        // The count is cleared so that, until the new observation reports, updateEventState treats
        // it as unknown.
        this.lastEventCount = null;
        Function0<Unit> cancelAction = this.cancelAction;
        if (cancelAction != null) {
            // This stops the previous observation, so an observation for an earlier account no
            // longer updates this view model.
            cancelAction.invoke();
        }

        PagingSource pagingSource = eventSource;
        if (pagingSource != null) {
            // Invalidating makes the Pager call the factory for a new source, which reads the
            // current account.
            pagingSource.invalidate();
        }

        LocationEventPagingSource currentSource = this.eventSource;
        if (currentSource != null) {
            currentSource.loadedCount = 0;
        }

        if (account != null) {
            // Stores the new event count, invalidates the paging source and starts the update task
            final class EventsListener extends Lambda implements Function2 {
                EventsListener() {
                    super(2);
                }

                @Override
                public Object invoke(Object value, Object extra) {
                    List events = (List) value;
                    Long extraValue = (Long) extra;
                    Intrinsics.checkNotNullParameter(
                            events,
                            "events"
                    );

                    // For example, a list of 3 events sets lastEventCount to 3, which
                    // updateEventState compares against the non-premium limit of 2.
                    LocationEventViewModel.this.lastEventCount = events.size();
                    PagingSource source = LocationEventViewModel.this.eventSource;
                    if (source != null) {
                        source.invalidate();
                    }

                    // The task runs on the Default dispatcher in a standalone scope, not
                    // viewModelScope, so clearing this view model does not cancel it.
                    BuildersKt.launch(
                            CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            new LocationEventsUpdateTask(LocationEventViewModel.this, null)
                    );

                    return Unit.INSTANCE;
                }
            }

            EventsListener eventsListener = new EventsListener();
            int limitedMode = 2;
            int observeMode;
            // Mode 2 applies only when neither the account nor the stored preference marks the
            // user as premium; either one gives mode 1.
            if (!account.premium && !this.preferenceRepo.isPremiumUser()) {
                observeMode = limitedMode;
            } else {
                observeMode = 1;
            }

            // The returned function is kept so the next refresh can stop this observation.
            this.cancelAction = this.firebaseRepo.observeLocationEvents(account.id, true, observeMode, null, eventsListener, null);
        }
    }

    public final void updateEventState(LocationEvent event) {
        Integer eventCount = this.lastEventCount;
        boolean hasPremium;
        // Premium comes from the stored preference or, failing that, from the account flag; a null
        // account counts as not premium.
        if (!this.preferenceRepo.isPremiumUser()) {
            Tracker currentAccount = this.account;
            boolean accountPremium;
            if (currentAccount != null && currentAccount.premium) {
                accountPremium = true;
            } else {
                accountPremium = false;
            }

            if (accountPremium) {
                hasPremium = true;
            } else {
                hasPremium = false;
            }
        } else {
            hasPremium = true;
        }

        LocationEventPagingSource source = this.eventSource;
        MutableLiveData target;
        // For example, when no source exists yet, or when a new event is requested before any
        // count has arrived, this posts triggersLoading and the fragment shows a loading toast.
        if ((event == null && eventCount == null) || source == null) {
            target = this.triggersLoading;
        } else if (event == null && eventCount != null && eventCount >= 2 && !hasPremium) {
            // without premium only two events can be added
            target = this.premiumDialog;
        } else if (event == null && eventCount != null && source.loadedCount >= 30 && hasPremium) {
            // the maximum trigger count is reached
            target = this.maxTriggerReached;
        } else {
            // Editing an existing event always ends here, whatever the count. A new event ends
            // here only when it is within the limits; for example, a non-premium user with a count
            // of 1 posts a list holding null.
            eventList.postValue(CollectionsKt.listOf(event));
            return;
        }

        Boolean value = true;
        // postValue hands the value to the main thread, so this works from any thread; the
        // observers then reset the flag to false.
        target.postValue(value);
    }
}
