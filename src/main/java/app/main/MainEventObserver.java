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

/**
 * Observes the remaining view-model events, with caseIndex picking the event. Case 0 receives
 * paging data, case 1 a Tracker, and the other cases Booleans.
 */
public final class MainEventObserver implements Observer<Object> {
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
                MainActivity activity_m1 = activity;
                PagingData it = (PagingData) value;
                Intrinsics.checkNotNullParameter(activity_m1, "this$0");
                PagingDataAdapter adapter = activity_m1.trackersRecyclerAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trackersRecyclerAdapter");
                    throw null;
                }
                // Each new batch of paging data is handed to the adapter together with the
                // activity's lifecycle.
                Lifecycle lifecycle = activity_m1.getLifecycle();
                Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                adapter.submitData(lifecycle, it);

                break;

            case 1:
                MainActivity activity_m2 = activity;
                Tracker tracker = (Tracker) value;
                Intrinsics.checkNotNullParameter(activity_m2, "this$0");
                // A null Tracker means there is nothing to open. null is passed back to
                // openRoomEvent before the room opens, so a value delivered again does not open
                // the same room twice.
                if (tracker != null) {
                     MainViewModel viewModel = activity_m2.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.openRoomEvent.setValue(null);
                    FragmentManager manager = activity_m2.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(manager, "supportFragmentManager");

                    String message = activity_m2.getString(R.string.opening_room_message);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.opening_room_message)");
                    final WaitingDialogFragment waitingDialog = new WaitingDialogFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("extra message", message);
                    waitingDialog.setArguments(bundle1);
                    // The waiting dialog, tagged "waiting dialog fragment", is shown before the
                    // tracker screen is launched. Its text travels under the key "extra message".
                    // Nothing in this method dismisses it.
                    waitingDialog.show(manager, "waiting dialog fragment");

                    Intent intent = new Intent(activity_m2, TrackerActivity.class);
                    // putExtra only accepts Tracker if it is Serializable or Parcelable. "extra
                    // open message" is always false from this path.
                    intent.putExtra("extra tracker", tracker);
                    intent.putExtra("extra open message", false);

                    // The screen is started through addRoomResultLauncher rather than
                    // startActivity.
                    activity_m2.addRoomResultLauncher.launch(intent);
                }

                break;

            case 2:

                MainActivity activity_m3 = activity;
                Boolean it_m3 = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity_m3, "this$0");
                Intrinsics.checkNotNullExpressionValue(it_m3, "it");
                if (it_m3) {
                    MainViewModel viewModel =  activity_m3.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.logoutEvent.setValue(false);
                    // The foreground tracker service is stopped before the activity finishes.
                    // finish() does not end this method, so the login screen is still started
                    // after it.
                    activity_m3.stopService(new Intent(activity_m3, TrackerForegroundService.class));
                    activity_m3.finish();
                    activity_m3.startActivity(new Intent(activity_m3, LoginActivity.class));
                }

                break;

            case 3:

                 MainActivity activity_m4 = activity;
                Boolean it_m4 = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity_m4, "this$0");
                Intrinsics.checkNotNullExpressionValue(it_m4, "it");
                if (it_m4) {
                    MainViewModel viewModel = activity_m4.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.exitEvent.setValue(false);
                    // finishAffinity closes this activity and the activities below it in the task
                    // that share its affinity.
                    activity_m4.finishAffinity();
                }

                break;

            default:

                MainActivity activity_m5 = activity;
                Boolean it_m5 = (Boolean) value;
                Intrinsics.checkNotNullParameter(activity_m5, "this$0");
                Intrinsics.checkNotNullExpressionValue(it_m5, "it");
                if (it_m5) {
                    MainViewModel viewModel =  activity_m5.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.policyEvent.setValue(false);
                    // R.string.policy_link must hold a full URI for ACTION_VIEW.
                    activity_m5.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity_m5.getString(R.string.policy_link))));
                }

                break;
        }
    }
}
