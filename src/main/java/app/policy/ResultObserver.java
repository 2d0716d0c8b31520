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
    public final Object owner;
    public final Object argument;

    /**
     * The kind value must match the owner's real class and the argument's expected type for that
     * case; nothing checks this before the casts in onChanged.
     */
    public ResultObserver(Fragment fragment, Object value, int kind) {
        this.type = kind;
        this.owner = fragment;
        this.argument = value;
    }

    @Override
    public final void onChanged(Object value) {
        // Each branch clears its own source live data (to false or null) before acting. Without
        // that, a value kept by the live data would be delivered again on re-observe, for example
        // after a view is recreated, and the action would repeat.
        switch (this.type) {
            case 0:
                PolicyDialogFragment fragment = (PolicyDialogFragment) this.owner;
                SplashScreenActivityViewModel splashViewModel = (SplashScreenActivityViewModel) this.argument;
                Boolean isAccepted = (Boolean) value;
                int requestCode = PolicyDialogFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(splashViewModel, "$splashScreenActivityViewModel");
                Intrinsics.checkNotNullExpressionValue(isAccepted, "it");
                // Only true triggers the action. False is the initial value and the reset value,
                // so it is ignored.
                if (isAccepted) {
                    PolicyViewModel policyViewModel = fragment.viewModel;
                    if (policyViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reset first, so that a later re-observe does not start the billing
                    // connection twice.
                    policyViewModel.accepted.setValue(Boolean.FALSE);
                    BillingViewModel billingViewModel = splashViewModel.getBilling();
                    // The billing view model is passed as its own connection listener.
                    billingViewModel.getBillingClient().startConnection(billingViewModel);
                    fragment.dismiss();
                }
                return;
            case 1:
                MarkerColorFragment fragment2 = (MarkerColorFragment) this.owner;
                AppComponent component = (AppComponent) this.argument;
                Boolean isSuccess = (Boolean) value;
                int flags = MarkerColorFragment.DEFAULT_PROGRESS;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(component, "$component");
                Intrinsics.checkNotNullExpressionValue(isSuccess, "it");
                if (isSuccess) {
                    MarkerColorViewModel viewModel = fragment2.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.colorChanged.setValue(Boolean.FALSE);
                    ((AnalyticsBuilder) component).getTrackerViewModel().showProgress();
                    fragment2.dismiss();
                }
                return;
            case 2:
                ChangeNameFragment fragment5 = (ChangeNameFragment) this.owner;
                AppComponent component2 = (AppComponent) this.argument;
                Boolean isSuccess2 = (Boolean) value;
                int flags2 = ChangeNameFragment.zero;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                Intrinsics.checkNotNullParameter(component2, "$component");
                // Null means no result yet, or already consumed. Both true and false results clear
                // the waiting dialog before branching.
                if (isSuccess2 != null) {
                    ChangeNameViewModel viewModel2 = fragment5.viewModel;
                    if (viewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel2.nameSet.setValue(null);
                    // Remove any waiting dialog that is still shown
                    FragmentManager fragmentManager = fragment5.getParentFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Iterable fragments = fragmentManager.getFragments();
                    Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
                    // Every fragment tagged "waiting dialog fragment" is removed in one
                    // transaction, so duplicates are all cleared. An empty list commits an empty
                    // transaction.
                    for (Fragment f : (Iterable<Fragment>) fragments) {
                        if (Intrinsics.areEqual(f.getTag(), "waiting dialog fragment")) {
                            transaction.remove(f);
                        }
                    }
                    transaction.commit();
                    if (isSuccess2) {
                        fragment5.dismiss();
                        TrackerViewModel tracker = ((AnalyticsBuilder) component2).getTrackerViewModel();
                        final UserNameEvent action = UserNameEvent.SUCCESS;
                        // postValue is used, so the tracker sees SUCCESS on the main thread later,
                        // not inside this callback.
                        tracker.actionLive.postValue(action);
                    } else {
                        Context context = fragment5.requireContext();
                        String s = fragment5.getString(R.string.changing_user_name_failed);
                        Intrinsics.checkNotNullExpressionValue(s, "getString(R.string.changing_user_name_failed)");
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(context, s, 0).show();
                    }
                }
                return;
            case 3:
                LocationEventNotificationFragment fragment3 = (LocationEventNotificationFragment) this.owner;
                app.locationevent.LocationEventViewModel dialogViewModel = (app.locationevent.LocationEventViewModel) this.argument;
                Pair latLng = (Pair) value;
                int flags3 = LocationEventNotificationFragment.DEFAULT_TAB_INDEX;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                Intrinsics.checkNotNullParameter(dialogViewModel, "$locationEventDialogFragmentViewModel");
                // A null pair is the cleared state and is skipped. lat and lng are unboxed as
                // Number, so any numeric boxed type works.
                if (latLng != null) {
                    app.locationevents.LocationEventViewModel viewModel3 = fragment3.viewModel;
                    if (viewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel3.pointToLocate.setValue(null);
                    // The dialog is dismissed through its own model event rather than directly
                    // from this fragment.
                    dialogViewModel.dismissEvent.postValue(Boolean.TRUE);
                    TrackerViewModel trackerViewModel = fragment3.trackerActivityViewModel;
                    if (trackerViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trackerActivityViewModel");
                        throw null;
                    }
                    trackerViewModel.showLocation(((Number) latLng.getFirst()).doubleValue(), ((Number) latLng.getSecond()).doubleValue());
                }
                return;
            case 4:
                LocationHistoryFragment historyFragment = (LocationHistoryFragment) this.owner;
                AppComponent component3 = (AppComponent) this.argument;
                Pair latLng2 = (Pair) value;
                int flags4 = LocationHistoryFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(historyFragment, "this$0");
                Intrinsics.checkNotNullParameter(component3, "$component");
                if (latLng2 != null) {
                    LocationHistoryViewModel viewModel4 = historyFragment.viewModel;
                    if (viewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel4.coordinates.setValue(null);
                    ((AnalyticsBuilder) component3).getTrackerViewModel().showLocation(((Number) latLng2.getFirst()).doubleValue(), ((Number) latLng2.getSecond()).doubleValue());
                    historyFragment.dismiss();
                }
                return;
            case 5:
                MessagesFragment fragment4 = (MessagesFragment) this.owner;
                AppComponent component4 = (AppComponent) this.argument;
                // Auto-unboxing here throws NullPointerException if a null value is ever emitted;
                // this case has no null guard.
                boolean isVisible = (Boolean) value;
                int defaultOffset = MessagesFragment.defaultOffset;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                Intrinsics.checkNotNullParameter(component4, "$component");
                if (isVisible) {
                    ChatViewModel viewModel5 = fragment4.viewModel;
                    if (viewModel5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // A new ChatObserver is added each time true arrives, and no reset precedes
                    // it. Repeated true values therefore register more observers on messages, each
                    // bound to the view lifecycle.
                    viewModel5.messages.observe(fragment4.getViewLifecycleOwner(), new ChatObserver(fragment4, 4));
                    ((AnalyticsBuilder) component4).getTrackerViewModel().isDoneLive.setValue(Boolean.TRUE);
                }
                return;
            case 6:
                PlacesDialogFragment fragment6 = (PlacesDialogFragment) this.owner;
                AppComponent component5 = (AppComponent) this.argument;
                Pair latLng3 = (Pair) value;
                int flags5 = PlacesDialogFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                Intrinsics.checkNotNullParameter(component5, "$component");
                if (latLng3 != null) {
                    PlacesViewModel viewModel6 = fragment6.viewModel;
                    if (viewModel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel6.coordinates.setValue(null);
                    TrackerViewModel it = ((AnalyticsBuilder) component5).getTrackerViewModel();
                    // The zoom is set before updateLocation so that the move uses level 18.
                    it.zoomLevel = 18.0f;
                    it.updateLocation(((Number) latLng3.getFirst()).doubleValue(), ((Number) latLng3.getSecond()).doubleValue());
                    it.showProgress();
                    fragment6.dismiss();
                }
                return;
            case 7:
                InfoDialogFragment fragment7 = (InfoDialogFragment) this.owner;
                AppComponent component6 = (AppComponent) this.argument;
                Boolean isShown = (Boolean) value;
                int requestCode2 = InfoDialogFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment7, "this$0");
                Intrinsics.checkNotNullParameter(component6, "$component");
                Intrinsics.checkNotNullExpressionValue(isShown, "it");
                if (isShown) {
                    InfoDialogViewModel viewModel7 = fragment7.viewModel;
                    if (viewModel7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel7.shown.setValue(Boolean.FALSE);
                    fragment7.dismiss();
                    ((AnalyticsBuilder) component6).getTrackerViewModel().isConnectedLive.postValue(Boolean.TRUE);
                }
                return;
            case 8:
                NewPlaceFragment fragment8 = (NewPlaceFragment) this.owner;
                TrackerViewModel trackerViewModel2 = (TrackerViewModel) this.argument;
                Boolean isSaved = (Boolean) value;
                int requestCode3 = NewPlaceFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment8, "this$0");
                Intrinsics.checkNotNullParameter(trackerViewModel2, "$trackerActivityViewModel");
                // As in case 2, null is skipped. Any non-null result also dismisses the waiting
                // dialog, on both success and failure.
                if (isSaved != null) {
                    place.dialog.PlaceViewModel viewModel8 = fragment8.viewModel;
                    if (viewModel8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel8.saveResult.setValue(null);
                    if (isSaved) {
                        DismissDialogAction action2 = new DismissDialogAction(fragment8);
                        // Dismissal is posted as an action for the tracker to run later, instead
                        // of closing the dialog here.
                        trackerViewModel2.actionLive.postValue(action2);
                    } else {
                        Context context2 = fragment8.requireContext();
                        String s2 = fragment8.getString(R.string.updating_saved_places_failed);
                        Intrinsics.checkNotNullExpressionValue(s2, "getString(R.string.updating_saved_places_failed)");
                        Toast.makeText(context2, s2, 0).show();
                    }
                    fragment8.dismissWaitingDialog();
                }
                return;
            case 9:
                SavedPlacesFragment fragment9 = (SavedPlacesFragment) this.owner;
                TrackerViewModel trackerViewModel3 = (TrackerViewModel) this.argument;
                String message = (String) value;
                int requestCode4 = SavedPlacesFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment9, "this$0");
                Intrinsics.checkNotNullParameter(trackerViewModel3, "$trackerDialogFragmentViewModel");
                // The message text is forwarded unchanged, and an empty string is still forwarded;
                // only null is skipped.
                if (message != null) {
                    SavedPlacesViewModel viewModel9 = fragment9.viewModel;
                    if (viewModel9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel9.coordinatesToCopy.setValue(null);
                    trackerViewModel3.setMessageText(message);
                }
                return;
            default:
                LocateCoordinatesDialogFragment fragment10 = (LocateCoordinatesDialogFragment) this.owner;
                AppComponent component7 = (AppComponent) this.argument;
                Pair latLng4 = (Pair) value;
                int request = LocateCoordinatesDialogFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(fragment10, "this$0");
                Intrinsics.checkNotNullParameter(component7, "$component");
                if (latLng4 != null) {
                    CoordinatesViewModel viewModel10 = fragment10.viewModel;
                    if (viewModel10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel10.coordinatesResult.setValue(null);
                    ((AnalyticsBuilder) component7).getTrackerViewModel().showLocation(((Number) latLng4.getFirst()).doubleValue(), ((Number) latLng4.getSecond()).doubleValue());
                    fragment10.dismiss();
                }
                return;
        }
    }
}
