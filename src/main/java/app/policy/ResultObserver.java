/*
 * Turns results posted to dialog fragments' view models into follow-up actions. These cover
 * accepting the policy, a marker colour change and a user name change. They also cover locating a
 * point sent from event notifications, history, places or typed coordinates, opening chat
 * messages, closing the info dialog, saving a new place and copying coordinates. All branches
 * except type 5 put the observed live data back to its idle value, null or false, before acting,
 * so LiveData's redelivery of the latest value to a restarted observer does not repeat the action.
 * Most branches then call into the shared tracker view model, reached through the component or
 * passed in directly, and many end by dismissing the fragment.
 */
package app.policy;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.ads.BillingViewModel;
import app.chat.ChatObserver;
import app.chat.ChatViewModel;
import app.chat.MessagesFragment;
import app.colormarker.MarkerColorFragment;
import app.colormarker.MarkerColorViewModel;
import kotlin.Pair;
import app.info.InfoDialogFragment;
import app.info.InfoDialogViewModel;
import app.locationevents.LocationEventNotificationFragment;
import app.locationevents.LocationEventViewModel;
import app.places.PlacesViewModel;
import app.places.PlacesDialogFragment;
import app.billing.SplashScreenActivityViewModel;
import app.tracker.TrackerViewModel;
import coordinates.LocateCoordinatesDialogFragment;
import coordinates.CoordinatesViewModel;
import app.username.UserNameEvent;
import app.tracker.changename.ChangeNameFragment;
import app.tracker.changename.ChangeNameViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.AppComponent;

import valnotia.studios.papanam.R;

import locationhistory.LocationHistoryFragment;
import locationhistory.LocationHistoryViewModel;

import place.dialog.DismissDialogAction;
import place.dialog.NewPlaceFragment;
import place.dialog.PlaceViewModel;

import savedplaces.SavedPlacesFragment;
import savedplaces.SavedPlacesViewModel;

/**
 * Single observer class that serves several dialog fragments, with the branch picked by type.
 * owner is the fragment and argument is the extra model or component each branch casts it to. A
 * type with no matching case falls to the default branch, which expects a LocateCoordinatesDialogFragment, so
 * a wrong type fails with a ClassCastException there.
 */
public final class ResultObserver implements Observer {
    // Selects which fragment and live data this observer serves
    public final int type;
    /**
     * Fragment that owns the observed view model; each branch casts it and reads its viewModel
     * field to reset the result.
     */
    public final Object owner;
    /**
     * Extra object for each branch: the splash view model for type 0, a location event view model
     * for type 3, the tracker view model for types 8 and 9, and the app component for the rest.
     */
    public final Object argument;

