package app.tracker;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import d3.v0_2;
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
        int initialFlag = TrackerActivity.INITIAL_FLAG;
        v0_2.g(trackerActivity, "this$0");
        String message = trackerActivity.getString(isChecked ? R.string.enable_location_sharing_message : R.string.disable_location_sharing_message);
        v0_2.e(message, "getString(if (b) R.strin…location_sharing_message)");
        FragmentManager fragmentManager = trackerActivity.getSupportFragmentManager();
        v0_2.e(fragmentManager, "supportFragmentManager");
        // A waiting dialog appears before the coroutine starts, so the enabled or error action has
        // to close it.
        DialogUtils.showDialog("extra message", message, new WaitingDialogFragment(), fragmentManager, "waiting dialog fragment");
        TrackerViewModel viewModel = trackerActivity.viewModel;
        if (viewModel == null) {
            v0_2.m("viewModel");
            throw null;
        }
        LocationSharingEnabledAction enabledAction = new LocationSharingEnabledAction(viewModel);
        ViewModelErrorAction errorAction = new ViewModelErrorAction(viewModel);
        // The request is launched in viewModelScope, so clearing the view model cancels it.
        BuildersKt.launch(viewModel.getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationSharingCoroutine(viewModel, isChecked, enabledAction, errorAction));
    }
}
