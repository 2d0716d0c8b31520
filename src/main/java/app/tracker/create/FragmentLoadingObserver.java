package app.tracker.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import telnozo.ZoneListScrollToTop;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

import androidx.paging.PagingData;
import savedplaces.SavedPlacesAdapter;

import app.locationevents.LocationEventNotificationFragment;
import app.locationevents.LocationEventViewModel;
import app.policy.PolicyDialogFragment;
import app.share.room.ShareRoomDialogFragment;
import app.share.room.ShareRoomViewModel;
import app.tracker.TrackerViewModel;

import changephoto.ChangePhotoFragment;
import changephoto.ChangePhotoViewModel;

import com.google.android.material.textfield.TextInputLayout;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.splashscreen.SplashScreenActivity;

import pinicon.PinIconViewModel;
import pinicon.SelectPinIconsFragment;

import savedplaces.SavedPlacesFragment;

import app.billing.SplashScreenActivityViewModel;

import app.tracker.changename.ChangeNameFragment;
import app.tracker.changename.ChangeNameViewModel;

import waiting.WaitingDialogFragment;

/**
 * Same dispatch pattern as FragmentEventObserver; type fixes the owner class, and any value not 0
 * to 6 is treated as the share room case.
 */
public final class FragmentLoadingObserver implements Observer {
    public final int type;
    public final Object owner;

