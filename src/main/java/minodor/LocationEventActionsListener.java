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
    public final int action;

    public LocationEventActionsListener(MinoDorDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // action picks the button: 0 toggles the map type, 1 opens the radius sheet, anything else
        // asks to confirm deletion.
        switch (action) {

            case 0:

                MinoDorDialogFragment minoDorDialogFragment = this.fragment;
                int i = MinoDorDialogFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(minoDorDialogFragment, "this$0");
                GoogleMap googleMap = minoDorDialogFragment.googleMap;
                if (googleMap != null) {
                    LocationEventViewModel address = minoDorDialogFragment.viewModel;
                    if (address == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    int mapType;
                    // Flips between type 3 and type 2; any current type other than 3 goes to
                    // 3.
                    if (googleMap.getMapType() != 3) {
                        mapType = 3;
                    } else {
                        mapType = 2;
                    }
                    // Stored in the view model first so the choice survives, then applied to the
                    // map.
                    address.mapType = mapType;
                    LocationEventViewModel address2 = minoDorDialogFragment.viewModel;
                    if (address2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    googleMap.setMapType(address2.mapType);
                }
                break;

            case 1:

                MinoDorDialogFragment minoDorDialogFragment2 = this.fragment;
                int i2 = MinoDorDialogFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(minoDorDialogFragment2, "this$0");
                ZoneRadiusDialogFragment locationEventRadiusBottomSheetFragment = new ZoneRadiusDialogFragment();
                Bundle bundle = new Bundle();
                SeekBar seekBar = minoDorDialogFragment2.zoneRadiusSeekBar;
                if (seekBar != null) {
                    // The sheet starts from the seek bar's current progress under the key "extra
                    // radius".
                    bundle.putInt("extra radius", seekBar.getProgress());
                    locationEventRadiusBottomSheetFragment.setArguments(bundle);
                    FragmentManager supportFragmentManager = minoDorDialogFragment2.getParentFragmentManager();
                    locationEventRadiusBottomSheetFragment.show(supportFragmentManager, null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("zoneRadiusSeekBar");
                throw null;

            default:

                MinoDorDialogFragment minoDorDialogFragment3 = this.fragment;
                int i3 = MinoDorDialogFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(minoDorDialogFragment3, "this$0");
                DeleteLocationEventAction deleteLocationEventAction = new DeleteLocationEventAction(minoDorDialogFragment3);
                Context requireContext = minoDorDialogFragment3.requireContext();
                FragmentManager supportFragmentManager2 = minoDorDialogFragment3.getParentFragmentManager();
                String cancelLocationEventText = minoDorDialogFragment3.getString(R.string.delete_location_event_confirm);
                Intrinsics.checkNotNullExpressionValue(cancelLocationEventText,
                        "getString(R.string.delete_location_event_confirm)");
                // The context must be the owning activity implementing ViewModelStoreOwner; otherwise this cast
                // throws.
                ViewModelStoreOwner factory = (ViewModelStoreOwner) requireContext;
                AlertDialogViewModelFactory alertDialogViewModelFactory = new AlertDialogViewModelFactory();
                String person = AlertDialogViewModel.class.getCanonicalName();
                if (person == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                } else {
                    Class<AlertDialogViewModel> linearLayout = AlertDialogViewModel.class;

                    // Same key scheme as the library's default provider, so the activity-scoped
                    // instance is shared with the dialog that reads it.
                    String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(person);

                    androidx.lifecycle.ViewModel viewModel;

                    viewModel = new ViewModelProvider(factory, alertDialogViewModelFactory).get(AlertDialogViewModel.class);

                    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(\n     \u2026entViewModel::class.java)");
                    AlertDialogViewModel viewModel3 = ((AlertDialogViewModel) viewModel);
                    // The dialog reads these fields from the shared view model, so they must be
                    // set before it is shown.
                    viewModel3.message = cancelLocationEventText;
                    viewModel3.onConfirm = deleteLocationEventAction;
                    viewModel3.onCancel = null;
                    // Not cancelable: the user must pick confirm or cancel; cancel does nothing.
                    viewModel3.cancelable = false;
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    alertDialogFragment.show(supportFragmentManager2, null);
                    return;
                }
        }
    }
}
