/*
 * Handles the change-photo menu item in the tracker activity. While the view model holds no photo
 * string yet, it only shows the room-loading toast. Otherwise it hides the "new" badge view,
 * clears the stored flag that would show the badge again, and opens ChangePhotoFragment with the
 * photo string as its argument. It always returns true, so the menu treats the click as handled.
 */
package app.tracker;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import changephoto.ChangePhotoFragment;
import kotlin.jvm.internal.Intrinsics;
import app.datasource.repo.SharedPreferenceRepo;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

public final class ChangePhotoClickListener implements MenuItem.OnMenuItemClickListener {

    public final TrackerActivity activity;

    /**
     * The badge view passed in by the activity; it is hidden on the first click that finds a photo
     * string.
     */
    public final View newIndicator;

    public ChangePhotoClickListener(TrackerActivity trackerActivity, View view) {
        this.activity = trackerActivity;
        this.newIndicator = view;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TrackerActivity trackerActivity = this.activity;
        View indicator = this.newIndicator;
        Intrinsics.checkNotNullParameter(trackerActivity, "this$0");
        TrackerViewModel viewModel = trackerActivity.viewModel;
        // The activity sets viewModel itself; throwUninitializedPropertyAccessException followed
        // by throw null ends the click if it is still unset.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        String photoString = viewModel.photoLive.getValue();
        // A null photoLive value means no update has set the photo yet, so a loading toast is
        // shown instead.
        if (photoString == null) {
            String loadingMessage = trackerActivity.getString(R.string.room_loading);
            Intrinsics.checkNotNullExpressionValue(loadingMessage, "getString(R.string.room_loading)");
            Toast.makeText(trackerActivity, loadingMessage, Toast.LENGTH_SHORT).show();
        } else {
            indicator.setVisibility(View.GONE);
            TrackerViewModel indicatorViewModel = trackerActivity.viewModel;
            if (indicatorViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            } else if (indicatorViewModel.prefsRepo.preferences.getBoolean("show change user photo new indicator", true)) {
                SharedPreferenceRepo prefsRepo = indicatorViewModel.prefsRepo;
                prefsRepo.editor.putBoolean("show change user photo new indicator", false);
                prefsRepo.editor.apply();
            }
            ChangePhotoFragment changePhotoFragment = new ChangePhotoFragment();
            Bundle bundle = new Bundle();
            // The photo string travels in the fragment arguments under "extra photo string", and
            // setArguments has to run before show adds the fragment.
            bundle.putString("extra photo string", photoString);
            changePhotoFragment.setArguments(bundle);
            changePhotoFragment.show(trackerActivity.getSupportFragmentManager(), null);
        }
        return true;
    }
}
