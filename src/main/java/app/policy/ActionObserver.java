package app.policy;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.addplace.AddOrUpdatePlaceCallback;
import app.addplace.AddOrUpdatePlaceFragment;
import app.addplace.AddOrUpdatePlaceViewModel;
import app.ads.FullScreenDialogFragment;
import kotlin.Pair;
import app.model.UserLocation;
import app.room.edit.DismissDialogLambda;
import app.room.edit.EditRoomFragment;
import app.room.edit.EditRoomViewModel;
import app.billing.SplashScreenActivityViewModel;
import app.tracker.AddOrUpdatePlaceContinuation;
import app.tracker.TrackerViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.AppComponent;

import minodor.MinoDorDialogFragment;
import minodor.LocationEventViewModel;

import valnotia.studios.papanam.R;

import savedplaces.SavedPlacesFragment;
import savedplaces.SavedPlacesViewModel;

/**
 * Same dispatch scheme as ResultObserver, but the constructor accepts only a
 * FullScreenDialogFragment owner. Its case numbers are independent of ResultObserver's.
 */
public final class ActionObserver implements Observer {
    // Selects which fragment and live data this observer serves
    public final int type;
    public final Object owner;
    public final Object argument;

    public ActionObserver(FullScreenDialogFragment fragment, Object value, int kind) {
        this.type = kind;
        this.owner = fragment;
        this.argument = value;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                PolicyDialogFragment fragment = (PolicyDialogFragment) this.owner;
                SplashScreenActivityViewModel splashViewModel = (SplashScreenActivityViewModel) this.argument;
                Boolean isAccepted = (Boolean) value;
                int requestCode = PolicyDialogFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(splashViewModel, "$splashScreenActivityViewModel");
                Intrinsics.checkNotNullExpressionValue(isAccepted, "it");
                // True here means the user declined the policy. It shows a toast and then requests
                // that the app exit.
                if (isAccepted) {
                    PolicyViewModel policyViewModel = fragment.viewModel;
                    if (policyViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    policyViewModel.notAccepted.setValue(Boolean.FALSE);
                    Context context = fragment.requireContext();
                    String s = fragment.getString(R.string.policy_not_accepted);
                    Intrinsics.checkNotNullExpressionValue(s, "getString(R.string.policy_not_accepted)");
                    Toast.makeText(context, s, 0).show();
                    // Posted, so the exit is handled after this callback returns.
                    splashViewModel.exitEvent.postValue(Boolean.TRUE);
                }
                return;
            case 1:
                AddOrUpdatePlaceFragment fragment4 = (AddOrUpdatePlaceFragment) this.owner;
                AppComponent component = (AppComponent) this.argument;
                String placeName = (String) value;
                int flags = AddOrUpdatePlaceFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                Intrinsics.checkNotNullParameter(component, "$component");
                // A null name means no request. A non-null name, even an empty one, starts the add
                // or update.
                if (placeName != null) {
                    AddOrUpdatePlaceViewModel viewModel = fragment4.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.nameToSave.setValue(null);
                    TrackerViewModel trackerViewModel = ((AnalyticsBuilder) component).getTrackerViewModel();
                    AddOrUpdatePlaceCallback addOrUpdatePlaceCallback = new AddOrUpdatePlaceCallback(fragment4, trackerViewModel);
                    String trackerId = fragment4.trackerId;
                    if (trackerId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trackerId");
                        throw null;
                    }
                    UserLocation.Place selectedPlace = fragment4.selectedPlace;
                    // With no selected place, the id and coordinates are all null, which is passed
                    // on to the continuation.
                    String placeId = selectedPlace == null ? null : selectedPlace.id;
                    Double latitude = selectedPlace == null ? null : Double.valueOf(selectedPlace.lat);
                    UserLocation.Place placeForCoords = fragment4.selectedPlace;
                    Double longitude = placeForCoords == null ? null : Double.valueOf(placeForCoords.lng);
                    AddOrUpdatePlaceViewModel viewModel2 = fragment4.viewModel;
                    if (viewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The work is launched in the tracker view model's scope, so it outlives this
                    // fragment. The 3 marks the two nulls before it as defaults.
                    BuildersKt.launch(trackerViewModel.getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddOrUpdatePlaceContinuation(latitude, trackerViewModel, longitude, placeId, placeName, trackerId, viewModel2.icon, addOrUpdatePlaceCallback));
                }
                return;
            case 2:
                EditRoomFragment fragment3 = (EditRoomFragment) this.owner;
                AppComponent component3 = (AppComponent) this.argument;
                Boolean isSuccess = (Boolean) value;
                int requestCode2 = EditRoomFragment.DEFAULT_ARG;
                int messageResource;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                Intrinsics.checkNotNullParameter(component3, "$component");
                if (isSuccess != null) {
                    EditRoomViewModel viewModel3 = fragment3.viewModel;
                    if (viewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel3.updateRoomEvent.setValue(null);
                    // Only success posts the dismiss action. Both outcomes remove the waiting
                    // dialog and show a toast with the matching message.
                    if (isSuccess) {
                        TrackerViewModel tracker = ((AnalyticsBuilder) component3).getTrackerViewModel();
                        DismissDialogLambda dismissDialogLambda = new DismissDialogLambda(fragment3);
                        tracker.actionLive.postValue(dismissDialogLambda);
                        messageResource = R.string.room_update_success;
                    } else {
                        messageResource = R.string.updating_room_failed;
                    }
                    // Remove any waiting dialog that is still shown
                    FragmentManager fragmentManager = fragment3.getParentFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Iterable fragments = fragmentManager.getFragments();
                    Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
                    for (Fragment f : (Iterable<Fragment>) fragments) {
                        if (Intrinsics.areEqual(f.getTag(), "waiting dialog fragment")) {
                            transaction.remove(f);
                        }
                    }
                    transaction.commit();
                    Context context2 = fragment3.requireContext();
                    String s2 = fragment3.getString(messageResource);
                    Intrinsics.checkNotNullExpressionValue(s2, "getString(mess)");
                    Toast.makeText(context2, s2, 0).show();
                }
                return;
            case 3:
                MinoDorDialogFragment fragment2 = (MinoDorDialogFragment) this.owner;
                telnozo.LocationEventViewModel locationEventViewModel = (telnozo.LocationEventViewModel) this.argument;
                Boolean isDeleted = (Boolean) value;
                int flags3 = MinoDorDialogFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(locationEventViewModel, "$locationTabEventDialogFragmentViewModel");
                if (isDeleted != null) {
                    LocationEventViewModel viewModel4 = fragment2.viewModel;
                    if (viewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel4.deleteResult.setValue(null);
                    // On failure the dialog stays open and only a toast is shown. The waiting
                    // dialog is removed in both cases.
                    if (isDeleted) {
                        locationEventViewModel.refreshEvents();
                        fragment2.dismiss();
                    } else {
                        Context context3 = fragment2.requireContext();
                        String s3 = fragment2.getString(R.string.delete_location_event_failed);
                        Intrinsics.checkNotNullExpressionValue(s3, "getString(R.string.delete_location_event_failed)");
                        Toast.makeText(context3, s3, 0).show();
                    }
                    // Remove any waiting dialog that is still shown
                    FragmentManager fragmentManager2 = fragment2.getParentFragmentManager();
                    FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                    Iterable fragments2 = fragmentManager2.getFragments();
                    Intrinsics.checkNotNullExpressionValue(fragments2, "fragmentManager.fragments");
                    for (Fragment f2 : (Iterable<Fragment>) fragments2) {
                        if (Intrinsics.areEqual(f2.getTag(), "waiting dialog fragment")) {
                            transaction2.remove(f2);
                        }
                    }
                    transaction2.commit();
                }
                return;
            default:
                SavedPlacesFragment fragment8 = (SavedPlacesFragment) this.owner;
                TrackerViewModel trackerDialogFragmentViewModel = (TrackerViewModel) this.argument;
                Pair latLng = (Pair) value;
                int defaultValue = SavedPlacesFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment8, "this$0");
                Intrinsics.checkNotNullParameter(trackerDialogFragmentViewModel, "$trackerDialogFragmentViewModel");
                // A null pair is the cleared state. The locate request is reset before moving the
                // map so that it does not repeat.
                if (latLng != null) {
                    SavedPlacesViewModel savedPlacesViewModel = fragment8.viewModel;
                    if (savedPlacesViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    savedPlacesViewModel.locateRequest.setValue(null);
                    trackerDialogFragmentViewModel.showLocation(((Number) latLng.getFirst()).doubleValue(), ((Number) latLng.getSecond()).doubleValue());
                    fragment8.dismiss();
                }
                return;
        }
    }
}
