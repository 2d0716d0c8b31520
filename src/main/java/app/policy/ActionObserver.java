/*
 * Reacts to results that several dialog fragments' view models post, and picks one branch by the
 * type value given at construction. The branches cover declining the policy, a place name to save,
 * the outcome of a room update, the outcome of a location event deletion, and a coordinate pair to
 * show. The fragment that owns the observed live data is held as owner, and the second object that
 * branch needs, a splash, component, event or tracker model, is held as argument; each branch
 * casts both to the types it expects. Every branch first puts the observed live data back to its
 * idle value and only then acts, so a value that LiveData redelivers when an observer becomes
 * active again is not handled twice. Results leave through the tracker view model, toasts and the
 * dismissal of dialogs.
 */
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

public final class ActionObserver implements Observer {
    // Selects which fragment and live data this observer serves
    public final int type;
    /**
     * Fragment whose view model holds the observed live data; each branch casts it to its own
     * fragment type, so a type value paired with the wrong fragment fails with ClassCastException.
     */
    public final Object owner;
    /**
     * Extra object each branch needs: the splash view model for type 0, the app component for
     * types 1 and 2, a location event view model for type 3, and the tracker view model for any
     * other type.
     */
    public final Object argument;

    /**
     * kind is stored as type and must match both the fragment passed and the live data this
     * observer is registered on; PolicyDialogFragment, for example, registers kind 0 on its
     * notAccepted flag.
     */
    public ActionObserver(FullScreenDialogFragment fragment, Object value, int kind) {
        this.type = kind;
        this.owner = fragment;
        this.argument = value;
    }

