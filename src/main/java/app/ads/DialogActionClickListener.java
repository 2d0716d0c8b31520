/*
 * One listener class serves many screens. The constructor stores a target object and a kind
 * number, and onClick switches on the kind, casts the target to the class that case expects, and
 * runs that screen's action. Kinds 0 to 20 have their own cases, and any other value is handled as
 * the share-room dialog. A kind that does not match its target fails with ClassCastException only
 * on click, not when the listener is built. Most cases read fields that throw
 * UninitializedPropertyAccessException, naming the field, while still null, so attach the listener
 * only once the target's views and view models are set.
 */
package app.ads;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.admin.kick.KickUserDialogFragment;
import app.location.permission.LocationPermissionDialog;
import bindings.ChangeNameBinding;
import app.colormarker.ChangeMarkerColorJob;
import app.colormarker.MarkerColorFragment;
import app.colormarker.MarkerColorViewModel;
import app.confirmdialog.ConfirmDialogFragment;
import app.confirmdialog.ConfirmDialogViewModel;
import app.datasource.repo.SharedPreferenceRepo;
import app.filter.datetime.DateTimeFilterFragment;
import app.filter.datetime.DateTimeViewModel;
import app.leaveroom.LeaveRoomConfirmDialog;
import app.util2.LocationUtils;
import app.locationevent.LocationEventDialogFragment;
import app.location.unavailable.LocationNotAvailableDialog;
import app.messagedialog.MessageDialogFragment;
import app.model.SavedPlace;
import app.noticedialog.NoticeDialogFragment;
import app.ownerinactive.OwnerInactiveDialogFragment;
import app.addplace.AddOrUpdatePlaceFragment;
import app.addplace.AddOrUpdatePlaceViewModel;
import app.policy.PolicyDialogFragment;
import app.policy.PolicyViewModel;
import premium.PremiumUpgradeDialogFragment;
import app.rating.RateKindDialogFragment;
import app.share.room.ShareRoomDialogFragment;
import app.share.room.ShareRoomViewModel;
import app.tracker.changename.ChangeNameFragment;
import app.tracker.TrackerViewModel;
import app.ui.dialog.TransferConfirmDialogFragment;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;


import info.InfoDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import valnotia.studios.papanam.R;

import locationhistory.DateRangeListener;
import locationhistory.LocationHistoryFragment;
import locationhistory.LocationHistoryViewModel;

import pinicon.SelectPinIconsFragment;

import place.dialog.NewPlaceFragment;
import place.dialog.PlaceViewModel;
import place.dialog.AddOrUpdateSavedPlaceJob;

import savedplaces.SavedPlacesFragment;
import savedplaces.SavedPlacesViewModel;

