/*
 * Asks for confirmation before a picked frequency is applied. When invoked, it builds a
 * ChangeLocationLambda for the same fragment and frequency, stores it with the
 * confirm_change_location_update text in the activity-scoped AlertDialogViewModel, marks the model
 * not cancelable, and shows a new AlertDialogFragment on the fragment's parent FragmentManager.
 */
package ui.tracker.frequency;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads.AlertDialogFragment;
import app.tracker.TrackerHelpers;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import valnotia.studios.papanam.R;

import ui.dialog.AlertDialogViewModel;

public final class ShowConfirmDialogLambda extends Lambda<Unit>
    implements Function0<Unit> {
    public final LocationFrequencyFragment fragment;
    public final Long frequency;

    public ShowConfirmDialogLambda(LocationFrequencyFragment fragment, Long frequency) {
        super(0);
        this.fragment = fragment;
        this.frequency = frequency;
    }

    @Override
    public Unit invoke() {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must run while it is.
        Context context = this.fragment.requireContext();
        FragmentManager fragmentManager = this.fragment.getParentFragmentManager();
        String message = this.fragment
                .getString(R.string.confirm_change_location_update);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.confirm_change_location_update)");
        ChangeLocationLambda changeLocation =
                new ChangeLocationLambda(this.fragment, this.frequency);

        // Resolve the dialog's view model from the hosting activity's store.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) context;
        ViewModelProvider.NewInstanceFactory factory = new ViewModelProvider.NewInstanceFactory();
        // The cast above throws ClassCastException if the context is not a ViewModelStoreOwner.
        // For one owner, the provider returns the same instance on later calls, so each invocation
        // overwrites the previous message and onConfirm.
        AlertDialogViewModel model = new ViewModelProvider(owner, factory).get(AlertDialogViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(\n     \u2026entViewModel::class.java)");

        model.message = message;
        model.onConfirm = changeLocation;
        // Clears any onCancel left on the shared model from an earlier use.
        model.onCancel = null;

        model.cancelable = false;

        AlertDialogFragment dialog = new AlertDialogFragment();


        // The dialog is shown with no tag, and only after every model field is set.
        dialog.show(fragmentManager, null);
        return Unit.INSTANCE;
    }
}
