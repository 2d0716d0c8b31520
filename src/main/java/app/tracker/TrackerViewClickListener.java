/*
 * One listener class for two tracker menu items, picked by the constructor that built it. The View
 * constructor sets action 0, which opens the name dialog, and the SwitchCompat constructor sets
 * action 1, which toggles the sharing switch. Both show the room-loading toast while data is
 * missing: a null userName for the name, a hidden switch for toggling. target holds the view or
 * the switch and is cast back in each branch.
 */
package app.tracker;

import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import kotlin.jvm.internal.Intrinsics;
import app.datasource.repo.SharedPreferenceRepo;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

public final class TrackerViewClickListener implements MenuItem.OnMenuItemClickListener {

    public final TrackerActivity activity;

    /**
     * Holds a View for action 0 and a SwitchCompat for action 1; the cast in each branch relies on
     * this pairing.
     */
    public final Object target;

    /**
     * Set only by the constructors, to 0 or 1; the default branch handles 1.
     */
    public final int action;

    public TrackerViewClickListener(TrackerActivity trackerActivity, View view) {
        this.action = 0;
        this.activity = trackerActivity;
        this.target = view;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.action) {
            case 0: {
                TrackerActivity trackerActivity = this.activity;
                View newIndicator = (View) this.target;
                Intrinsics.checkNotNullParameter(trackerActivity, "this$0");
                TrackerViewModel viewModel = trackerActivity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else if (viewModel.userName == null) {
                    String loadingMessage = trackerActivity.getString(R.string.room_loading);
                    Intrinsics.checkNotNullExpressionValue(loadingMessage, "getString(R.string.room_loading)");
                    Toast.makeText(trackerActivity, loadingMessage, Toast.LENGTH_SHORT).show();
                } else {
                    // The "new" badge is hidden on first use and the stored flag
                    // below keeps it hidden later.
                    newIndicator.setVisibility(View.GONE);
                    TrackerViewModel indicatorViewModel = trackerActivity.viewModel;
                    if (indicatorViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The preference defaults to true, so false is written only on the first
                    // successful click.
                    if (indicatorViewModel.prefsRepo.preferences.getBoolean("show change user name new indicator", true)) {
                        SharedPreferenceRepo prefsRepo = indicatorViewModel.prefsRepo;
                        prefsRepo.editor.putBoolean("show change user name new indicator", false);
                        prefsRepo.editor.apply();
                    }
                    TrackerViewModel nameViewModel = trackerActivity.viewModel;
                    if (nameViewModel != null) {
                        String userName = nameViewModel.userName;
                        // userName was checked non-null above, so this assertion relies on nothing
                        // on this thread clearing it in between.
                        Intrinsics.checkNotNull(userName);
                        // The current name is handed to the activity's showNameDialog.
                        trackerActivity.showNameDialog(userName);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return true;
            }
            default: {
                SwitchCompat sharingSwitch = (SwitchCompat) this.target;
                TrackerActivity trackerActivity = this.activity;
                Intrinsics.checkNotNullParameter(trackerActivity, "this$0");
                // The switch stays hidden until the room has loaded, so
                // toggling it before then would act on stale state and the user sees the loading
                // toast.
                if (sharingSwitch.getVisibility() == View.VISIBLE) {
                    // toggle flips the checked state through setChecked, which fires the switch's
                    // OnCheckedChangeListener if one is set.
                    sharingSwitch.toggle();
                } else {
                    String loadingMessage = trackerActivity.getString(R.string.room_loading);
                    Intrinsics.checkNotNullExpressionValue(loadingMessage, "getString(R.string.room_loading)");
                    Toast.makeText(trackerActivity, loadingMessage, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }
    }

    /**
     * Constructor for the sharing-switch item; action 1 sends clicks to the default branch.
     */
    public TrackerViewClickListener(SwitchCompat sharingSwitch, TrackerActivity trackerActivity) {
        this.action = 1;
        this.target = sharingSwitch;
        this.activity = trackerActivity;
    }
}