    /**
     * kind must agree with both the fragment passed and the live data observed;
     * PolicyDialogFragment, for example, registers kind 0 on its accepted flag.
     */
    public ResultObserver(Fragment fragment, Object value, int kind) {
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
        switch (this.type) {
            case 0:
                PolicyDialogFragment policyFragment = (PolicyDialogFragment) this.owner;
                SplashScreenActivityViewModel splashViewModel = (SplashScreenActivityViewModel) this.argument;
                Boolean isAccepted = (Boolean) value;
                Intrinsics.checkNotNullParameter(policyFragment, "this$0");
                Intrinsics.checkNotNullParameter(splashViewModel, "$splashScreenActivityViewModel");
                // A null value throws at this check instead of being skipped; false, the initial
                // value, does nothing.
                Intrinsics.checkNotNullExpressionValue(isAccepted, "it");
                if (isAccepted) {
                    PolicyViewModel policyViewModel = policyFragment.viewModel;
                    if (policyViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reset before acting, so a redelivered true, for example to the observer of a
                    // new view on the activity-scoped model, does not start billing twice.
                    policyViewModel.accepted.setValue(Boolean.FALSE);
                    BillingViewModel billingViewModel = splashViewModel.getBilling();
                    // Billing connects only after acceptance, and the billing view model is passed
                    // as the listener for the connection result.
                    billingViewModel.getBillingClient().startConnection(billingViewModel);
                    policyFragment.dismiss();
                }
                return;
            case 1:
                MarkerColorFragment markerColorFragment = (MarkerColorFragment) this.owner;
                AppComponent markerColorComponent = (AppComponent) this.argument;
                Boolean isSuccess = (Boolean) value;
                Intrinsics.checkNotNullParameter(markerColorFragment, "this$0");
                Intrinsics.checkNotNullParameter(markerColorComponent, "$component");
                // A null value throws at this check; false is the reset state and is ignored.
                Intrinsics.checkNotNullExpressionValue(isSuccess, "it");
                if (isSuccess) {
                    MarkerColorViewModel markerColorViewModel = markerColorFragment.viewModel;
                    if (markerColorViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reset to false so the change is handled once; the drawer closes before the
                    // colour dialog is dismissed.
                    markerColorViewModel.colorChanged.setValue(Boolean.FALSE);
                    ((AnalyticsBuilder) markerColorComponent).getTrackerViewModel().closeDrawer();
                    markerColorFragment.dismiss();
                }
                return;
            case 2:
                ChangeNameFragment changeNameFragment = (ChangeNameFragment) this.owner;
                AppComponent changeNameComponent = (AppComponent) this.argument;
                Boolean isNameSet = (Boolean) value;
                Intrinsics.checkNotNullParameter(changeNameFragment, "this$0");
                Intrinsics.checkNotNullParameter(changeNameComponent, "$component");
                // Null is the cleared state; true and false are both real outcomes and are handled
                // below.
                if (isNameSet != null) {
                    ChangeNameViewModel changeNameViewModel = changeNameFragment.viewModel;
                    if (changeNameViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Cleared before acting, so the waiting dialog removal and the follow-up run
                    // once per outcome.
                    changeNameViewModel.nameSet.setValue(null);
                    // Remove any waiting dialog that is still shown
                    FragmentManager fragmentManager = changeNameFragment.getParentFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Iterable fragments = fragmentManager.getFragments();
                    Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
                    for (Fragment shownFragment : (Iterable<Fragment>) fragments) {
                        if (Intrinsics.areEqual(shownFragment.getTag(), "waiting dialog fragment")) {
                            transaction.remove(shownFragment);
                        }
                    }
                    transaction.commit();
                    // Waiting dialogs are removed for both outcomes. Only success closes this
                    // dialog and posts SUCCESS to the tracker's actionLive; failure leaves it open
                    // with a toast.
                    if (isNameSet) {
                        changeNameFragment.dismiss();
                        TrackerViewModel trackerViewModel = ((AnalyticsBuilder) changeNameComponent).getTrackerViewModel();
                        trackerViewModel.actionLive.postValue(UserNameEvent.SUCCESS);
                    } else {
                        Context toastContext = changeNameFragment.requireContext();
                        String failedMessage = changeNameFragment.getString(R.string.changing_user_name_failed);
                        Intrinsics.checkNotNullExpressionValue(failedMessage, "getString(R.string.changing_user_name_failed)");
                        Toast.makeText(toastContext, failedMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case 3:
                LocationEventNotificationFragment notificationFragment = (LocationEventNotificationFragment) this.owner;
                app.locationevent.LocationEventViewModel dialogViewModel = (app.locationevent.LocationEventViewModel) this.argument;
                // The pair carries latitude first and longitude second and is read through Number,
                // so any boxed numeric type works.
                Pair latLng = (Pair) value;
                Intrinsics.checkNotNullParameter(notificationFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialogViewModel, "$locationEventDialogFragmentViewModel");
                if (latLng != null) {
                    app.locationevents.LocationEventViewModel notificationViewModel = notificationFragment.viewModel;
                    if (notificationViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The point is cleared first; then the event dialog is told to dismiss through
                    // its own view model with a queued postValue, before the map is asked to show
                    // the point.
                    notificationViewModel.pointToLocate.setValue(null);
                    dialogViewModel.dismissEvent.postValue(Boolean.TRUE);
                    // This branch uses the fragment's own tracker view model field, which must be
                    // assigned before a point arrives.
                    TrackerViewModel trackerViewModel = notificationFragment.trackerActivityViewModel;
                    if (trackerViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trackerActivityViewModel");
                        throw null;
                    }
                    // For example, a Pair of 40.7 and -74.0 calls showLocation(40.7, -74.0).
                    trackerViewModel.showLocation(((Number) latLng.getFirst()).doubleValue(), ((Number) latLng.getSecond()).doubleValue());
                }
                return;
            case 4:
                LocationHistoryFragment historyFragment = (LocationHistoryFragment) this.owner;
                AppComponent historyComponent = (AppComponent) this.argument;
                Pair historyLatLng = (Pair) value;
                Intrinsics.checkNotNullParameter(historyFragment, "this$0");
                Intrinsics.checkNotNullParameter(historyComponent, "$component");
                // Null is the cleared state and is skipped.
                if (historyLatLng != null) {
                    LocationHistoryViewModel historyViewModel = historyFragment.viewModel;
                    if (historyViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Cleared before showing, so a redelivered pair does not show the location
                    // again.
                    historyViewModel.coordinates.setValue(null);
                    ((AnalyticsBuilder) historyComponent).getTrackerViewModel().showLocation(((Number) historyLatLng.getFirst()).doubleValue(), ((Number) historyLatLng.getSecond()).doubleValue());
                    // Dismissed after showLocation, so the history dialog closes once the location
                    // request has been made.
                    historyFragment.dismiss();
                }
                return;
            case 5:
                MessagesFragment messagesFragment = (MessagesFragment) this.owner;
                AppComponent messagesComponent = (AppComponent) this.argument;
                // The Boolean is unboxed into a primitive here, so a null value throws
                // NullPointerException instead of being skipped.
                boolean isKeyReady = (Boolean) value;
                Intrinsics.checkNotNullParameter(messagesFragment, "this$0");
                Intrinsics.checkNotNullParameter(messagesComponent, "$component");
                if (isKeyReady) {
                    ChatViewModel chatViewModel = messagesFragment.viewModel;
                    if (chatViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Messages are observed only after this flag turns true, with a ChatObserver
                    // of kind 4 tied to the view lifecycle; the flag is not reset, so each true
                    // delivered here adds one more ChatObserver.
                    chatViewModel.messages.observe(messagesFragment.getViewLifecycleOwner(), new ChatObserver(messagesFragment, 4));
                    ((AnalyticsBuilder) messagesComponent).getTrackerViewModel().openMessagesLive.setValue(Boolean.TRUE);
                }
                return;
            case 6:
                PlacesDialogFragment placesFragment = (PlacesDialogFragment) this.owner;
                AppComponent placesComponent = (AppComponent) this.argument;
                Pair placeLatLng = (Pair) value;
                Intrinsics.checkNotNullParameter(placesFragment, "this$0");
                Intrinsics.checkNotNullParameter(placesComponent, "$component");
                // Null is the cleared state and is skipped.
                if (placeLatLng != null) {
                    PlacesViewModel placesViewModel = placesFragment.viewModel;
                    if (placesViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Cleared before the camera moves, so a redelivered pair does not move it
                    // again.
                    placesViewModel.coordinates.setValue(null);
                    TrackerViewModel placesTrackerViewModel = ((AnalyticsBuilder) placesComponent).getTrackerViewModel();
                    // The zoom is set before moveCamera so that the move uses level 18.
                    placesTrackerViewModel.zoomLevel = 18.0f;
                    placesTrackerViewModel.moveCamera(((Number) placeLatLng.getFirst()).doubleValue(), ((Number) placeLatLng.getSecond()).doubleValue());
                    // After the camera move the drawer closes, and then the places dialog is
                    // dismissed.
                    placesTrackerViewModel.closeDrawer();
                    placesFragment.dismiss();
                }
                return;
            case 7:
                InfoDialogFragment infoFragment = (InfoDialogFragment) this.owner;
                AppComponent infoComponent = (AppComponent) this.argument;
                Boolean isShown = (Boolean) value;
                Intrinsics.checkNotNullParameter(infoFragment, "this$0");
                Intrinsics.checkNotNullParameter(infoComponent, "$component");
                // A null value throws at this check; false is the initial and reset state and does
                // nothing.
                Intrinsics.checkNotNullExpressionValue(isShown, "it");
                if (isShown) {
                    InfoDialogViewModel infoViewModel = infoFragment.viewModel;
                    if (infoViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reset to false so the finish request is posted only once.
                    infoViewModel.shown.setValue(Boolean.FALSE);
                    // The info dialog is dismissed before finishLive is posted true, and postValue
                    // delivers that on a later main-thread pass.
                    infoFragment.dismiss();
                    ((AnalyticsBuilder) infoComponent).getTrackerViewModel().finishLive.postValue(Boolean.TRUE);
                }
                return;
            case 8:
                NewPlaceFragment newPlaceFragment = (NewPlaceFragment) this.owner;
                TrackerViewModel newPlaceTrackerViewModel = (TrackerViewModel) this.argument;
                Boolean isSaved = (Boolean) value;
                Intrinsics.checkNotNullParameter(newPlaceFragment, "this$0");
                Intrinsics.checkNotNullParameter(newPlaceTrackerViewModel, "$trackerActivityViewModel");
                // Null is the cleared state; true and false are both outcomes and are handled
                // below.
                if (isSaved != null) {
                    place.dialog.PlaceViewModel placeViewModel = newPlaceFragment.viewModel;
                    if (placeViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Cleared first, so a redelivered outcome does not post the dismiss action or
                    // the toast again.
                    placeViewModel.saveResult.setValue(null);
                    if (isSaved) {
                        DismissDialogAction dismissAction = new DismissDialogAction(newPlaceFragment);
                        // Success hands a DismissDialogAction to the tracker's actionLive instead
                        // of dismissing directly; failure shows a toast and keeps the dialog open.
                        newPlaceTrackerViewModel.actionLive.postValue(dismissAction);
                    } else {
                        Context failedToastContext = newPlaceFragment.requireContext();
                        String saveFailedMessage = newPlaceFragment.getString(R.string.updating_saved_places_failed);
                        Intrinsics.checkNotNullExpressionValue(saveFailedMessage, "getString(R.string.updating_saved_places_failed)");
                        Toast.makeText(failedToastContext, saveFailedMessage, Toast.LENGTH_SHORT).show();
                    }
                    // The waiting dialog closes for both outcomes, after the success or failure
                    // handling.
                    newPlaceFragment.dismissWaitingDialog();
                }
                return;
            case 9:
                SavedPlacesFragment savedPlacesFragment = (SavedPlacesFragment) this.owner;
                TrackerViewModel savedPlacesTrackerViewModel = (TrackerViewModel) this.argument;
                String message = (String) value;
                Intrinsics.checkNotNullParameter(savedPlacesFragment, "this$0");
                Intrinsics.checkNotNullParameter(savedPlacesTrackerViewModel, "$trackerDialogFragmentViewModel");
                // Null is the cleared state; any non-null string is passed on to be copied.
                if (message != null) {
                    SavedPlacesViewModel savedPlacesViewModel = savedPlacesFragment.viewModel;
                    if (savedPlacesViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Cleared before copying, so a redelivered text is not copied again; this
                    // fragment stays open.
                    savedPlacesViewModel.coordinatesToCopy.setValue(null);
                    savedPlacesTrackerViewModel.copyText(message);
                }
                return;
            default:
                LocateCoordinatesDialogFragment coordinatesFragment = (LocateCoordinatesDialogFragment) this.owner;
                AppComponent coordinatesComponent = (AppComponent) this.argument;
                Pair coordinatesLatLng = (Pair) value;
                Intrinsics.checkNotNullParameter(coordinatesFragment, "this$0");
                Intrinsics.checkNotNullParameter(coordinatesComponent, "$component");
                // Null is the cleared state and is skipped.
                if (coordinatesLatLng != null) {
                    CoordinatesViewModel coordinatesViewModel = coordinatesFragment.viewModel;
                    if (coordinatesViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Cleared before showing, so a redelivered pair does nothing. For example, a
                    // Pair of 35.68 and 139.76 calls showLocation(35.68, 139.76), and then the
                    // dialog closes.
                    coordinatesViewModel.coordinatesResult.setValue(null);
                    ((AnalyticsBuilder) coordinatesComponent).getTrackerViewModel().showLocation(((Number) coordinatesLatLng.getFirst()).doubleValue(), ((Number) coordinatesLatLng.getSecond()).doubleValue());
                    coordinatesFragment.dismiss();
                }
                return;
        }
    }
}
