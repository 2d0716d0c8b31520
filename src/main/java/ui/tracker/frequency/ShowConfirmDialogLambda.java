package ui.tracker.frequency;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads.AlertDialogFragment;
import app.tracker.TrackerHelpers;
import app.util.ViewModelFactory;

import functions.Function0;

import util.Checks;

import lambdas.Lambda;

import lang.Unit;

import valnotia.studios.papanam.R;

import ui.dialog.AlertDialogViewModel;

public final class ShowConfirmDialogLambda extends Lambda
    implements Function0<Unit> {
    public final LocationFrequencyFragment fragment;
    public final Long locationId;

    public ShowConfirmDialogLambda(LocationFrequencyFragment fragment, Long locationId) {
        super(0);
        this.fragment = fragment;
        this.locationId = locationId;
    }

    @Override
    public Unit invoke() {
        Context context = this.fragment.m0();
        FragmentManager fragmentManager = this.fragment.z();
        String string = this.fragment
                .getString(R.string.confirm_change_location_update);
        Checks.checkExpressionNotNull(string, "getString(R.string.confirm_change_location_update)");
        ChangeLocationLambda changeLocation =
                new ChangeLocationLambda(this.fragment, this.locationId);

        // Resolve the dialog's view model from the hosting activity's store.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) context;
        ViewModelFactory factory = new ViewModelFactory();
        ViewModelStore store = owner.getViewModelStore();
        Class<AlertDialogViewModel> from = AlertDialogViewModel.class;
        String canonicalName = from.getCanonicalName();
        // Local and anonymous classes have no canonical name, and the key needs one.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class modelClass = from;
        // The key uses ViewModelProvider's default-key format, so this entry is the one
        // ViewModelProvider(owner).get(AlertDialogViewModel.class) returns.
        String key = TrackerHelpers.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel viewModel = store.mMap.get(key);
        // An existing instance is reused and its fields are overwritten below. The requery branch
        // does nothing.
        if (modelClass.isInstance(viewModel)) {
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                ViewModelProvider.OnRequeryFactory requeryFactory =
                        (ViewModelProvider.OnRequeryFactory) (Object) factory;
            }
        } else {
            viewModel = (Object) factory instanceof ViewModelProvider.KeyedFactory
                    ? ((ViewModelProvider.KeyedFactory) (Object) factory).create(key, modelClass)
                    : factory.create(modelClass);

            // Any instance replaced under the same key gets onCleared.
            ViewModel oldViewModel = store.mMap.put(key, viewModel);
            if(oldViewModel!=null)oldViewModel.onCleared();
        }
        Checks.checkExpressionNotNull(viewModel, "ViewModelProvider(\n     \u2026entViewModel::class.java)");

        AlertDialogViewModel model = (AlertDialogViewModel) viewModel;
        // All fields are reset on each call, so no callback from an earlier dialog remains.
        model.message = string;
        model.onConfirm = changeLocation;
        model.onCancel = null;

        model.dismissAfterConfirm = false;

        AlertDialogFragment dialog = new AlertDialogFragment();


        dialog.B0(fragmentManager, null);
        return Unit.INSTANCE;
    }
}
