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

                MinoDorDialogFragment minoDorDialogFragment = this.fragment;
                int i = MinoDorDialogFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(minoDorDialogFragment, "this$0");
                TextInputLayout textInputLayout = minoDorDialogFragment.eventNameInput;
                if (textInputLayout != null) {
                    EditText editText = textInputLayout.getEditText();
                    Intrinsics.checkNotNull(editText);
                    String text = editText.getText().toString();
                    TextInputLayout textInputLayout2 = minoDorDialogFragment.eventNameInput;
                    if (textInputLayout2 != null) {

                        String str = text;
                        // Whitespace-only names count as empty and show the fill-out error instead
                        // of saving.
                        if (StringsKt.trim(str).toString().length() == 0) {
                            str = minoDorDialogFragment.getString(R.string.fill_out_all_fields);
                        } else {

                            FragmentManager supportFragmentManager = minoDorDialogFragment.getParentFragmentManager();

                            String string = minoDorDialogFragment.getString(R.string.add_update_location_events_message);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.add_u…_location_events_message)");
                            WaitingDialogFragment waitingDialogFragment = new WaitingDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("extra message", string);
                            waitingDialogFragment.setArguments(bundle);
                            // The tag "waiting dialog fragment" is what the save-result observer
                            // looks for to dismiss this dialog.
                            waitingDialogFragment.show(supportFragmentManager, "waiting dialog fragment");

                            LocationEventViewModel address = minoDorDialogFragment.viewModel;
                            if (address == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            LocationEvent locationEvent = minoDorDialogFragment.existingLocationEvent;

                            // A null id means a new event is added; otherwise the existing one is
                            // updated.
                            String locationEventId = locationEvent == null ?

                                    (String) null : locationEvent.id;

                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new AddEventContinuation(address, locationEventId, text));

                            // Clears any earlier error once a save has started.
                            str = (String) null;
                        }
                        // Runs on both paths: sets the error when empty, clears it after submit.
                        textInputLayout2.setError(str);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("eventNameInput");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("eventNameInput");
                throw null;

            case 1:

                MinoDorDialogFragment minoDorDialogFragment2 = this.fragment;
                int i2 = MinoDorDialogFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(minoDorDialogFragment2, "this$0");
                LocationEventViewModel address2 = minoDorDialogFragment2.viewModel;
                if (address2 != null) {
                    // Resets the camera to the pin position while keeping the current zoom.
                    double d = address2.latitude;
                    double d2 = address2.longitude;
                    float f = address2.cameraZoom;
                    address2.cameraLatitude = d;
                    address2.cameraLongitude = d2;
                    address2.cameraZoom = f;
                    // The observer of moveCameraLive performs the actual camera move.
                    address2.moveCameraLive.postValue(Boolean.TRUE);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;

            default:

                MinoDorDialogFragment minoDorDialogFragment3 = this.fragment;
                int i3 = MinoDorDialogFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(minoDorDialogFragment3, "this$0");
                SwitchCompat switchCompat = minoDorDialogFragment3.locationEventEnabledSwitch;
                if (switchCompat != null) {
                    // Toggling fires the switch's checked listener, which updates the view model.
                    switchCompat.toggle();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("locationEventEnabledSwitch");
                    throw null;
                }

        }
    }
}
