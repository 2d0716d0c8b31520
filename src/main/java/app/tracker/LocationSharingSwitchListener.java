/*
 * Reacts to the location-sharing switch. It shows a waiting dialog whose message matches the new
 * state, enable or disable. It then launches LocationSharingCoroutine on the view model scope with
 * the checked state and two view-model callbacks, LocationSharingEnabledAction and
 * ViewModelErrorAction. The dialog is shown before the coroutine starts, so it is already up while
 * the change runs.
 */
package app.tracker;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;
import dialogs.DialogUtils;
import waiting.WaitingDialogFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

public final class LocationSharingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final TrackerActivity activity;

    public LocationSharingSwitchListener(TrackerActivity trackerActivity) {
        this.activity = trackerActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TrackerActivity trackerActivity = this.activity;
        Intrinsics.checkNotNullParameter(trackerActivity, "this$0");
        // isChecked picks the message: true gives the enable text, false the disable text.
        String message = trackerActivity.getString(isChecked ? R.string.enable_location_sharing_message : R.string.disable_location_sharing_message);
        Intrinsics.checkNotNullExpressionValue(message, "getString(if (b) R.strin…location_sharing_message)");
        FragmentManager fragmentManager = trackerActivity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        // The message goes into the dialog arguments under "extra message", and the dialog is
        // added with the tag "waiting dialog fragment".
        DialogUtils.showDialog("extra message", message, new WaitingDialogFragment(), fragmentManager, "waiting dialog fragment");
        TrackerViewModel viewModel = trackerActivity.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        LocationSharingEnabledAction enabledAction = new LocationSharingEnabledAction(viewModel);
        ViewModelErrorAction errorAction = new ViewModelErrorAction(viewModel);
        // CoroutineStart.DEFAULT schedules the coroutine at once, and tying it to the view model
        // scope ends it if that scope is cancelled.
        BuildersKt.launch(viewModel.getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationSharingCoroutine(viewModel, isChecked, enabledAction, errorAction));
    }
}
