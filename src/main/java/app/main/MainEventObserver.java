/*
 * Reacts to MainViewModel's LiveData streams, and caseIndex chooses which one this instance
 * serves. 0 hands new paging data to the tracker list adapter, 1 opens a tracker room, 2 finishes
 * a logout, 3 exits the app, and any other index opens the privacy policy link. The Boolean flags
 * follow a one-shot pattern: act only on true and first set the flag back to false. That way a
 * later redelivery of the stored value, as when an observer re-attaches, does not repeat the
 * action. Case 1 does the same by resetting openRoomEvent to null.
 */
package app.main;

import androidx.paging.PagingData;
import androidx.paging.PagingDataAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Lifecycle;

import app.model.Tracker;
import waiting.WaitingDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.login.LoginActivity;
import valnotia.studios.papanam.ui.main.MainActivity;
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService;

public final class MainEventObserver implements Observer<Object> {
    /**
     * Fixed at construction; it must match the LiveData this instance is registered on, because
     * onChanged casts value to the type that branch expects.
     */
    public final int caseIndex;
    public final MainActivity activity;

    public MainEventObserver(MainActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (caseIndex) {
            case 0:
                PagingData pagingData = (PagingData) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PagingDataAdapter adapter = activity.trackersRecyclerAdapter;
                // The adapter must be assigned before trackers first emits, otherwise this throws
                // UninitializedPropertyAccessException.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trackersRecyclerAdapter");
                    throw null;
                }
                Lifecycle lifecycle = activity.getLifecycle();
                Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
                Intrinsics.checkNotNullExpressionValue(pagingData, "it");
                // Passing the activity lifecycle ties the adapter's collection of this PagingData
                // to it, and a newer submission replaces the previous one.
                adapter.submitData(lifecycle, pagingData);

                break;

            case 1:
                Tracker tracker = (Tracker) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // openRoomEvent starts empty and is set back to null below, so null deliveries are
                // skipped.
                if (tracker != null) {
                     MainViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Clearing the event before acting means a re-attached observer receives null
                    // and skips, so the room opens once per posted tracker.
                    viewModel.openRoomEvent.setValue(null);
                    FragmentManager manager = activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(manager, "supportFragmentManager");

                    String message = activity.getString(R.string.opening_room_message);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.opening_room_message)");
                    final WaitingDialogFragment waitingDialog = new WaitingDialogFragment();
                    Bundle waitingArguments = new Bundle();
                    waitingArguments.putString("extra message", message);
                    waitingDialog.setArguments(waitingArguments);
                    waitingDialog.show(manager, "waiting dialog fragment");

                    // The tracker travels under "extra tracker" with "extra open message" set to
                    // false, and the room's result comes back through the activity's
                    // addRoomResultLauncher.
                    Intent intent = new Intent(activity, TrackerActivity.class);
                    intent.putExtra("extra tracker", tracker);
                    intent.putExtra("extra open message", false);

                    activity.addRoomResultLauncher.launch(intent);
                }

                break;

            case 2:

                Boolean isLogoutDone = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(isLogoutDone, "it");
                // Reached with true after LogoutCompleteListener signs out and posts to
                // logoutEvent.
                if (isLogoutDone) {
                    MainViewModel viewModel =  activity.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.logoutEvent.setValue(false);
                    // The tracker foreground service is stopped before this activity finishes and
                    // LoginActivity starts. finish() only schedules the close, so the
                    // startActivity after it still runs from this context.
                    activity.stopService(new Intent(activity, TrackerForegroundService.class));
                    activity.finish();
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }

                break;

            case 3:

                Boolean isExitRequested = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(isExitRequested, "it");
                if (isExitRequested) {
                    MainViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.exitEvent.setValue(false);
                    // finishAffinity closes this activity and every activity below it in the task
                    // that shares its affinity.
                    activity.finishAffinity();
                }

                break;

            default:

                Boolean isPolicyRequested = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(isPolicyRequested, "it");
                if (isPolicyRequested) {
                    MainViewModel viewModel =  activity.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.policyEvent.setValue(false);
                    // Opens the policy_link string with ACTION_VIEW; startActivity throws if no
                    // app can view it.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.policy_link))));
                }

                break;
        }
    }
}
