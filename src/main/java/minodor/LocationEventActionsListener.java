package minodor;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.b0_2;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.m0_2;

import alertdialog.AlertDialogViewModel;

import app.ads.AlertDialogFragment;

import d3.v0_2;

import app.util.h0_2;

import valnotia.studios.papanam.R;

import locationeventradius.LocationEventRadiusBottomSheetFragment;

import auth.service.u0;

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
                v0_2.g(minoDorDialogFragment, "this$0");
                c4.a_2 googleMap = minoDorDialogFragment.googleMap;
                if (googleMap != null) {
                    LocationEventViewModel address = minoDorDialogFragment.viewModel;
                    if (address == null) {
                        v0_2.m("viewModel");
                        throw null;
                    }
                    int mapType;
                    try {
                        // Flips between type 3 and type 2; any current type other than 3 goes to
                        // 3.
                        if (googleMap.a.Q() != 3) {
                            mapType = 3;
                        } else {
                            mapType = 2;
                        }
                    } catch (RemoteException e) {
                        // The map call's RemoteException is wrapped so onClick stays unchecked.
                        throw new u0(e);
                    }
                    // Stored in the view model first so the choice survives, then applied to the
                    // map.
                    address.mapType = mapType;
                    LocationEventViewModel address2 = minoDorDialogFragment.viewModel;
                    if (address2 == null) {
                        v0_2.m("viewModel");
                        throw null;
                    }
                    googleMap.c(address2.mapType);
                }
                break;

            case 1:

                MinoDorDialogFragment minoDorDialogFragment2 = this.fragment;
                int i2 = MinoDorDialogFragment.DEFAULT_CODE;
                v0_2.g(minoDorDialogFragment2, "this$0");
                LocationEventRadiusBottomSheetFragment locationEventRadiusBottomSheetFragment = new LocationEventRadiusBottomSheetFragment();
                Bundle bundle = new Bundle();
                SeekBar seekBar = minoDorDialogFragment2.zoneRadiusSeekBar;
                if (seekBar != null) {
                    // The sheet starts from the seek bar's current progress under the key "extra
                    // radius".
                    bundle.putInt("extra radius", seekBar.getProgress());
                    locationEventRadiusBottomSheetFragment.r0(bundle);
                    b0_2 supportFragmentManager = minoDorDialogFragment2.z();
                    locationEventRadiusBottomSheetFragment.B0(supportFragmentManager, null);
                    return;
                }
                v0_2.m("zoneRadiusSeekBar");
                throw null;

            default:

                MinoDorDialogFragment minoDorDialogFragment3 = this.fragment;
                int i3 = MinoDorDialogFragment.DEFAULT_CODE;
                v0_2.g(minoDorDialogFragment3, "this$0");
                DeleteLocationEventAction deleteLocationEventAction = new DeleteLocationEventAction(minoDorDialogFragment3);
                Context requireContext = minoDorDialogFragment3.m0();
                b0_2 supportFragmentManager2 = minoDorDialogFragment3.z();
                String cancelLocationEventText = minoDorDialogFragment3.I(R.string.delete_location_event_confirm);
                v0_2.e(cancelLocationEventText,
                        "getString(R.string.delete_location_event_confirm)");
                // The context must be the owning activity implementing m0_2; otherwise this cast
                // throws.
                m0_2 factory = (m0_2) requireContext;
                h0_2 alertDialogViewModelFactory = new h0_2();
                l0_2 owner = factory.o();
                String person = AlertDialogViewModel.class.getCanonicalName();
                if (person == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                } else {
                    Class<AlertDialogViewModel> linearLayout = AlertDialogViewModel.class;

                    // Same key scheme as the library's default provider, so the activity-scoped
                    // instance is shared with the dialog that reads it.
                    String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(person);

                    androidx.lifecycle.h0_2 viewModel;

                    viewModel = owner.a.get(key);
                    // An existing instance of the right class is reused; otherwise a new one is
                    // created and replaces any old entry.
                    if (linearLayout.isInstance(viewModel)) {
                        if ((Object) alertDialogViewModelFactory instanceof k0_2) {
                            k0_2 linearLayout4 = (k0_2) (Object) alertDialogViewModelFactory;
                        }
                    } else {
                        if ((Object) alertDialogViewModelFactory instanceof j0_2) {
                            j0_2 bulkProvider = (j0_2) (Object) alertDialogViewModelFactory;
                            viewModel = bulkProvider.a(key, AlertDialogViewModel.class);
                        } else {
                            viewModel = alertDialogViewModelFactory.c(AlertDialogViewModel.class);
                        }
                        androidx.lifecycle.h0_2 prev = owner.a.put(key, viewModel);
                        if (prev != null) {
                            // The displaced view model is cleared so it releases its resources.
                            prev.e();
                        }
                    }

                    v0_2.e(viewModel, "ViewModelProvider(\n     \u2026entViewModel::class.java)");
                    AlertDialogViewModel viewModel3 = ((AlertDialogViewModel) viewModel);
                    // The dialog reads these fields from the shared view model, so they must be
                    // set before it is shown.
                    viewModel3.message = cancelLocationEventText;
                    viewModel3.confirmAction = deleteLocationEventAction;
                    viewModel3.cancelAction = null;
                    // Not cancelable: the user must pick confirm or cancel; cancel does nothing.
                    viewModel3.cancelable = false;
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    alertDialogFragment.B0(supportFragmentManager2, null);
                    return;
                }
        }
    }
}
