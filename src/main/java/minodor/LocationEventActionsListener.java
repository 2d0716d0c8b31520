/*
 * Handles clicks on the action buttons of MinoDorDialogFragment, with the action number given at
 * construction picking one of three behaviours: 0 switches the map between terrain and satellite,
 * 1 opens ZoneRadiusDialogFragment preloaded with the radius seek bar's value, and any other
 * number asks for confirmation before deleting the event. Each branch reads the fragment's fields
 * at click time, so an unset viewModel or zoneRadiusSeekBar throws
 * UninitializedPropertyAccessException. The deletion itself is left to DeleteLocationEventAction.
 */
package minodor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import ui.dialog.AlertDialogViewModel;

import app.ads.AlertDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import app.util.AlertDialogViewModelFactory;

import valnotia.studios.papanam.R;

import app.zoneradius.ZoneRadiusDialogFragment;

import com.google.android.gms.maps.GoogleMap;

public final class LocationEventActionsListener implements View.OnClickListener {

    public final MinoDorDialogFragment fragment;
    /**
     * Selects the branch in onClick; every value other than 0 and 1 falls to the delete branch.
     */
    public final int action;

    public LocationEventActionsListener(MinoDorDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {

            case 0:

                MinoDorDialogFragment mapTypeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(mapTypeFragment, "this$0");
                GoogleMap googleMap = mapTypeFragment.googleMap;
                // Before the map has loaded, googleMap is null and the click does nothing.
                if (googleMap != null) {
                    LocationEventViewModel viewModel = mapTypeFragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    int mapType;
                    // Flips between terrain and satellite; any current type other than terrain
                    // goes to terrain.
                    if (googleMap.getMapType() != GoogleMap.MAP_TYPE_TERRAIN) {
                        mapType = GoogleMap.MAP_TYPE_TERRAIN;
                    } else {
                        mapType = GoogleMap.MAP_TYPE_SATELLITE;
                    }
                    // The chosen type is stored in the view model and then read back from it to
                    // set the map, so the view model and the map agree after each click.
                    viewModel.mapType = mapType;
                    LocationEventViewModel mapTypeSource = mapTypeFragment.viewModel;
                    if (mapTypeSource == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    googleMap.setMapType(mapTypeSource.mapType);
                }
                break;

            case 1:

                MinoDorDialogFragment radiusFragment = this.fragment;
                Intrinsics.checkNotNullParameter(radiusFragment, "this$0");
                ZoneRadiusDialogFragment radiusDialog = new ZoneRadiusDialogFragment();
                Bundle bundle = new Bundle();
                SeekBar seekBar = radiusFragment.zoneRadiusSeekBar;
                if (seekBar != null) {
                    // The dialog receives the current progress under the key extra radius
                    // unchanged; a progress of 500 arrives as 500.
                    bundle.putInt("extra radius", seekBar.getProgress());
                    radiusDialog.setArguments(bundle);
                    FragmentManager supportFragmentManager = radiusFragment.getParentFragmentManager();
                    radiusDialog.show(supportFragmentManager, null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("zoneRadiusSeekBar");
                throw null;

            default:

                MinoDorDialogFragment deleteFragment = this.fragment;
                Intrinsics.checkNotNullParameter(deleteFragment, "this$0");
                // The delete callback is created up front but runs only if the user confirms in
                // the alert dialog.
                DeleteLocationEventAction deleteLocationEventAction = new DeleteLocationEventAction(deleteFragment);
                Context context = deleteFragment.requireContext();
                FragmentManager fragmentManager = deleteFragment.getParentFragmentManager();
                String cancelLocationEventText = deleteFragment.getString(R.string.delete_location_event_confirm);
                Intrinsics.checkNotNullExpressionValue(cancelLocationEventText,
                        "getString(R.string.delete_location_event_confirm)");
                // The context must be the owning activity implementing ViewModelStoreOwner; otherwise this cast
                // throws.
                ViewModelStoreOwner owner = (ViewModelStoreOwner) context;
                AlertDialogViewModelFactory alertDialogViewModelFactory = new AlertDialogViewModelFactory();
                String canonicalName = AlertDialogViewModel.class.getCanonicalName();
                // getCanonicalName returns null only for local and anonymous classes, which cannot
                // serve as view models.
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                } else {
                    // The activity-scoped instance is shared with the dialog that reads it.
                    AlertDialogViewModel dialogViewModel;

                    dialogViewModel = new ViewModelProvider(owner, alertDialogViewModelFactory).get(AlertDialogViewModel.class);

                    Intrinsics.checkNotNullExpressionValue(dialogViewModel, "ViewModelProvider(\n     \u2026entViewModel::class.java)");
                    // Every field is assigned here, so nothing from an earlier use of the same
                    // activity-scoped model carries over; onCancel is cleared to null rather than
                    // left as it was.
                    dialogViewModel.message = cancelLocationEventText;
                    dialogViewModel.onConfirm = deleteLocationEventAction;
                    dialogViewModel.onCancel = null;
                    dialogViewModel.cancelable = false;
                    // The alert dialog is built without arguments; its content comes only from the
                    // view model set up above.
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    alertDialogFragment.show(fragmentManager, null);
                    return;
                }
        }
    }
}
