/*
 * Routes clicks from many screens through one View.OnClickListener: each instance pairs a target
 * (an activity or fragment) with an integer action, and onClick casts the target to the type that
 * action expects and runs that screen's handler. Most handlers read input boxes or checkboxes on
 * the target and validate the text. They report results by posting Boolean flags to the target's
 * ViewModel LiveData, which the screen observes. Valid input ends in a coroutine launch, a dialog
 * or an activity start. Every throwable raised inside the switch is passed on unchanged by a
 * helper that lets checked exceptions through without a throws clause.
 */
package app.policy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.chat.ChatViewModel;
import app.chat.LogEventFunction;
import app.chat.MessagesFragment;
import app.chat.SendMessageCoroutine;
import app.filter.datetime.DateTimeFilterFragment;
import app.filter.datetime.DateTimeViewModel;
import app.locationevents.LocationEventNotificationFragment;
import app.locationevents.LocationEventViewModel;
import app.locationevents.DateRangeListener;
import app.model.Tracker;
import app.rating.RateKindDialogFragment;
import app.room.ChangeRoomOwnerLauncher;
import app.room.KickUserLauncher;
import app.room.RoomViewModel;
import app.room.edit.EditRoomFragment;
import app.room.edit.EditRoomViewModel;
import app.room.edit.UpdateRoomCoroutine;
import app.tracker.TrackerViewModel;
import app.tracker.create.CreateTrackerDialog;
import app.tracker.create.CreateTrackerViewModel;
import app.tracker.create.TryAddNewTrackerSuspend;
import app.tracker.join.JoinTrackerCoroutine;
import app.tracker.join.JoinTrackerDialogFragment;
import app.tracker.join.JoinTrackerViewModel;
import app.util.DateTimeViewModelFactory;
import app.util.AlertDialogViewModelFactory;

import ui.dialog.AlertDialogViewModel;

import bindings.ChangeNameBinding;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.textfield.TextInputLayout;

import coordinates.CoordinatesViewModel;
import coordinates.LocateCoordinatesDialogFragment;


import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

import app.ads.AlertDialogFragment;

import dismissible.DismissibleDialogFragment;


import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.util2.LocationUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import app.admin.kick.KickUserDialogFragment;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.login.LoginActivity;
import valnotia.studios.papanam.ui.main.MainActivity;
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;
import valnotia.studios.papanam.ui.upgradepremium.UpgradePremiumActivity;

import app.leaveroom.LeaveRoomConfirmDialog;

import telnozo.TelnoZoEventFragment;

import locationhistory.LocationHistoryFragment;

import locationhistoryinfo.LocationHistoryInfoDialog;

import app.main.MainDialogAction;

import nameinput.NameInputDialogFragment;
import nameinput.NameInputViewModel;

import app.location.permission.LocationPermissionDialog;

import app.datasource.repo.SharedPreferenceRepo;

import premium.PremiumUpgradeDialogFragment;

import ratingdialog.RateAppDialogFragment;

import app.location.unavailable.LocationNotAvailableDialog;

import place.dialog.DeletePlaceAction;
import place.dialog.NewPlaceFragment;


import app.tracker.changename.SetNameCoroutine;
import app.tracker.changename.ChangeNameFragment;
import app.tracker.changename.ChangeNameViewModel;

import app.share.room.ShareRoomDialogFragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;



import trackeraction.TrackerActionDialogFragment;

import app.ui.dialog.TransferConfirmDialogFragment;


import waiting.WaitingDialogFragment;