import ui.dialog.AlertDialogViewModel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values 0 to 20 have their own case, and every other value falls
     * to default.
     */
    public final int kind;
    /**
     * Held as Object and cast in each case, so its runtime class must match what that kind's case
     * expects.
     */
    public final Object target;

    public DialogActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // No button of AlertDialogFragment. The dialog is dismissed first, and then
                // onCancel runs if set, so a null callback means a plain dismiss.
                AlertDialogFragment alertDialogFragment = (AlertDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(alertDialogFragment, "this$0");
                alertDialogFragment.dismiss();
                AlertDialogViewModel alertDialogViewModel = alertDialogFragment.viewModel;
                if (alertDialogViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Function0<Unit> noAction = alertDialogViewModel.onCancel;
                if (noAction != null) {
                    noAction.invoke();
                    return;
                }
                return;
            }
            case 1: {
                // Click on the Today button that DateSetDialog.show() installs.
                DatePickerDialog dateSetDialog = (DateSetDialog) this.target;
                Intrinsics.checkNotNullParameter(dateSetDialog, "this$0");
                // This moves the picker to today without closing it. MONTH is zero-based, which
                // is the form updateDate expects.
                Calendar calendar = Calendar.getInstance();
                dateSetDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                return;
            }
            case 2: {
                // Policy accept. With the box ticked, this stores "policy accepted" as true in
                // preferences and posts true to accepted. Otherwise it only shows a short toast
                // asking the user to tick the box, and nothing is saved.
                PolicyDialogFragment policyDialogFragment = (PolicyDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(policyDialogFragment, "this$0");
                CheckBox agreeCheckBox = policyDialogFragment.agreeCheckBox;
                if (agreeCheckBox == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("agreeCheckBox");
                    throw null;
                }
                if (agreeCheckBox.isChecked()) {
                    PolicyViewModel policyViewModel = policyDialogFragment.viewModel;
                    if (policyViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    SharedPreferenceRepo sharedPreferenceRepo = policyViewModel.repo;
                    sharedPreferenceRepo.editor.putBoolean("policy accepted", true);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the value is readable before the write finishes.
                    sharedPreferenceRepo.editor.apply();
                    // postValue delivers true to observers on a later main-thread pass, not during
                    // this click.
                    policyViewModel.accepted.postValue(Boolean.TRUE);
                    return;
                }
                Context context = policyDialogFragment.requireContext();
                String message = policyDialogFragment.getString(R.string.agree_policy_tick_checkbox);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.agree_policy_tick_checkbox)");
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                // Kinds 3, 7, 8, 9, 13 and 15 only dismiss their dialog. The cast still checks
                // that the target is the expected dialog class.
                DialogFragment dialog = (InfoDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 4: {
                // Opens the system location settings screen. If starting that activity throws, for
                // example because nothing handles the intent, a short toast tells the user to turn
                // location on in settings instead.
                Fragment locationDialog = (LocationNotAvailableDialog) this.target;
                Intrinsics.checkNotNullParameter(locationDialog, "this$0");
                try {
                    // This action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS.
                    locationDialog.requireActivity().startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    return;
                } catch (Exception e) {
                    Context context = locationDialog.requireContext();
                    String message = locationDialog.getString(R.string.turn_on_location_on_settings);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.turn_on_location_on_settings)");
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 5: {
                RateKindDialogFragment rateKindDialogFragment = (RateKindDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(rateKindDialogFragment, "this$0");
                // The link is app_partial_link with the package name appended, so a prefix P and
                // package N give the URI "P" + "N", opened with ACTION_VIEW.
                rateKindDialogFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus(rateKindDialogFragment.getString(R.string.app_partial_link), rateKindDialogFragment.requireActivity().getPackageName()))));
                return;
            }
            case 6: {
                AddOrUpdatePlaceFragment pinSettingsFragment = (AddOrUpdatePlaceFragment) this.target;
                Intrinsics.checkNotNullParameter(pinSettingsFragment, "this$0");
                // Opens the pin icon picker and passes the current icon as text under "extra pin
                // icon key". String.valueOf turns a null icon into the text "null".
                Bundle bundle = new Bundle();
                AddOrUpdatePlaceViewModel pinSettingsViewModel = pinSettingsFragment.viewModel;
                if (pinSettingsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                bundle.putString("extra pin icon key", String.valueOf(pinSettingsViewModel.icon));
                SelectPinIconsFragment selectPinIconsFragment = new SelectPinIconsFragment();
                selectPinIconsFragment.setArguments(bundle);
                // Shown through the parent fragment manager, so the picker sits beside this
                // fragment, not inside it as a child.
                selectPinIconsFragment.show(pinSettingsFragment.getParentFragmentManager(), null);
                return;
            }
            case 7: {
                DialogFragment dialog = (KickUserDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 8: {
                DialogFragment dialog = (LeaveRoomConfirmDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 9: {
                DialogFragment dialog = (TransferConfirmDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 10: {
                // Marker color save. Reads the hue seek bar's current progress and hands the view
                // model, tracker id and that value to ChangeMarkerColorJob on an IO-dispatcher
                // coroutine. The click returns without waiting.
                MarkerColorFragment markerColorFragment = (MarkerColorFragment) this.target;
                Intrinsics.checkNotNullParameter(markerColorFragment, "this$0");
                MarkerColorViewModel markerColorViewModel = markerColorFragment.viewModel;
                if (markerColorViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String trackerId = markerColorFragment.trackerId;
                if (trackerId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trackerId");
                    throw null;
                }
                SeekBar seekBar = markerColorFragment.hueSeekBar;
                if (seekBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hueSeekBar");
                    throw null;
                }
                int progress = seekBar.getProgress();
                // The scope is created here and is not tied to the fragment, so the job keeps
                // running after the fragment closes.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChangeMarkerColorJob(markerColorViewModel, trackerId, progress));
                return;
            }
            case 11: {
                ChangeNameFragment changeNameFragment = (ChangeNameFragment) this.target;
                Intrinsics.checkNotNullParameter(changeNameFragment, "this$0");
                // Random-name button. Fills the name field with LocationUtils.generateRandomName
                // and then clears the input box's error text.
                ChangeNameBinding binding = changeNameFragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                EditText nameEditText = binding.nameInputBox.getEditText();
                // getEditText() can return null, so a TextInputLayout without an inner EditText
                // fails here.
                Intrinsics.checkNotNull(nameEditText);
                nameEditText.setText(LocationUtils.generateRandomName(changeNameFragment.requireContext()));
                ChangeNameBinding currentBinding = changeNameFragment.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                currentBinding.nameInputBox.setError(null);
                return;
            }
            case 12: {
                Fragment eventDialog = (LocationEventDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(eventDialog, "this$0");
                // Info icon. Shows an InfoDialog titled "Location Event Info" with the
                // location_event_info_message text, passed under "extra title" and "extra
                // description".
                FragmentManager fragmentManager = eventDialog.getParentFragmentManager();
                String description = eventDialog.getString(R.string.location_event_info_message);
                Intrinsics.checkNotNullExpressionValue(description, "getString(R.string.location_event_info_message)");
                InfoDialog infoDialog = new InfoDialog();
                Bundle bundle = new Bundle();
                bundle.putString("extra title", "Location Event Info");
                bundle.putString("extra description", description);
                infoDialog.setArguments(bundle);
                infoDialog.show(fragmentManager, null);
                return;
            }
            case 13: {
                DialogFragment dialog = (MessageDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 14: {
                LocationHistoryFragment locationHistoryFragment = (LocationHistoryFragment) this.target;
                Intrinsics.checkNotNullParameter(locationHistoryFragment, "this$0");
                // Date filter. The history screen's start and end times and a DateRangeListener
                // built on this fragment are stored in the shared DateTimeViewModel before the
                // filter dialog is shown. That order is what lets the dialog open on the current
                // range.
                DateTimeViewModel dateTimeViewModel = locationHistoryFragment.filterByDateTimeDialogFragmentViewModel;
                if (dateTimeViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("filterByDateTimeDialogFragmentViewModel");
                    throw null;
                }
                LocationHistoryViewModel locationHistoryViewModel = locationHistoryFragment.viewModel;
                if (locationHistoryViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                dateTimeViewModel.filterStart = locationHistoryViewModel.startTime;
                dateTimeViewModel.filterEnd = locationHistoryViewModel.endTime;
                dateTimeViewModel.callback = new DateRangeListener(locationHistoryFragment);
                new DateTimeFilterFragment().show(locationHistoryFragment.getParentFragmentManager(), null);
                return;
            }
            case 15: {
                DialogFragment dialog = (NoticeDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 16: {
                Fragment permissionDialog = (LocationPermissionDialog) this.target;
                Intrinsics.checkNotNullParameter(permissionDialog, "this$0");
                // Leaves the room through the room screen's view model, as the location dialog's
                // exit button does; the dialog is not dismissed here.
                new AnalyticsBuilder(new ContextHolder(permissionDialog.requireContext()), null).getTrackerViewModel().exitRoom();
                return;
            }
            case 17: {
                OwnerInactiveDialogFragment ownerInactiveDialogFragment = (OwnerInactiveDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(ownerInactiveDialogFragment, "this$0");
                // Owner-inactive dialog. The click is forwarded to the tracker view model's
                // onOwnerInactive, and the dialog is not dismissed here.
                TrackerViewModel trackerActivityViewModel = ownerInactiveDialogFragment.trackerActivityViewModel;
                if (trackerActivityViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trackerActivityViewModel");
                    throw null;
                }
                trackerActivityViewModel.onOwnerInactive();
                return;
            }
            case 18: {
                ConfirmDialogFragment confirmDialogFragment = (ConfirmDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(confirmDialogFragment, "this$0");
                // Confirm. Posts true to confirmed without dismissing the dialog; the observers of
                // that value decide what happens next.
                ConfirmDialogViewModel confirmDialogViewModel = confirmDialogFragment.viewModel;
                if (confirmDialogViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                confirmDialogViewModel.confirmed.postValue(Boolean.TRUE);
                return;
            }
            case 19: {
                // New or edited place save. Validates the title and coordinates, updates the
                // titleEmpty, coordinatesEmpty, coordinatesOutOfRange and coordinatesInvalid
                // flags, and starts AddOrUpdateSavedPlaceJob only when both fields are filled and
                // the coordinates parse and are in range. placeId is null for a new place and is
                // the edited place's id otherwise.
                NewPlaceFragment newPlaceFragment = (NewPlaceFragment) this.target;
                Intrinsics.checkNotNullParameter(newPlaceFragment, "this$0");
                PlaceViewModel placeViewModel = newPlaceFragment.viewModel;
                if (placeViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                SavedPlace editedPlace = newPlaceFragment.savedPlace;
                String placeId = editedPlace == null ? null : editedPlace.id;
                TextInputLayout titleInputBox = newPlaceFragment.titleInputBox;
                if (titleInputBox == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titleInputBox");
                    throw null;
                }
                EditText titleEditText = titleInputBox.getEditText();
                Intrinsics.checkNotNull(titleEditText);
                String title = titleEditText.getText().toString();
                TextInputLayout coordinatesInputBox = newPlaceFragment.coordinatesInputBox;
                if (coordinatesInputBox == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("coordinatesInputBox");
                    throw null;
                }
                EditText coordinatesEditText = coordinatesInputBox.getEditText();
                Intrinsics.checkNotNull(coordinatesEditText);
                String coordinates = coordinatesEditText.getText().toString();
                Intrinsics.checkNotNullParameter(title, "title");
                Intrinsics.checkNotNullParameter(coordinates, "coordinatesString");
                // hasEmptyField gathers both emptiness checks, so one click updates the title flag
                // and the coordinates flag instead of stopping at the first empty field.
                boolean hasEmptyField = false;
                if (StringsKt.trim(title).toString().length() == 0) {
                    hasEmptyField = true;
                }
                if (hasEmptyField) {
                    placeViewModel.titleEmpty.postValue(Boolean.TRUE);
                    hasEmptyField = true;
                } else {
                    // A flag is reset to false only while it is true, so nothing is posted when it
                    // is unchanged. getValue() must already hold a Boolean, or checkNotNull
                    // throws.
                    Object titleEmpty = placeViewModel.titleEmpty.getValue();
                    Intrinsics.checkNotNull(titleEmpty);
                    if (((Boolean) titleEmpty).booleanValue()) {
                        placeViewModel.titleEmpty.postValue(Boolean.FALSE);
                    }
                }
                // Both fields are trimmed before the length check, so whitespace-only input counts
                // as empty.
                if (StringsKt.trim(coordinates).toString().length() == 0) {
                    placeViewModel.coordinatesEmpty.postValue(Boolean.TRUE);
                    hasEmptyField = true;
                } else {
                    Object coordinatesEmpty = placeViewModel.coordinatesEmpty.getValue();
                    Intrinsics.checkNotNull(coordinatesEmpty);
                    if (((Boolean) coordinatesEmpty).booleanValue()) {
                        placeViewModel.coordinatesEmpty.postValue(Boolean.FALSE);
                    }
                }
                if (!hasEmptyField) {
                    Ref.ObjectRef latLngRef = new Ref.ObjectRef();
                    try {
                        // Splits the trimmed text on commas and reads only the first two parts.
                        // "12.5, -40" gives 12.5 and -40, because parseDouble ignores surrounding
                        // spaces, and "1,2,3" is read as (1, 2). A single part throws and is
                        // caught below.
                        List parts = StringsKt.split(StringsKt.trim(coordinates).toString(), new String[]{","}, false, 0);
                        latLngRef.element = new Pair(Double.parseDouble((String) parts.get(0)), Double.parseDouble((String) parts.get(1)));
                        // Latitude must lie in [-90, 90] and longitude in [-180, 180], with the
                        // bounds included. For example, (91, 0) posts out-of-range true and clears
                        // latLngRef, so no save starts.
                        if (!(((Number) ((Pair) latLngRef.element).getFirst()).doubleValue() > 90.0d) && !(((Number) ((Pair) latLngRef.element).getFirst()).doubleValue() < -90.0d) && !(((Number) ((Pair) latLngRef.element).getSecond()).doubleValue() > 180.0d) && !(((Number) ((Pair) latLngRef.element).getSecond()).doubleValue() < -180.0d)) {
                            Object outOfRange = placeViewModel.coordinatesOutOfRange.getValue();
                            Intrinsics.checkNotNull(outOfRange);
                            if (((Boolean) outOfRange).booleanValue()) {
                                placeViewModel.coordinatesOutOfRange.postValue(Boolean.FALSE);
                            }
                        } else {
                            placeViewModel.coordinatesOutOfRange.postValue(Boolean.TRUE);
                            latLngRef.element = null;
                        }
                        // Reaching this line means parsing succeeded, so an earlier invalid flag
                        // is cleared even when the range check just failed.
                        Object invalid = placeViewModel.coordinatesInvalid.getValue();
                        Intrinsics.checkNotNull(invalid);
                        if (((Boolean) invalid).booleanValue()) {
                            placeViewModel.coordinatesInvalid.postValue(Boolean.FALSE);
                        }
                    } catch (Exception e) {
                        // When parseDouble or the split indexing throws, latLngRef is still null,
                        // so no save starts. The out-of-range flag is left as it was.
                        placeViewModel.coordinatesInvalid.postValue(Boolean.TRUE);
                    }
                    if (latLngRef.element != null) {
                        // Saving is set synchronously with setValue() before the background job starts,
                        // so the UI shows progress at once.
                        placeViewModel.updatingMessage.setValue(Boolean.TRUE);
                        // The job receives the Ref itself, which holds the parsed (latitude,
                        // longitude) pair.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddOrUpdateSavedPlaceJob(placeViewModel, placeId, title, latLngRef));
                    }
                }
                return;
            }
            case 20: {
                // Add place. Premium users always get NewPlaceFragment. Other users get it only
                // when hasMultiplePlaces is exactly FALSE; when it is TRUE or null they see the
                // premium upgrade dialog with the max-places message instead.
                SavedPlacesFragment savedPlacesFragment = (SavedPlacesFragment) this.target;
                Intrinsics.checkNotNullParameter(savedPlacesFragment, "this$0");
                SavedPlacesViewModel savedPlacesViewModel = savedPlacesFragment.viewModel;
                if (savedPlacesViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                if (!savedPlacesViewModel.sharedPreferenceRepo.isPremium()) {
                    SavedPlacesViewModel savedPlacesViewModel2 = savedPlacesFragment.viewModel;
                    if (savedPlacesViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    if (!Intrinsics.areEqual(savedPlacesViewModel2.hasMultiplePlaces, Boolean.FALSE)) {
                        FragmentManager fragmentManager = savedPlacesFragment.getParentFragmentManager();
                        String message = savedPlacesFragment.getString(R.string.max_saved_places_reached_upgrade_required);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.max_s\u2026reached_upgrade_required)");
                        // Matches existing fragments by the same tag that show() uses below.
                        Iterable fragments = fragmentManager.getFragments();
                        Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
                        ArrayList upgradeDialogs = new ArrayList();
                        for (Object shownFragment : fragments) {
                            if (Intrinsics.areEqual(((Fragment) shownFragment).getTag(), "upgrade to premium dialog")) {
                                upgradeDialogs.add(shownFragment);
                            }
                        }
                        // Remove any upgrade dialog that is already showing before showing a new one.
                        for (Fragment upgradeDialog : (ArrayList<Fragment>) upgradeDialogs) {
                            // Each removal is its own committed transaction. commit() only
                            // schedules the removal, and show() below commits after these, so the
                            // removals run ahead of adding the new dialog.
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.remove(upgradeDialog);
                            transaction.commit();
                        }
                        PremiumUpgradeDialogFragment premiumUpgradeDialogFragment = new PremiumUpgradeDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("extra message", message);
                        premiumUpgradeDialogFragment.setArguments(bundle);
                        premiumUpgradeDialogFragment.show(fragmentManager, "upgrade to premium dialog");
                        return;
                    }
                }
                new NewPlaceFragment().show(savedPlacesFragment.getParentFragmentManager(), null);
                return;
            }
            default: {
                // Every kind not listed above, such as 21 or a negative value, ends here. It logs
                // "share_dialog_room_password" and posts true to roomPasswordCopied.
                ShareRoomDialogFragment shareDialogFragment = (ShareRoomDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(shareDialogFragment, "this$0");
                ShareRoomViewModel shareDialogViewModel = shareDialogFragment.viewModel;
                if (shareDialogViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                shareDialogViewModel.logEvent("share_dialog_room_password");
                shareDialogViewModel.roomPasswordCopied.postValue(Boolean.TRUE);
                return;
            }
        }
    }
}