    public FragmentLoadingObserver(Object obj, int i) {
        this.type = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged(Object T) {
        int classId = this.type;
        String str = null;
        switch (classId) {
            case 0:
                CreateTrackerDialog trackerDialog = (CreateTrackerDialog) this.owner;
                Boolean it = (Boolean) T;
                int i = CreateTrackerDialog.INITIAL_STATE;
                TextInputLayout textInputLayout = trackerDialog.trackerCapacityInputBox;
                // True shows the fill-out error on the capacity box, false clears it.
                if (it.booleanValue()) {
                    str = trackerDialog.getString(R.string.fill_out_all_fields);
                }
                textInputLayout.setError(str);
                return;
            case 1:
                SplashScreenActivity splashActivity = (SplashScreenActivity) this.owner;
                Boolean it2 = (Boolean) T;
                int i2 = SplashScreenActivity.DEFAULT_MODE;
                if (it2.booleanValue()) {
                    SplashScreenActivityViewModel splashScreenActivityViewModel = splashActivity.viewModel;
                    // Reset to false before showing the dialog so it is shown once per true value.
                    splashScreenActivityViewModel.policyRequired.setValue(Boolean.FALSE);
                    new PolicyDialogFragment().show(splashActivity.getSupportFragmentManager(), (String) null);
                    return;
                }
                return;
            case 2:
                SelectPinIconsFragment iconsFragment = (SelectPinIconsFragment) this.owner;
                Integer icon = (Integer) T;
                int i3 = SelectPinIconsFragment.INITIAL_INDEX;
                if (icon != null) {
                    PinIconViewModel pinIconViewModel = iconsFragment.viewModel;
                    // Selection is cleared first so the broadcast and dismissal happen only once
                    // per pick.
                    pinIconViewModel.selectedIcon.setValue(null);
                    Activity activity = iconsFragment.requireActivity();
                    // The action string and "extra icon" key must match what the receiver listens
                    // for.
                    Intent intent = new Intent("add place marker change icon receiver");
                    intent.putExtra("extra icon", icon.intValue());
                    activity.sendBroadcast(intent);
                    iconsFragment.dismiss();
                    return;
                }
                return;
            case 3:
                ChangeNameFragment nameFragment = (ChangeNameFragment) this.owner;
                Boolean it3 = (Boolean) T;
                int i4 = ChangeNameFragment.zero;
                if (it3.booleanValue()) {
                    ChangeNameViewModel nameViewModel = nameFragment.viewModel;
                    // Resetting the flag first prevents stacking several waiting dialogs for one
                    // update.
                    nameViewModel.nameError.setValue(Boolean.FALSE);
                    FragmentManager fragmentManager = nameFragment.getParentFragmentManager();
                    String message = nameFragment.getString(R.string.updating_user_name);
                    WaitingDialogFragment waitingDialogFragment = new WaitingDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra message", message);
                    waitingDialogFragment.setArguments(bundle);
                    // The tag "waiting dialog fragment" lets other code find and dismiss this
                    // dialog.
                    waitingDialogFragment.show(fragmentManager, "waiting dialog fragment");
                    return;
                }
                return;
            case 4:
                ChangePhotoFragment photoFragment = (ChangePhotoFragment) this.owner;
                Boolean it4 = (Boolean) T;
                int i5 = ChangePhotoFragment.DEFAULT_PHOTO_STATE;
                if (it4.booleanValue()) {
                    ChangePhotoViewModel changePhotoViewModel = photoFragment.viewModel;
                    // Same one-shot pattern as the name update: reset, then show a tagged waiting
                    // dialog.
                    changePhotoViewModel.settingPhoto.setValue(Boolean.FALSE);
                    FragmentManager fragmentManager2 = photoFragment.getParentFragmentManager();
                    String message2 = photoFragment.getString(R.string.setting_user_photo);
                    WaitingDialogFragment waitingDialogFragment2 = new WaitingDialogFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("extra message", message2);
                    waitingDialogFragment2.setArguments(bundle2);
                    waitingDialogFragment2.show(fragmentManager2, "waiting dialog fragment");
                    return;
                }
                return;
            case 5:
                LocationEventNotificationFragment notificationFragment = (LocationEventNotificationFragment) this.owner;
                Boolean it5 = (Boolean) T;
                int i6 = LocationEventNotificationFragment.DEFAULT_TAB_INDEX;
                if (it5.booleanValue()) {
                    LocationEventViewModel locationEventViewModel = notificationFragment.viewModel;
                    locationEventViewModel.loadingState.setValue(Boolean.FALSE);
                    ViewGroup viewGroup = notificationFragment.locationEventNotificationRecyclerView;
                    // Posting to the recycler view defers the work until after the current layout
                    // pass.
                    viewGroup.post(new ZoneListScrollToTop(notificationFragment, 13));
                    return;
                }
                return;
            case 6:
                // No null check here; the adapter receives whatever PageData arrives, including
                // null.
                SavedPlacesFragment placesFragment = (SavedPlacesFragment) this.owner;
                PagingData it6 = (PagingData) T;
                int i7 = SavedPlacesFragment.DEFAULT_VALUE;
                SavedPlacesAdapter baseRecyclerAdapter = placesFragment.savedPlacesAdapter;
                LifecycleOwner lifecycleOwner = placesFragment.getViewLifecycleOwner();
                Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                baseRecyclerAdapter.submitData(lifecycle, it6);
                return;
            default:
                ShareRoomDialogFragment shareFragment = (ShareRoomDialogFragment) this.owner;
                Boolean it7 = (Boolean) T;
                int i8 = ShareRoomDialogFragment.DEFAULT_FLAGS;
                if (it7.booleanValue()) {
                    ShareRoomViewModel shareRoomViewModel = shareFragment.viewModel;
                    // Reset first so the message text is re-applied only once per true value.
                    shareRoomViewModel.dismissRequested.setValue(Boolean.FALSE);
                    TrackerViewModel trackerViewModel = shareFragment.trackerActivityViewModel;
                    // Writes back the current tracker's message text, refreshing observers of that
                    // text.
                    String str2 = trackerViewModel.getCurrentTracker().messageText;
                    TrackerViewModel trackerViewModel2 = shareFragment.trackerActivityViewModel;
                    trackerViewModel2.setMessageText(str2);
                    return;
                } else {
                    return;
                }
        }
    }
}
