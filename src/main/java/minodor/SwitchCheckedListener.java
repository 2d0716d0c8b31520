/*
 * Serves as the check-change listener for four switches on different screens; the action number
 * decides both the type target is cast to and what happens. 0 stores the event-enabled state in
 * MinoDorDialogFragment's view model, 1 turns location-history auto refresh on or off, 2 updates a
 * chat tracker switch through a coroutine, and any other number logs an analytics event and posts
 * the traffic setting of TrackerActivity. A target that does not match its action makes the cast
 * throw ClassCastException on the first change.
 */
package minodor;

import android.os.Bundle;
import android.widget.CompoundButton;

import app.chat.ChatViewModel;
import app.chat.MessagesFragment;
import app.chat.UpdateTrackerSwitchCoroutine;
import app.tracker.TrackerViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

import locationhistory.LocationHistoryFragment;
import locationhistory.LocationHistoryViewModel;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Typed as Object so one class can serve every screen; the cast to the concrete type happens
     * in onCheckedChanged.
     */
    public final Object target;
    public final int action;

    public SwitchCheckedListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (action) {

            case 0:

                MinoDorDialogFragment zoneFragment = (MinoDorDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(zoneFragment, "this$0");
                LocationEventViewModel zoneViewModel = zoneFragment.viewModel;
                if (zoneViewModel != null) {
                    zoneViewModel.eventEnabled = isChecked;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;

            case 1:

                LocationHistoryFragment locationHistoryFragment = (LocationHistoryFragment) this.target;
                Intrinsics.checkNotNullParameter(locationHistoryFragment, "this$0");
                LocationHistoryViewModel viewModel = locationHistoryFragment.viewModel;
                if (viewModel != null) {
                    // autoRefresh is set first and then read back to decide: checked calls
                    // subscribe, unchecked calls stopLoading.
                    viewModel.autoRefresh = isChecked;
                    if (viewModel.autoRefresh) {
                        viewModel.subscribe();
                    } else {
                        viewModel.stopLoading();
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;

            case 2:

                MessagesFragment messagesFragment = (MessagesFragment) this.target;
                Intrinsics.checkNotNullParameter(messagesFragment, "this$0");
                ChatViewModel chatViewModel = messagesFragment.viewModel;
                if (chatViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String trackerId = messagesFragment.trackerId;
                if (trackerId != null) {
                    // Runs in the chat view model's own scope rather than a new one; an unset
                    // trackerId throws UninitializedPropertyAccessException before anything
                    // launches.
                    BuildersKt.launch(chatViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new UpdateTrackerSwitchCoroutine(chatViewModel, trackerId, isChecked, null));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("trackerId");
                throw null;

            default:

                TrackerActivity trackerActivity = (TrackerActivity) this.target;
                Intrinsics.checkNotNullParameter(trackerActivity, "this$0");
                TrackerViewModel trackerViewModel = trackerActivity.viewModel;
                if (trackerViewModel != null) {

                    FirebaseAnalytics firebaseAnalytics = trackerViewModel.analytics;

                    Intrinsics.checkNotNullParameter(firebaseAnalytics, "analytics");

                    // The logged value is the string 1 whatever the switch state; the state itself
                    // goes only to trafficEnabledLive. Example: switching off logs value 1 and
                    // posts false.
                    String value = String.valueOf(1);
                    Intrinsics.checkNotNullParameter(value, "value");

                    Bundle bundle = new Bundle();
                    bundle.putString("value", value);

                    firebaseAnalytics.logEvent("switch_traffic_enabled", bundle);

                    // postValue hands the state to the main thread, so observers see it after this
                    // callback returns.
                    trackerViewModel.trafficEnabledLive.postValue(isChecked);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;

        }
    }
}
