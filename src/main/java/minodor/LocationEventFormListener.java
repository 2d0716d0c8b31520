/*
 * Handles clicks in the MinoDorDialogFragment form, chosen by the action number given at
 * construction: 0 validates the event name and saves the event, 1 recentres the camera on the pin,
 * and any other value flips the enabled switch. Saving shows a waiting dialog and hands the work
 * to AddEventContinuation on a background coroutine. Recentring only writes camera fields and
 * raises moveCameraLive, which LocationEventObserver turns into the actual camera move.
 */
package minodor;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import app.model.LocationEvent;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;

import kotlin.text.StringsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import waiting.WaitingDialogFragment;

public final class LocationEventFormListener implements View.OnClickListener {

    public final MinoDorDialogFragment fragment;
    public final int action;

    public LocationEventFormListener(MinoDorDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {

            case 0:

                MinoDorDialogFragment formFragment = this.fragment;
                Intrinsics.checkNotNullParameter(formFragment, "this$0");
                TextInputLayout nameInput = formFragment.eventNameInput;
                if (nameInput != null) {
                    EditText nameEdit = nameInput.getEditText();
                    Intrinsics.checkNotNull(nameEdit);
                    // The name is kept as typed; only the emptiness test trims it, so "  Home " is
                    // saved with its spaces while "   " is rejected.
                    String text = nameEdit.getText().toString();
                    TextInputLayout nameInputForError = formFragment.eventNameInput;
                    if (nameInputForError != null) {

                        String error = text;
                        // Blank or whitespace-only input puts the fill-out-all-fields message on
                        // the field as its error and starts nothing.
                        if (StringsKt.trim(error).toString().length() == 0) {
                            error = formFragment.getString(R.string.fill_out_all_fields);
                        } else {

                            FragmentManager fragmentManager = formFragment.getParentFragmentManager();

                            String waitingMessage = formFragment.getString(R.string.add_update_location_events_message);
                            Intrinsics.checkNotNullExpressionValue(waitingMessage, "getString(R.string.add_u…_location_events_message)");
                            WaitingDialogFragment waitingDialogFragment = new WaitingDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("extra message", waitingMessage);
                            waitingDialogFragment.setArguments(bundle);
                            // The tag waiting dialog fragment lets LocationEventResultObserver
                            // find and remove this dialog once a save result arrives.
                            waitingDialogFragment.show(fragmentManager, "waiting dialog fragment");

                            LocationEventViewModel viewModel = formFragment.viewModel;
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            LocationEvent locationEvent = formFragment.existingLocationEvent;

                            // When the form edits an existing event its id is passed on; for a new
                            // event the id is null.
                            String locationEventId = locationEvent == null ?

                                    null : locationEvent.id;

                            // The scope is created for this call on Dispatchers.Default and is not
                            // tied to the fragment, so the save keeps running if the dialog
                            // closes.
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new AddEventContinuation(viewModel, locationEventId, text));

                            // Clearing the error after a valid submit removes any message left
                            // from an earlier blank attempt.
                            error = null;
                        }
                        nameInputForError.setError(error);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("eventNameInput");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("eventNameInput");
                throw null;

            case 1:

                MinoDorDialogFragment cameraFragment = this.fragment;
                Intrinsics.checkNotNullParameter(cameraFragment, "this$0");
                LocationEventViewModel cameraViewModel = cameraFragment.viewModel;
                if (cameraViewModel != null) {
                    // Resets the camera to the pin position while keeping the current zoom.
                    double latitude = cameraViewModel.latitude;
                    double longitude = cameraViewModel.longitude;
                    float zoom = cameraViewModel.cameraZoom;
                    cameraViewModel.cameraLatitude = latitude;
                    cameraViewModel.cameraLongitude = longitude;
                    cameraViewModel.cameraZoom = zoom;
                    // postValue hands the flag to the main thread, where LocationEventObserver
                    // moves the camera and resets the flag to false.
                    cameraViewModel.moveCameraLive.postValue(Boolean.TRUE);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;

            default:

                MinoDorDialogFragment switchFragment = this.fragment;
                Intrinsics.checkNotNullParameter(switchFragment, "this$0");
                SwitchCompat enabledSwitch = switchFragment.locationEventEnabledSwitch;
                if (enabledSwitch != null) {
                    // toggle flips the checked state as a tap would, so the switch's
                    // OnCheckedChangeListener is notified of the new state.
                    enabledSwitch.toggle();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("locationEventEnabledSwitch");
                    throw null;
                }

        }
    }
}
