/*
 * Dispatches observed values for eight screens through one Observer, choosing the branch from the
 * type code and casting owner to the class that branch expects. Owner is typed Object because one
 * branch is an activity rather than a fragment. Branches set or clear a capacity error, show the
 * policy dialog, broadcast a chosen pin icon, and open waiting dialogs for name or photo updates.
 * Others scroll a notification list after loading, feed paged saved places to an adapter, and copy
 * a room password. Flag-style branches first reset their view model field to FALSE or null, so a
 * stored true is not acted on again when another observer attaches.
 */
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

public final class FragmentLoadingObserver implements Observer {
    /**
     * Values 0 to 6 select a case, and any other value falls through to the share-room branch.
     */
    public final int type;
    public final Object owner;

    public FragmentLoadingObserver(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        int classId = this.type;
        String errorText = null;
        switch (classId) {
            case 0:
                CreateTrackerDialog trackerDialog = (CreateTrackerDialog) this.owner;
                Boolean capacityInvalid = (Boolean) value;
                TextInputLayout capacityBox = trackerDialog.trackerCapacityInputBox;
                // True shows the fill-out-all-fields error under the capacity box, while false
                // passes null and clears it.
                if (capacityInvalid.booleanValue()) {
                    errorText = trackerDialog.getString(R.string.fill_out_all_fields);
                }
                capacityBox.setError(errorText);
                return;
            case 1:
                SplashScreenActivity splashActivity = (SplashScreenActivity) this.owner;
                Boolean policyRequired = (Boolean) value;
                // policyRequired is reset to FALSE before the policy dialog is shown, so the
                // dialog appears once per true value.
                if (policyRequired.booleanValue()) {
                    SplashScreenActivityViewModel splashScreenActivityViewModel = splashActivity.viewModel;
                    splashScreenActivityViewModel.policyRequired.setValue(Boolean.FALSE);
                    new PolicyDialogFragment().show(splashActivity.getSupportFragmentManager(), (String) null);
                    return;
                }
                return;
            case 2:
                SelectPinIconsFragment iconsFragment = (SelectPinIconsFragment) this.owner;
                Integer icon = (Integer) value;
                // Null is ignored, and selectedIcon is reset to null before the icon is sent out.
                if (icon != null) {
                    PinIconViewModel pinIconViewModel = iconsFragment.viewModel;
                    pinIconViewModel.selectedIcon.setValue(null);
                    Activity activity = iconsFragment.requireActivity();
                    // The chosen icon is broadcast with the action "add place marker change icon
                    // receiver" and the int extra "extra icon", after which this picker dismisses
                    // itself.
                    Intent intent = new Intent("add place marker change icon receiver");
                    intent.putExtra("extra icon", icon.intValue());
                    activity.sendBroadcast(intent);
                    iconsFragment.dismiss();
                    return;
                }
                return;
            case 3:
                ChangeNameFragment nameFragment = (ChangeNameFragment) this.owner;
                Boolean settingName = (Boolean) value;
                // On true, resets settingName and shows a waiting dialog carrying the
                // updating-user-name message under "extra message" with the tag "waiting dialog
                // fragment".
                if (settingName.booleanValue()) {
                    ChangeNameViewModel nameViewModel = nameFragment.viewModel;
                    nameViewModel.settingName.setValue(Boolean.FALSE);
                    FragmentManager fragmentManager = nameFragment.getParentFragmentManager();
                    String message = nameFragment.getString(R.string.updating_user_name);
                    WaitingDialogFragment waitingDialogFragment = new WaitingDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra message", message);
                    waitingDialogFragment.setArguments(bundle);
                    waitingDialogFragment.show(fragmentManager, "waiting dialog fragment");
                    return;
                }
                return;
            case 4:
                ChangePhotoFragment photoFragment = (ChangePhotoFragment) this.owner;
                Boolean settingPhoto = (Boolean) value;
                // Same pattern as type 3, using the setting-user-photo message and the same tag.
                if (settingPhoto.booleanValue()) {
                    ChangePhotoViewModel changePhotoViewModel = photoFragment.viewModel;
                    changePhotoViewModel.settingPhoto.setValue(Boolean.FALSE);
                    FragmentManager photoFragmentManager = photoFragment.getParentFragmentManager();
                    String photoMessage = photoFragment.getString(R.string.setting_user_photo);
                    WaitingDialogFragment photoWaitingDialog = new WaitingDialogFragment();
                    Bundle photoBundle = new Bundle();
                    photoBundle.putString("extra message", photoMessage);
                    photoWaitingDialog.setArguments(photoBundle);
                    photoWaitingDialog.show(photoFragmentManager, "waiting dialog fragment");
                    return;
                }
                return;
            case 5:
                LocationEventNotificationFragment notificationFragment = (LocationEventNotificationFragment) this.owner;
                Boolean loaded = (Boolean) value;
                // On true, loadingState is reset to FALSE and a ZoneListScrollToTop runnable is
                // posted to the recycler view, so it runs on a later turn of the main thread's
                // queue rather than inside this callback.
                if (loaded.booleanValue()) {
                    LocationEventViewModel locationEventViewModel = notificationFragment.viewModel;
                    locationEventViewModel.loadingState.setValue(Boolean.FALSE);
                    ViewGroup viewGroup = notificationFragment.locationEventNotificationRecyclerView;
                    viewGroup.post(new ZoneListScrollToTop(notificationFragment, 13));
                    return;
                }
                return;
            case 6:
                SavedPlacesFragment placesFragment = (SavedPlacesFragment) this.owner;
                PagingData pagingData = (PagingData) value;
                // There is no reset here, because each new PagingData value replaces the previous
                // one in the adapter.
                SavedPlacesAdapter savedPlacesAdapter = placesFragment.savedPlacesAdapter;
                LifecycleOwner lifecycleOwner = placesFragment.getViewLifecycleOwner();
                Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                // Passing the view lifecycle rather than the fragment's own ties the adapter's
                // collection of this page stream to the lifetime of the view.
                savedPlacesAdapter.submitData(lifecycle, pagingData);
                return;
            default:
                ShareRoomDialogFragment shareFragment = (ShareRoomDialogFragment) this.owner;
                Boolean copyRequested = (Boolean) value;
                if (copyRequested.booleanValue()) {
                    ShareRoomViewModel shareRoomViewModel = shareFragment.viewModel;
                    // Reset first so the password is copied only once per true value.
                    shareRoomViewModel.roomPasswordCopied.setValue(Boolean.FALSE);
                    TrackerViewModel trackerViewModel = shareFragment.trackerActivityViewModel;
                    // Copies the current room's password.
                    String password = trackerViewModel.getCurrentTracker().password;
                    // This reads the same trackerActivityViewModel field a second time, so it is
                    // the same view model used for the password lookup.
                    TrackerViewModel trackerViewModel2 = shareFragment.trackerActivityViewModel;
                    trackerViewModel2.copyText(password);
                    return;
                } else {
                    return;
                }
        }
    }
}