/**
 * Click listener shared by several screens; {@code action} selects which handler runs on {@code target}.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Picks the branch of onClick: 0 to 22 each select one screen's handler, and any other value,
     * negative ones included, falls to the default branch, which treats the target as a
     * TrackerActivity.
     */
    public final int action;
    /**
     * The screen the handler acts on; its runtime type must match what the chosen action casts it
     * to, or the click ends in a ClassCastException, because the cast only happens inside onClick.
     */
    public final Object target;

    /**
     * Nothing is checked here; a null target or an action that does not fit the target is only
     * caught when the view is clicked.
     */
    public DispatchingClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * Runs on the main thread as a View click callback, which is why handlers may call
     * LiveData.setValue directly; postValue flags reach observers on a later main-loop pass
     * instead. Each branch returns at its end, so exactly one handler runs per click.
     */
    @Override
    public final void onClick(View view) {
        // Everything runs inside this try, including getPackageInfo, which declares a checked
        // exception, so the catch below can pass any throwable on.
        try {
            switch (action) {
                case 0:
                    // Case 0 only raises notAccepted on the policy view model; whatever reacts to
                    // it observes that LiveData.
                    PolicyDialogFragment policyFragment = (PolicyDialogFragment) target;
                    // Fails at once if the listener was built with a null target, before any of
                    // its fields are read; every branch starts with the same check.
                    Intrinsics.checkNotNullParameter(policyFragment, "this$0");
                    PolicyViewModel policyViewModel = policyFragment.viewModel;
                    if (policyViewModel != null) {
                        policyViewModel.notAccepted.postValue(Boolean.TRUE);
                        return;
                    } else {
                        // A view model that is still unset makes the click throw
                        // UninitializedPropertyAccessException naming the field; the same pattern
                        // guards every such field read below.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                case 1:
                    CreateTrackerDialog createTrackerDialog = (CreateTrackerDialog) this.target;
                    Intrinsics.checkNotNullParameter(createTrackerDialog, "this$0");
                    // Flag 0 asks for no extra package data. Only the version code is used, and it
                    // is handed to the create coroutine. NameNotFoundException, which is checked,
                    // is thrown only if the app's own package can't be found.
                    PackageInfo packageInfo = createTrackerDialog.requireActivity().getPackageManager().getPackageInfo(createTrackerDialog.requireActivity().getPackageName(), 0);
                    // From Android P on, the full long version code is read; older releases only
                    // have the int field, which widens to long.
                    long longVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                    CreateTrackerViewModel createTrackerViewModel = createTrackerDialog.viewModel;
                    if (createTrackerViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    TextInputLayout nameInputBox = createTrackerDialog.trackerNameInputBox;
                    if (nameInputBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trackerNameInputBox");
                        throw null;
                    }
                    EditText nameEditText = nameInputBox.getEditText();
                    // getEditText() returns null when the layout has no EditText child; this check
                    // turns that into an immediate NullPointerException.
                    Intrinsics.checkNotNull(nameEditText);
                    String trackerName = nameEditText.getText().toString();
                    TextInputLayout capacityInputBox = createTrackerDialog.trackerCapacityInputBox;
                    if (capacityInputBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trackerCapacityInputBox");
                        throw null;
                    }
                    EditText capacityEditText = capacityInputBox.getEditText();
                    Intrinsics.checkNotNull(capacityEditText);
                    String capacityText = capacityEditText.getText().toString();
                    Intrinsics.checkNotNullParameter(trackerName, "name");
                    Intrinsics.checkNotNullParameter(capacityText, "capacityString");
                    // Records whether either field failed, so one click can show both the name and
                    // the capacity error instead of stopping at the first.
                    boolean hasInputError = false;
                    // A name of only whitespace trims to length 0 and raises nameInvalid.
                    if (StringsKt.trim(trackerName).toString().length() == 0) {
                        hasInputError = true;
                    }
                    if (hasInputError) {
                        createTrackerViewModel.nameInvalid.postValue(Boolean.TRUE);
                    } else {
                        // The flag is cleared only when it was set, so a valid name posts no
                        // redundant false. getValue must already hold a non-null Boolean, or the
                        // check below throws.
                        Boolean nameWasInvalid = createTrackerViewModel.nameInvalid.getValue();
                        Intrinsics.checkNotNull(nameWasInvalid);
                        if (nameWasInvalid.booleanValue()) {
                            createTrackerViewModel.nameInvalid.postValue(Boolean.FALSE);
                        }
                    }
                    // Only the raw length is checked here, not the trimmed text as for the name,
                    // so a capacity of spaces counts as filled in and is flagged by the parse below.
                    if (capacityText.length() == 0) {
                        createTrackerViewModel.capacityInvalid.postValue(Boolean.TRUE);
                        hasInputError = true;
                    } else {
                        // Same pattern for the capacity flag: a false is posted only if an earlier
                        // click left it true.
                        Boolean capacityWasInvalid = createTrackerViewModel.capacityInvalid.getValue();
                        Intrinsics.checkNotNull(capacityWasInvalid);
                        if (capacityWasInvalid.booleanValue()) {
                            createTrackerViewModel.capacityInvalid.postValue(Boolean.FALSE);
                        }
                    }
                    // Parsing runs only when both fields passed the emptiness checks.
                    if (!hasInputError) {
                        // Text that is no whole number within int range flags the capacity box.
                        int capacity;
                        try {
                            capacity = Integer.parseInt(StringsKt.trim(capacityText).toString());
                        } catch (NumberFormatException e) {
                            createTrackerViewModel.capacityInvalid.postValue(Boolean.TRUE);
                            return;
                        }
                        // Limits traced: 0 or -2 raise capacityBelowMinimum; 5 on a free account
                        // raises capacityOverFreeLimit; 3 on free, or 5 on premium, launches the
                        // create; 31 on premium raises capacityOverPremiumLimit. Free accounts
                        // therefore allow 1..3 and premium 1..30.
                        if (capacity < 1) {
                            createTrackerViewModel.capacityBelowMinimum.postValue(Boolean.TRUE);
                            return;
                        } else if (!createTrackerViewModel.preferences.isPremium() && capacity > 3) {
                            createTrackerViewModel.capacityOverFreeLimit.postValue(Boolean.TRUE);
                            return;
                        } else if (!createTrackerViewModel.preferences.isPremium() || capacity <= 30) {
                            // setValue publishes the busy state synchronously, before the add work
                            // is launched in the view model's own scope.
                            createTrackerViewModel.roomCreating.setValue(Boolean.TRUE);
                            // The name is passed as typed, untrimmed, together with the parsed
                            // capacity and the app version code read above.
                            BuildersKt.launch(createTrackerViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TryAddNewTrackerSuspend(createTrackerViewModel, trackerName, capacity, longVersionCode));
                            return;
                        } else {
                            createTrackerViewModel.capacityOverPremiumLimit.postValue(Boolean.TRUE);
                            return;
                        }
                    } else {
                        return;
                    }
                case 2:
                    // Case 2 closes the dialog and does nothing else.
                    DialogFragment dismissibleFragment = (DismissibleDialogFragment) target;
                    Intrinsics.checkNotNullParameter(dismissibleFragment, "this$0");
                    dismissibleFragment.dismiss();
                    return;
                case 3:
                    JoinTrackerDialogFragment joinTrackerDialog = (JoinTrackerDialogFragment) target;
                    Intrinsics.checkNotNullParameter(joinTrackerDialog, "this$0");
                    JoinTrackerViewModel joinTrackerViewModel = joinTrackerDialog.viewModel;
                    if (joinTrackerViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    TextInputLayout trackerIdInputBox = joinTrackerDialog.trackerIdInputBox;
                    if (trackerIdInputBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trackerIdInputBox");
                        throw null;
                    }
                    EditText trackerIdEditText = trackerIdInputBox.getEditText();
                    Intrinsics.checkNotNull(trackerIdEditText);
                    String trackerIdText = trackerIdEditText.getText().toString();
                    TextInputLayout passwordInputBox = joinTrackerDialog.passwordInputBox;
                    if (passwordInputBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("passwordInputBox");
                        throw null;
                    }
                    EditText passwordEditText = passwordInputBox.getEditText();
                    Intrinsics.checkNotNull(passwordEditText);
                    String passwordText = passwordEditText.getText().toString();
                    Intrinsics.checkNotNullParameter(trackerIdText, "trackerId");
                    Intrinsics.checkNotNullParameter(passwordText, "password");
                    // Both fields are trimmed before the emptiness test, and the trimmed values
                    // are what the join coroutine receives; the untrimmed id text is passed as a
                    // separate fourth argument.
                    String trimmedTrackerId = StringsKt.trim(trackerIdText).toString();
                    String trimmedPassword = StringsKt.trim(passwordText).toString();
                    // With either field blank, each blank one gets its flag and nothing launches;
                    // e.g. id "  " and password "x" raise only trackerIdEmpty.
                    if (trimmedTrackerId.length() <= 0 || trimmedPassword.length() <= 0) {
                        if (trimmedTrackerId.length() == 0) {
                            joinTrackerViewModel.trackerIdEmpty.postValue(Boolean.TRUE);
                        }
                        if (trimmedPassword.length() == 0) {
                            joinTrackerViewModel.passwordEmpty.postValue(Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                    // joining is set synchronously before the stale empty flags are cleared and
                    // before the coroutine launches.
                    joinTrackerViewModel.joining.setValue(Boolean.TRUE);
                    // Clearing works as in tracker creation: a false is posted only if the flag
                    // was true, and getValue must be non-null.
                    Boolean trackerIdWasInvalid = joinTrackerViewModel.trackerIdEmpty.getValue();
                    Intrinsics.checkNotNull(trackerIdWasInvalid);
                    if (trackerIdWasInvalid.booleanValue()) {
                        joinTrackerViewModel.trackerIdEmpty.postValue(Boolean.FALSE);
                    }
                    Boolean passwordWasInvalid = joinTrackerViewModel.passwordEmpty.getValue();
                    Intrinsics.checkNotNull(passwordWasInvalid);
                    if (passwordWasInvalid.booleanValue()) {
                        joinTrackerViewModel.passwordEmpty.postValue(Boolean.FALSE);
                    }
                    BuildersKt.launch(joinTrackerViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new JoinTrackerCoroutine(joinTrackerViewModel, trimmedTrackerId, trimmedPassword, trackerIdText));
                    return;
                case 4:
                    LocationNotAvailableDialog locationDialog = (LocationNotAvailableDialog) target;
                    Intrinsics.checkNotNullParameter(locationDialog, "this$0");
                    // The dialog closes first, and then the room screen is asked to exit through the
                    // shared ViewModel, reached by a new AppComponent built from this fragment's
                    // context.
                    locationDialog.dismiss();
                    Context exitContext = locationDialog.requireContext();
                    ContextHolder exitContextHolder = new ContextHolder(exitContext);
                    new AnalyticsBuilder(exitContextHolder, null).getTrackerViewModel().exitRoom();
                    return;
                case 5:
                    LoginActivity loginActivity = (LoginActivity) target;
                    Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                    // The ID token is requested for the web client id read from resources, and the
                    // account email is requested as well.
                    String webClientId = loginActivity.getString(R.string.web_client_id);
                    Intrinsics.checkNotNullExpressionValue(webClientId, "getString(R.string.web_client_id)");
                    GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(webClientId).requestEmail().build();
                    Intent signInIntent;
                    // This branch only starts the sign-in screen; its result returns through
                    // whatever callback activityLauncher was registered with.
                    signInIntent = GoogleSignIn.getClient(loginActivity, signInOptions).getSignInIntent();
                    loginActivity.activityLauncher.launch(signInIntent);
                    return;
                case 6:
                    MainActivity mainActivity = (MainActivity) this.target;
                    Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                    // No check happens here; the MainDialogAction runs only if checkRoomLimitThen
                    // chooses to call it.
                    mainActivity.checkRoomLimitThen(new MainDialogAction(mainActivity));
                    return;
                case 7:
                    Fragment premiumFragment = (PremiumUpgradeDialogFragment) target;
                    Intrinsics.checkNotNullParameter(premiumFragment, "this$0");
                    // Explicit intent built from the fragment's context; requireContext throws
                    // IllegalStateException if the fragment is no longer attached.
                    premiumFragment.startActivity(new Intent(premiumFragment.requireContext(), UpgradePremiumActivity.class));
                    return;
                case 8:
                    Fragment rateKindFragment = (RateKindDialogFragment) target;
                    Intrinsics.checkNotNullParameter(rateKindFragment, "this$0");
                    // A new rating dialog is shown in the parent fragment manager with no tag; the
                    // rating-kind dialog itself is not dismissed here.
                    new RateAppDialogFragment().show(rateKindFragment.getParentFragmentManager(), null);
                    return;
                case 9:
                    NameInputDialogFragment nameInputFragment = (NameInputDialogFragment) target;
                    Intrinsics.checkNotNullParameter(nameInputFragment, "this$0");
                    NameInputViewModel nameInputViewModel = nameInputFragment.viewModel;
                    if (nameInputViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    TextInputLayout userNameInputBox = nameInputFragment.nameInputBox;
                    if (userNameInputBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("nameInputBox");
                        throw null;
                    }
                    EditText userNameEditText = userNameInputBox.getEditText();
                    Intrinsics.checkNotNull(userNameEditText);
                    String nameText = userNameEditText.getText().toString();
                    Intrinsics.checkNotNullParameter(nameText, "name");
                    // Whitespace-only names are rejected, but on success nameLive receives the
                    // untrimmed text, so surrounding spaces are kept.
                    if (StringsKt.trim(nameText).toString().length() == 0) {
                        nameInputViewModel.nameInvalid.postValue(Boolean.TRUE);
                        return;
                    } else {
                        // All three use setValue, so observers get them synchronously in this
                        // order: loading first, then the name, then the cleared error.
                        nameInputViewModel.isLoading.setValue(Boolean.TRUE);
                        nameInputViewModel.nameLive.setValue(nameText);
                        nameInputViewModel.nameInvalid.setValue(Boolean.FALSE);
                        return;
                    }
                case 10:
                    KickUserDialogFragment kickFragment = (KickUserDialogFragment) this.target;
                    Intrinsics.checkNotNullParameter(kickFragment, "this$0");
                    CheckBox confirmKickCheckBox = kickFragment.confirmKickCheckBox;
                    if (confirmKickCheckBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("confirmKickCheckBox");
                        throw null;
                    } else if (confirmKickCheckBox.isChecked()) {
                        // The uid must be present in the fragment's arguments under this key, or
                        // the not-null check throws.
                        String kickUid = kickFragment.requireArguments().getString("extra user to kick uid");
                        Intrinsics.checkNotNull(kickUid);
                        Context kickContext = kickFragment.requireContext();
                        ContextHolder kickContextHolder = new ContextHolder(kickContext);
                        // The room view model is reached through a freshly built AnalyticsBuilder
                        // on this context, not through a field of the fragment.
                        RoomViewModel roomViewModel = new AnalyticsBuilder(kickContextHolder, null).getRoomViewModel();
                        Tracker tracker = roomViewModel.tracker;
                        String trackerId = tracker == null ? null : tracker.id;
                        // With no tracker loaded, no kick is launched, yet the dialog is still
                        // dismissed below.
                        if (trackerId != null) {
                            BuildersKt.launch(roomViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KickUserLauncher(roomViewModel, trackerId, kickUid));
                        }
                        kickFragment.dismiss();
                        return;
                    } else {
                        // Without the checkbox ticked, a short toast explains why and the dialog
                        // stays open.
                        Context kickToastContext = kickFragment.requireContext();
                        String kickWarning = kickFragment.getString(R.string.tick_checkbox_required_admin_kick_room);
                        Intrinsics.checkNotNullExpressionValue(kickWarning, "getString(R.string.tick_\u2026required_admin_kick_room)");
                        Toast.makeText(kickToastContext, kickWarning, Toast.LENGTH_SHORT).show();
                        return;
                    }
                case 11:
                    LeaveRoomConfirmDialog leaveRoomConfirmDialog = (LeaveRoomConfirmDialog) target;
                    Intrinsics.checkNotNullParameter(leaveRoomConfirmDialog, "this$0");
                    CheckBox confirmLeavingCheckBox = leaveRoomConfirmDialog.confirmLeavingCheckBox;
                    if (confirmLeavingCheckBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("confirmLeavingCheckBox");
                        throw null;
                    } else if (confirmLeavingCheckBox.isChecked()) {
                        // A waiting dialog, tagged and carrying the leaving message under "extra
                        // message", is shown before leaveTracker is called and before this dialog
                        // closes.
                        FragmentManager leaveFragmentManager = leaveRoomConfirmDialog.getParentFragmentManager();
                        String leavingMessage = leaveRoomConfirmDialog.getString(R.string.leaving_room_message);
                        Intrinsics.checkNotNullExpressionValue(leavingMessage, "getString(R.string.leaving_room_message)");
                        WaitingDialogFragment waitingDialogFragment = new WaitingDialogFragment();
                        Bundle waitingArguments = new Bundle();
                        waitingArguments.putString("extra message", leavingMessage);
                        waitingDialogFragment.setArguments(waitingArguments);
                        waitingDialogFragment.show(leaveFragmentManager, "waiting dialog fragment");
                        TrackerViewModel trackerActivityViewModel = leaveRoomConfirmDialog.trackerActivityViewModel;
                        if (trackerActivityViewModel != null) {
                            // leaveTracker is called before dismiss, while the fragment is still
                            // attached.
                            trackerActivityViewModel.leaveTracker();
                            leaveRoomConfirmDialog.dismiss();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("trackerActivityViewModel");
                        throw null;
                    } else {
                        Context leaveToastContext = leaveRoomConfirmDialog.requireContext();
                        String leaveWarning = leaveRoomConfirmDialog.getString(R.string.tick_checkbox_required_admin_leave_room);
                        Intrinsics.checkNotNullExpressionValue(leaveWarning, "getString(R.string.tick_\u2026equired_admin_leave_room)");
                        Toast.makeText(leaveToastContext, leaveWarning, Toast.LENGTH_SHORT).show();
                        return;
                    }
                case 12:
                    TransferConfirmDialogFragment transferFragment = (TransferConfirmDialogFragment) this.target;
                    Intrinsics.checkNotNullParameter(transferFragment, "this$0");
                    CheckBox confirmTransferCheckBox = transferFragment.confirmTransferCheckBox;
                    if (confirmTransferCheckBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("confirmTransferCheckBox");
                        throw null;
                    } else if (confirmTransferCheckBox.isChecked()) {
                        // Same order as leaving a room: the waiting dialog first, then the owner
                        // change, then dismissal.
                        FragmentManager transferFragmentManager = transferFragment.getParentFragmentManager();
                        String transferMessage = transferFragment.getString(R.string.transfer_room_message);
                        Intrinsics.checkNotNullExpressionValue(transferMessage, "getString(R.string.transfer_room_message)");
                        WaitingDialogFragment transferWaitingDialog = new WaitingDialogFragment();
                        Bundle transferWaitingArguments = new Bundle();
                        transferWaitingArguments.putString("extra message", transferMessage);
                        transferWaitingDialog.setArguments(transferWaitingArguments);
                        transferWaitingDialog.show(transferFragmentManager, "waiting dialog fragment");
                        // The new owner's uid comes from the arguments bundle and must be present,
                        // or the check below throws.
                        String transferUid = transferFragment.requireArguments().getString("extra user to transfer uid");
                        Intrinsics.checkNotNull(transferUid);
                        Context transferContext = transferFragment.requireContext();
                        ContextHolder transferContextHolder = new ContextHolder(transferContext);
                        RoomViewModel transferRoomViewModel = new AnalyticsBuilder(transferContextHolder, null).getRoomViewModel();
                        Tracker transferTracker = transferRoomViewModel.tracker;
                        String transferTrackerId = transferTracker == null ? null : transferTracker.id;
                        // The ownership change is launched only when a tracker is loaded; the
                        // dialog is dismissed either way.
                        if (transferTrackerId != null) {
                            BuildersKt.launch(transferRoomViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChangeRoomOwnerLauncher(transferRoomViewModel, transferTrackerId, transferUid));
                        }
                        transferFragment.dismiss();
                        return;
                    } else {
                        Context transferToastContext = transferFragment.requireContext();
                        String transferWarning = transferFragment.getString(R.string.tick_checkbox_required_admin_transfer_room);
                        Intrinsics.checkNotNullExpressionValue(transferWarning, "getString(R.string.tick_\u2026ired_admin_transfer_room)");
                        Toast.makeText(transferToastContext, transferWarning, Toast.LENGTH_SHORT).show();
                        return;
                    }
                case 13:
                    ChangeNameFragment changeNameFragment = (ChangeNameFragment) target;
                    Intrinsics.checkNotNullParameter(changeNameFragment, "this$0");
                    ChangeNameViewModel changeNameViewModel = changeNameFragment.viewModel;
                    if (changeNameViewModel != null) {
                        // The tracker id must be in the arguments under "extra tracker id"; it is
                        // read before the binding is checked.
                        String trackerIdArgument = changeNameFragment.requireArguments().getString("extra tracker id");
                        Intrinsics.checkNotNull(trackerIdArgument);
                        ChangeNameBinding changeNameBinding = changeNameFragment.binding;
                        if (changeNameBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        EditText newNameEditText = changeNameBinding.nameInputBox.getEditText();
                        Intrinsics.checkNotNull(newNameEditText);
                        String newName = newNameEditText.getText().toString();
                        Intrinsics.checkNotNullParameter(newName, "name");
                        // Only the raw length is tested, so a name of spaces alone passes and is
                        // sent as typed; an empty box raises nameEmpty instead.
                        if (newName.length() > 0) {
                            // settingName goes out by postValue, so observers may see it only
                            // after the coroutine below has started.
                            changeNameViewModel.settingName.postValue(Boolean.TRUE);
                            Boolean nameHadError = changeNameViewModel.nameEmpty.getValue();
                            Intrinsics.checkNotNull(nameHadError);
                            if (nameHadError.booleanValue()) {
                                changeNameViewModel.nameEmpty.postValue(Boolean.FALSE);
                            }
                            // A new IO-dispatcher scope is created on each click rather than the
                            // view model's own scope, so this work is not cancelled along with it.
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetNameCoroutine(changeNameViewModel, trackerIdArgument, newName));
                            return;
                        }
                        changeNameViewModel.nameEmpty.postValue(Boolean.TRUE);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                case 14:
                    EditRoomFragment editRoomFragment = (EditRoomFragment) target;
                    Intrinsics.checkNotNullParameter(editRoomFragment, "this$0");
                    // Required fields are checked in this order: viewModel, tracker, nameInputBox,
                    // capacityInputBox. The first one still unset is named in the thrown
                    // exception.
                    EditRoomViewModel editRoomViewModel = editRoomFragment.viewModel;
                    if (editRoomViewModel != null) {
                        Tracker editedTracker = editRoomFragment.tracker;
                        if (editedTracker != null) {
                            String roomId = editedTracker.id;
                            TextInputLayout editNameInputBox = editRoomFragment.nameInputBox;
                            if (editNameInputBox != null) {
                                EditText editNameEditText = editNameInputBox.getEditText();
                                Intrinsics.checkNotNull(editNameEditText);
                                String editedName = editNameEditText.getText().toString();
                                TextInputLayout editCapacityInputBox = editRoomFragment.capacityInputBox;
                                if (editCapacityInputBox == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("capacityInputBox");
                                    throw null;
                                }
                                EditText editCapacityEditText = editCapacityInputBox.getEditText();
                                Intrinsics.checkNotNull(editCapacityEditText);
                                String editedCapacityText = editCapacityEditText.getText().toString();
                                Intrinsics.checkNotNullParameter(roomId, "trackerId");
                                Intrinsics.checkNotNullParameter(editedName, "name");
                                Intrinsics.checkNotNullParameter(editedCapacityText, "capacityString");
                                // As in tracker creation, both fields are checked before
                                // returning, so both errors can show at once.
                                boolean hasEditError = false;
                                if (StringsKt.trim(editedName).toString().length() == 0) {
                                    hasEditError = true;
                                }
                                // Unlike the create dialog, each error flag here is posted on
                                // every click, true or false, without reading its old value.
                                if (hasEditError) {
                                    editRoomViewModel.nameInputError.postValue(Boolean.TRUE);
                                } else {
                                    editRoomViewModel.nameInputError.postValue(Boolean.FALSE);
                                }
                                // The capacity is checked and parsed after trimming; text that is
                                // no whole number within int range flags the capacity box.
                                if (StringsKt.trim(editedCapacityText).toString().length() == 0) {
                                    editRoomViewModel.capacityInputError.postValue(Boolean.TRUE);
                                    hasEditError = true;
                                } else {
                                    editRoomViewModel.capacityInputError.postValue(Boolean.FALSE);
                                }
                                if (!hasEditError) {
                                    int parsedCapacity;
                                    try {
                                        parsedCapacity = Integer.parseInt(StringsKt.trim(editedCapacityText).toString());
                                    } catch (NumberFormatException e) {
                                        editRoomViewModel.capacityInputError.postValue(Boolean.TRUE);
                                        return;
                                    }
                                    // Holds the one limit flag to raise; it stays null only when
                                    // the update was launched.
                                    MutableLiveData<Boolean> errorLiveData = null;
                                    // Same limits as creation: free accounts 1..3, premium 1..30.
                                    // For example, 4 on a free account selects
                                    // capacityOverFreeLimit, and 0 selects capacityBelowMinimum
                                    // for anyone.
                                    if (parsedCapacity < 1) {
                                        errorLiveData = editRoomViewModel.capacityBelowMinimum;
                                    } else if (!editRoomViewModel.preferences.isPremium() && parsedCapacity > 3) {
                                        errorLiveData = editRoomViewModel.capacityOverFreeLimit;
                                    } else if (!editRoomViewModel.preferences.isPremium() || parsedCapacity <= 30) {
                                        // The waiting dialog flag is set synchronously. The update
                                        // then starts on a fresh Default-dispatcher scope with the
                                        // name as typed and the parsed capacity.
                                        editRoomViewModel.showWaitingDialog.setValue(Boolean.TRUE);
                                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateRoomCoroutine(editRoomViewModel, roomId, editedName, parsedCapacity));
                                    } else {
                                        errorLiveData = editRoomViewModel.capacityOverPremiumLimit;
                                    }
                                    if (errorLiveData != null) {
                                        errorLiveData.postValue(Boolean.TRUE);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("nameInputBox");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tracker");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                case 15:
                    TelnoZoEventFragment tabFragment = (TelnoZoEventFragment) target;
                    Intrinsics.checkNotNullParameter(tabFragment, "this$0");
                    telnozo.LocationEventViewModel tabViewModel = tabFragment.viewModel;
                    if (tabViewModel != null) {
                        // Hands null to updateEventState and does nothing else.
                        tabViewModel.updateEventState(null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                case 16:
                    LocationEventNotificationFragment notificationFragment = (LocationEventNotificationFragment) target;
                    Intrinsics.checkNotNullParameter(notificationFragment, "this$0");
                    LocationEventViewModel locationEventViewModel = notificationFragment.viewModel;
                    if (locationEventViewModel != null) {
                        // Only premium access opens the date range picker; other users get the
                        // upgrade dialog further down.
                        if (locationEventViewModel.hasPremiumAccess()) {
                            // Activity-scoped ViewModel lookup, same as ViewModelProvider.get
                            ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) notificationFragment.requireContext();
                            DateTimeViewModelFactory dateTimeFactory = new DateTimeViewModelFactory();
                            ViewModel dateTimeViewModelInstance = new ViewModelProvider(storeOwner, dateTimeFactory).get(DateTimeViewModel.class);
                            Intrinsics.checkNotNullExpressionValue(dateTimeViewModelInstance, "ViewModelProvider(\n     \u2026entViewModel::class.java)");
                            DateTimeViewModel dateTimeViewModel = (DateTimeViewModel) dateTimeViewModelInstance;
                            // The field is read and checked again before its filter range is
                            // copied.
                            LocationEventViewModel currentLocationEventViewModel = notificationFragment.viewModel;
                            if (currentLocationEventViewModel != null) {
                                // The picker starts from the current filterStart and filterEnd,
                                // and the DateRangeListener bound to this fragment receives the
                                // chosen range.
                                dateTimeViewModel.filterStart = currentLocationEventViewModel.filterStart;
                                dateTimeViewModel.filterEnd = currentLocationEventViewModel.filterEnd;
                                dateTimeViewModel.callback = new DateRangeListener(notificationFragment);
                                // Shown without a tag; the filter dialog gets its data from the
                                // activity-scoped DateTimeViewModel set up just above.
                                new DateTimeFilterFragment().show(notificationFragment.getParentFragmentManager(), null);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        FragmentManager premiumFragmentManager = notificationFragment.getParentFragmentManager();
                        String premiumMessage = notificationFragment.getString(R.string.location_event_filter_date_premium);
                        Intrinsics.checkNotNullExpressionValue(premiumMessage, "getString(R.string.locat\u2026vent_filter_date_premium)");
                        // Any dialog already tagged "upgrade to premium dialog" is collected first
                        // and then removed, each removal in its own committed transaction.
                        Iterable fragments = premiumFragmentManager.getFragments();
                        Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
                        ArrayList upgradeDialogs = new ArrayList();
                        for (Object candidate : fragments) {
                            if (Intrinsics.areEqual(((Fragment) candidate).getTag(), "upgrade to premium dialog")) {
                                upgradeDialogs.add(candidate);
                            }
                        }
                        Iterator iterator = upgradeDialogs.iterator();
                        while (iterator.hasNext()) {
                            Object upgradeDialog = iterator.next();
                            // commit() only schedules the removal. Transactions on one manager run
                            // in order, so the old dialogs go before the show() below adds the new
                            // one.
                            FragmentTransaction transaction = premiumFragmentManager.beginTransaction();
                            transaction.remove((Fragment) upgradeDialog);
                            transaction.commit();
                        }
                        PremiumUpgradeDialogFragment premiumUpgradeDialogFragment = new PremiumUpgradeDialogFragment();
                        Bundle upgradeDialogArguments = new Bundle();
                        // The message travels under "extra message", and the tag used here is the
                        // one searched for above, so a later click finds and replaces this dialog.
                        upgradeDialogArguments.putString("extra message", premiumMessage);
                        premiumUpgradeDialogFragment.setArguments(upgradeDialogArguments);
                        premiumUpgradeDialogFragment.show(premiumFragmentManager, "upgrade to premium dialog");
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                case 17:
                    LocationHistoryFragment historyFragment = (LocationHistoryFragment) this.target;
                    Intrinsics.checkNotNullParameter(historyFragment, "this$0");
                    // When isRoomOwned is true, the same replace-then-show sequence as in case 16
                    // runs with the location history message; otherwise an untagged info dialog
                    // opens.
                    if (historyFragment.isRoomOwned) {
                        FragmentManager historyFragmentManager = historyFragment.getParentFragmentManager();
                        String historyMessage = historyFragment.getString(R.string.location_history_premium_required);
                        Intrinsics.checkNotNullExpressionValue(historyMessage, "getString(R.string.locat\u2026history_premium_required)");
                        Iterable historyFragments = historyFragmentManager.getFragments();
                        Intrinsics.checkNotNullExpressionValue(historyFragments, "fragmentManager.fragments");
                        ArrayList historyUpgradeDialogs = new ArrayList();
                        for (Object historyCandidate : historyFragments) {
                            if (Intrinsics.areEqual(((Fragment) historyCandidate).getTag(), "upgrade to premium dialog")) {
                                historyUpgradeDialogs.add(historyCandidate);
                            }
                        }
                        Iterator historyIterator = historyUpgradeDialogs.iterator();
                        while (historyIterator.hasNext()) {
                            Object historyUpgradeDialog = historyIterator.next();
                            FragmentTransaction historyTransaction = historyFragmentManager.beginTransaction();
                            historyTransaction.remove((Fragment) historyUpgradeDialog);
                            historyTransaction.commit();
                        }
                        PremiumUpgradeDialogFragment historyUpgradeDialogFragment = new PremiumUpgradeDialogFragment();
                        Bundle historyUpgradeDialogArguments = new Bundle();
                        historyUpgradeDialogArguments.putString("extra message", historyMessage);
                        historyUpgradeDialogFragment.setArguments(historyUpgradeDialogArguments);
                        historyUpgradeDialogFragment.show(historyFragmentManager, "upgrade to premium dialog");
                        return;
                    }
                    new LocationHistoryInfoDialog().show(historyFragment.getParentFragmentManager(), null);
                    return;
                case 18:
                    LocationPermissionDialog permissionFragment = (LocationPermissionDialog) target;
                    Intrinsics.checkNotNullParameter(permissionFragment, "this$0");
                    // Below Android M, permissions are granted at install, so the check is
                    // skipped. From M on, both fine and coarse location must be granted.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (permissionFragment.requireActivity().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && permissionFragment.requireActivity().checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)) {
                        Context permissionContext = permissionFragment.requireContext();
                        ContextHolder permissionContextHolder = new ContextHolder(permissionContext);
                        // When granted, the tracker view model, reached through a new
                        // AnalyticsBuilder, gets locationGranted by postValue, and the dialog
                        // closes.
                        new AnalyticsBuilder(permissionContextHolder, null).getTrackerViewModel().locationGranted.postValue(Boolean.TRUE);
                        permissionFragment.dismiss();
                        return;
                    }
                    // When not granted, this opens the app's details page in system settings,
                    // addressed by a "package" URI built from the package name; the dialog stays
                    // open.
                    Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri packageUri = Uri.fromParts("package", permissionFragment.requireContext().getPackageName(), null);
                    Intrinsics.checkNotNullExpressionValue(packageUri, "fromParts(\"package\", req\u2026text().packageName, null)");
                    settingsIntent.setData(packageUri);
                    permissionFragment.requireActivity().startActivity(settingsIntent);
                    return;
                case 19:
                    MessagesFragment messagesFragment = (MessagesFragment) target;
                    Intrinsics.checkNotNullParameter(messagesFragment, "this$0");
                    ChatViewModel chatViewModel = messagesFragment.viewModel;
                    if (chatViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    EditText messageEditText = messagesFragment.messageInputBox;
                    if (messageEditText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageInputBox");
                        throw null;
                    }
                    // messageInputBox is a plain EditText here, not a TextInputLayout, so no
                    // getEditText null check is needed.
                    String messageText = messageEditText.getText().toString();
                    Intrinsics.checkNotNullParameter(messageText, "message");
                    String userName = chatViewModel.userName;
                    // A message can't be sent before the user's name has loaded; the typed text
                    // stays in the box, and the click only sets roomLoading.
                    if (userName == null) {
                        chatViewModel.roomLoading.postValue(Boolean.TRUE);
                        return;
                    } else if (StringsKt.trim(messageText).toString().length() > 0) {
                        // The logger is created first because both the send coroutine and the
                        // cooldown branch use it.
                        LogEventFunction eventLogger = new LogEventFunction(chatViewModel);
                        // Free users wait 10 seconds between messages
                        long remainingMillis = 10000 - (System.currentTimeMillis() - chatViewModel.sharedPreferenceRepo.sharedPreferences.getLong("last message sent date", 0L));
                        // Premium or cooldownExempt skips the wait; everyone else needs
                        // remainingMillis to have reached 0.
                        if (chatViewModel.sharedPreferenceRepo.isPremium() || chatViewModel.cooldownExempt || remainingMillis <= 0L) {
                            SharedPreferenceRepo chatPreferences = chatViewModel.sharedPreferenceRepo;
                            long currentTimeMillis = System.currentTimeMillis();
                            // The send time is stored before the coroutine launches, so the wait
                            // counts from the attempt, not from delivery. apply() updates the
                            // in-memory value at once and writes to disk in the background.
                            chatPreferences.editor.putLong("last message sent date", currentTimeMillis);
                            chatPreferences.editor.apply();
                            chatViewModel.messageSent.postValue(Boolean.TRUE);
                            // The untrimmed message text is sent, with the user name read above;
                            // blank text never reaches this point and is silently ignored.
                            BuildersKt.launch(chatViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendMessageCoroutine(chatViewModel, userName, messageText, eventLogger));
                            return;
                        }
                        // Remaining seconds by integer division: 5500 ms posts 5 and 9999 ms posts
                        // 9.
                        chatViewModel.sendCooldown.postValue(Long.valueOf((long) (int) (remainingMillis / 1000)));
                        eventLogger.invoke("send_message_premium_needed");
                        return;
                    } else {
                        return;
                    }
                case 20:
                    TrackerActionDialogFragment trackerActionFragment = (TrackerActionDialogFragment) this.target;
                    Intrinsics.checkNotNullParameter(trackerActionFragment, "this$0");
                    TrackerViewModel actionTrackerViewModel = trackerActionFragment.trackerActivityViewModel;
                    if (actionTrackerViewModel != null) {
                        // Confirms on the tracker activity's view model; this dialog is not
                        // dismissed here.
                        actionTrackerViewModel.onActionConfirmed();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("trackerActivityViewModel");
                        throw null;
                    }
                case 21:
                    NewPlaceFragment savedPlaceFragment = (NewPlaceFragment) this.target;
                    Intrinsics.checkNotNullParameter(savedPlaceFragment, "this$0");
                    Context savedPlaceContext = savedPlaceFragment.requireContext();
                    FragmentManager savedPlaceFragmentManager = savedPlaceFragment.getParentFragmentManager();
                    String deleteMessage = savedPlaceFragment.getString(R.string.confirm_delete_saved_place);
                    Intrinsics.checkNotNullExpressionValue(deleteMessage, "getString(R.string.confirm_delete_saved_place)");
                    DeletePlaceAction deleteAction = new DeletePlaceAction(savedPlaceFragment);
                    // The context must be an activity implementing ViewModelStoreOwner, as in case
                    // 16, or this cast throws.
                    ViewModelStoreOwner alertStoreOwner = (ViewModelStoreOwner) savedPlaceContext;
                    AlertDialogViewModelFactory simpleViewModelFactory = new AlertDialogViewModelFactory();
                    // The activity's store holds it, so the dialog fragment finds this same
                    // AlertDialogViewModel there.
                    ViewModel alertViewModelInstance = new ViewModelProvider(alertStoreOwner, simpleViewModelFactory).get(AlertDialogViewModel.class);
                    Intrinsics.checkNotNullExpressionValue(alertViewModelInstance, "ViewModelProvider(\n     \u2026entViewModel::class.java)");
                    AlertDialogViewModel alertDialogViewModel = (AlertDialogViewModel) alertViewModelInstance;
                    // All four fields are written before show(), so the dialog reads this message,
                    // runs DeletePlaceAction on confirm, has no cancel action and is marked not
                    // cancelable.
                    alertDialogViewModel.message = deleteMessage;
                    alertDialogViewModel.onConfirm = deleteAction;
                    alertDialogViewModel.onCancel = null;
                    alertDialogViewModel.cancelable = false;
                    new AlertDialogFragment().show(savedPlaceFragmentManager, null);
                    return;
                case 22:
                    LocateCoordinatesDialogFragment coordinatesFragment = (LocateCoordinatesDialogFragment) this.target;
                    Intrinsics.checkNotNullParameter(coordinatesFragment, "this$0");
                    CoordinatesViewModel coordinatesViewModel = coordinatesFragment.viewModel;
                    if (coordinatesViewModel != null) {
                        TextInputLayout coordinatesInputBox = coordinatesFragment.coordinatesInputBox;
                        if (coordinatesInputBox != null) {
                            EditText coordinatesEditText = coordinatesInputBox.getEditText();
                            Intrinsics.checkNotNull(coordinatesEditText);
                            String coordinatesText = coordinatesEditText.getText().toString();
                            Intrinsics.checkNotNullParameter(coordinatesText, "stringCoords");
                            try {
                                // The first value is bounded to -90..90 and the second to
                                // -180..180. A first value of 95.0, for example, raises
                                // coordinatesInvalid and returns without posting a result.
                                Pair coordinates = LocationUtils.parseCoordinates(coordinatesText);
                                if (((Number) coordinates.getFirst()).doubleValue() > 90.0d || ((Number) coordinates.getFirst()).doubleValue() < -90.0d || ((Number) coordinates.getSecond()).doubleValue() > 180.0d || ((Number) coordinates.getSecond()).doubleValue() < -180.0d) {
                                    coordinatesViewModel.coordinatesInvalid.postValue(Boolean.TRUE);
                                    return;
                                }
                                LocationUtils.logIntEvent(coordinatesViewModel.analytics, "execute_locate_coordinates", 1);
                                // The text is parsed a second time for the posted result; the pair
                                // checked above is not reused.
                                coordinatesViewModel.coordinatesResult.postValue(LocationUtils.parseCoordinates(coordinatesText));
                            } catch (Exception exception) {
                                coordinatesViewModel.locationError.postValue(Boolean.TRUE);
                                return;
                            }
                            // Reached only after a result was posted; the stale invalid flag is
                            // cleared only if it was set, and getValue must be non-null.
                            Boolean coordinatesWereInvalid = coordinatesViewModel.coordinatesInvalid.getValue();
                            Intrinsics.checkNotNull(coordinatesWereInvalid);
                            if (coordinatesWereInvalid.booleanValue()) {
                                coordinatesViewModel.coordinatesInvalid.postValue(Boolean.FALSE);
                                return;
                            }
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("coordinatesInputBox");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                default:
                    // Reached for every action outside 0..22; shows the room share dialog through
                    // the activity's support fragment manager.
                    FragmentActivity trackerActivity = (TrackerActivity) this.target;
                    Intrinsics.checkNotNullParameter(trackerActivity, "this$0");
                    new ShareRoomDialogFragment().show(trackerActivity.getSupportFragmentManager(), null);
                    return;
            }
        } catch (Throwable thrown) {
            // The same throwable object is thrown again, not wrapped, so callers see its original
            // type and stack trace.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from getPackageInfo) unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast does nothing at runtime and the throwable leaves with its own
        // type. The call site infers an unchecked T, so onClick needs no throws clause. The method
        // never returns normally; its RuntimeException return type only lets the caller write
        // throw.
        throw (T) thrown;
    }
}