    /**
     * LiveData calls this on the main thread for each new value, and only while the observer's
     * lifecycle owner is at least started.
     */
    @Override
    public final void onChanged(Object value) {
        // Values 0 to 3 have their own branches, and every other value falls to the default, which
        // expects a SavedPlacesFragment and a TrackerViewModel.
        switch (this.type) {
            case 0:
                PolicyDialogFragment policyFragment = (PolicyDialogFragment) this.owner;
                SplashScreenActivityViewModel splashViewModel = (SplashScreenActivityViewModel) this.argument;
                Boolean isDeclined = (Boolean) value;
                Intrinsics.checkNotNullParameter(policyFragment, "this$0");
                Intrinsics.checkNotNullParameter(splashViewModel, "$splashScreenActivityViewModel");
                // notAccepted starts as false, so the delivery right after registration does
                // nothing; a null value is not skipped but makes this check throw.
                Intrinsics.checkNotNullExpressionValue(isDeclined, "it");
                if (isDeclined) {
                    PolicyViewModel policyViewModel = policyFragment.viewModel;
                    if (policyViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reset to false before reacting, so a redelivered true, for example to the
                    // observer of a recreated view on the activity-scoped model, does not show the
                    // toast and request the exit again.
                    policyViewModel.notAccepted.setValue(Boolean.FALSE);
                    Context toastContext = policyFragment.requireContext();
                    String declinedMessage = policyFragment.getString(R.string.policy_not_accepted);
                    Intrinsics.checkNotNullExpressionValue(declinedMessage, "getString(R.string.policy_not_accepted)");
                    Toast.makeText(toastContext, declinedMessage, Toast.LENGTH_SHORT).show();
                    // postValue queues the exit request for the main thread instead of delivering
                    // it inside this callback.
                    splashViewModel.exitEvent.postValue(Boolean.TRUE);
                }
                return;
            case 1:
                AddOrUpdatePlaceFragment addPlaceFragment = (AddOrUpdatePlaceFragment) this.owner;
                AppComponent addPlaceComponent = (AppComponent) this.argument;
                String placeName = (String) value;
                Intrinsics.checkNotNullParameter(addPlaceFragment, "this$0");
                Intrinsics.checkNotNullParameter(addPlaceComponent, "$component");
                // Null is the idle value, and this branch restores it by clearing nameToSave, so
                // only a real name starts a save.
                if (placeName != null) {
                    AddOrUpdatePlaceViewModel addPlaceViewModel = addPlaceFragment.viewModel;
                    if (addPlaceViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Cleared before the save starts, so a redelivered name does not launch a
                    // second save.
                    addPlaceViewModel.nameToSave.setValue(null);
                    TrackerViewModel trackerViewModel = ((AnalyticsBuilder) addPlaceComponent).getTrackerViewModel();
                    // Callback built from the fragment and the tracker view model and handed to
                    // the launched work as its last argument.
                    AddOrUpdatePlaceCallback addOrUpdatePlaceCallback = new AddOrUpdatePlaceCallback(addPlaceFragment, trackerViewModel);
                    String trackerId = addPlaceFragment.trackerId;
                    if (trackerId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trackerId");
                        throw null;
                    }
                    // With no selected place, the id, latitude and longitude all go to the save as
                    // null; with one, they come from it, so lat 48.85 and lng 2.35 become the
                    // Double values 48.85 and 2.35.
                    UserLocation.Place selectedPlace = addPlaceFragment.selectedPlace;
                    String placeId = selectedPlace == null ? null : selectedPlace.id;
                    Double latitude = selectedPlace == null ? null : Double.valueOf(selectedPlace.lat);
                    UserLocation.Place placeForCoords = addPlaceFragment.selectedPlace;
                    Double longitude = placeForCoords == null ? null : Double.valueOf(placeForCoords.lng);
                    // The icon passed is the one the view model holds at the moment the save is
                    // launched.
                    AddOrUpdatePlaceViewModel currentAddPlaceViewModel = addPlaceFragment.viewModel;
                    if (currentAddPlaceViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The work is launched in the tracker view model's scope, so it outlives this
                    // fragment.
                    BuildersKt.launch(trackerViewModel.getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddOrUpdatePlaceContinuation(latitude, trackerViewModel, longitude, placeId, placeName, trackerId, currentAddPlaceViewModel.icon, addOrUpdatePlaceCallback));
                }
                return;
            case 2:
                EditRoomFragment editRoomFragment = (EditRoomFragment) this.owner;
                AppComponent editRoomComponent = (AppComponent) this.argument;
                Boolean isSuccess = (Boolean) value;
                int messageResource;
                Intrinsics.checkNotNullParameter(editRoomFragment, "this$0");
                Intrinsics.checkNotNullParameter(editRoomComponent, "$component");
                // Null is the cleared state and is ignored, so only a real true or false outcome
                // is handled.
                if (isSuccess != null) {
                    EditRoomViewModel editRoomViewModel = editRoomFragment.viewModel;
                    if (editRoomViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Cleared first, so a redelivered outcome does not post the dismiss action or
                    // show the toast a second time.
                    editRoomViewModel.updateRoomEvent.setValue(null);
                    if (isSuccess) {
                        TrackerViewModel trackerViewModel = ((AnalyticsBuilder) editRoomComponent).getTrackerViewModel();
                        DismissDialogLambda dismissDialogLambda = new DismissDialogLambda(editRoomFragment);
                        // On success the dismissal goes out as an action on the tracker view
                        // model's actionLive instead of happening here; postValue delivers it on a
                        // later main-thread pass.
                        trackerViewModel.actionLive.postValue(dismissDialogLambda);
                        // messageResource picks the toast text: the success string when isSuccess
                        // is true, otherwise the failure string. Both outcomes remove the waiting
                        // dialog.
                        messageResource = R.string.room_update_success;
                    } else {
                        messageResource = R.string.updating_room_failed;
                    }
                    // Remove any waiting dialog that is still shown
                    FragmentManager fragmentManager = editRoomFragment.getParentFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Iterable fragments = fragmentManager.getFragments();
                    Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
                    for (Fragment shownFragment : (Iterable<Fragment>) fragments) {
                        // Matching is on the exact tag, so every fragment shown under it is
                        // removed in one transaction; if none has the tag, the empty transaction
                        // is committed and changes nothing.
                        if (Intrinsics.areEqual(shownFragment.getTag(), "waiting dialog fragment")) {
                            transaction.remove(shownFragment);
                        }
                    }
                    // commit schedules the removal asynchronously, so the toast below can appear
                    // before the waiting dialog is gone.
                    transaction.commit();
                    Context resultToastContext = editRoomFragment.requireContext();
                    String resultMessage = editRoomFragment.getString(messageResource);
                    Intrinsics.checkNotNullExpressionValue(resultMessage, "getString(mess)");
                    Toast.makeText(resultToastContext, resultMessage, Toast.LENGTH_SHORT).show();
                }
                return;
            case 3:
                MinoDorDialogFragment eventDialog = (MinoDorDialogFragment) this.owner;
                telnozo.LocationEventViewModel locationEventViewModel = (telnozo.LocationEventViewModel) this.argument;
                Boolean isDeleted = (Boolean) value;
                Intrinsics.checkNotNullParameter(eventDialog, "this$0");
                Intrinsics.checkNotNullParameter(locationEventViewModel, "$locationTabEventDialogFragmentViewModel");
                // Null is the cleared state and is skipped.
                if (isDeleted != null) {
                    LocationEventViewModel eventDialogViewModel = eventDialog.viewModel;
                    if (eventDialogViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Cleared before acting, so a redelivered result does not refresh and dismiss
                    // again.
                    eventDialogViewModel.deleteResult.setValue(null);
                    if (isDeleted) {
                        // A successful delete makes the other event view model reload its events
                        // before this dialog closes; a failed one leaves the dialog open and shows
                        // a toast.
                        locationEventViewModel.refreshEvents();
                        eventDialog.dismiss();
                    } else {
                        Context failedToastContext = eventDialog.requireContext();
                        String failedMessage = eventDialog.getString(R.string.delete_location_event_failed);
                        Intrinsics.checkNotNullExpressionValue(failedMessage, "getString(R.string.delete_location_event_failed)");
                        Toast.makeText(failedToastContext, failedMessage, Toast.LENGTH_SHORT).show();
                    }
                    // Remove any waiting dialog that is still shown
                    FragmentManager eventFragmentManager = eventDialog.getParentFragmentManager();
                    FragmentTransaction eventTransaction = eventFragmentManager.beginTransaction();
                    Iterable eventFragments = eventFragmentManager.getFragments();
                    Intrinsics.checkNotNullExpressionValue(eventFragments, "fragmentManager.fragments");
                    for (Fragment shownEventFragment : (Iterable<Fragment>) eventFragments) {
                        if (Intrinsics.areEqual(shownEventFragment.getTag(), "waiting dialog fragment")) {
                            eventTransaction.remove(shownEventFragment);
                        }
                    }
                    eventTransaction.commit();
                }
                return;
            default:
                SavedPlacesFragment savedPlacesFragment = (SavedPlacesFragment) this.owner;
                TrackerViewModel trackerDialogFragmentViewModel = (TrackerViewModel) this.argument;
                // The pair holds latitude first and longitude second, read through Number so any
                // boxed numeric type works; a Pair of 51.5 and -0.12 reaches showLocation as 51.5
                // and -0.12.
                Pair latLng = (Pair) value;
                Intrinsics.checkNotNullParameter(savedPlacesFragment, "this$0");
                Intrinsics.checkNotNullParameter(trackerDialogFragmentViewModel, "$trackerDialogFragmentViewModel");
                if (latLng != null) {
                    SavedPlacesViewModel savedPlacesViewModel = savedPlacesFragment.viewModel;
                    if (savedPlacesViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Cleared before showing, so a redelivered pair does not show the location
                    // again once this fragment has been dismissed.
                    savedPlacesViewModel.locateRequest.setValue(null);
                    trackerDialogFragmentViewModel.showLocation(((Number) latLng.getFirst()).doubleValue(), ((Number) latLng.getSecond()).doubleValue());
                    savedPlacesFragment.dismiss();
                }
                return;
        }
    }
}
