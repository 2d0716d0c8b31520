package app.ads;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.m0_2;

import app.alertdialog.AlertDialogViewModel;
import app.tracker.TrackerHelpers;
import app.util.ViewModelFactory;

import d3.v0_2;

import valnotia.studios.papanam.R;

/**
 * A message dialog with yes, no and an optional cancel button, driven by a view model shared with
 * the host activity.
 */
public final class AlertDialogFragment extends BaseDialogFragment {
    public static final int DEFAULT_MODE = 0;
    public TextView alertDialogMessageView;
    public View cancelButton;
    public View noButton;
    public View yesButton;
    public AlertDialogViewModel viewModel;

    public AlertDialogFragment() {
        // -1 and -2 match the platform's MATCH_PARENT and WRAP_CONTENT layout constants.
        super(R.layout.alert_dialog_fragment, -1, -2);
    }

    @Override
    public final void e0(View view, Bundle bundle) {
        v0_2.g(view, "view");
        View findViewById = view.findViewById(R.id.alertDialogMessageView);
        v0_2.e(findViewById, "findViewById(R.id.alertDialogMessageView)");
        this.alertDialogMessageView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.cancelButton);
        v0_2.e(findViewById2, "findViewById(R.id.cancelButton)");
        this.cancelButton = findViewById2;
        View findViewById3 = view.findViewById(R.id.noButton);
        v0_2.e(findViewById3, "findViewById(R.id.noButton)");
        this.noButton = findViewById3;
        View findViewById4 = view.findViewById(R.id.yesButton);
        v0_2.e(findViewById4, "findViewById(R.id.yesButton)");
        this.yesButton = findViewById4;
        // Obtains the view model shared with the host through its view model store.
        m0_2 storeOwner = (m0_2) m0();
        ViewModelFactory factory = new ViewModelFactory();
        l0_2 store = storeOwner.o();
        String canonicalName = AlertDialogViewModel.class.getCanonicalName();
        // A class without a canonical name cannot form the store key, so it is refused just as the
        // lifecycle library refuses it.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<AlertDialogViewModel> viewModelClass = AlertDialogViewModel.class;
        // Uses the same key format as the default provider, so a model the host created through
        // ViewModelProvider is found here.
        String key = TrackerHelpers.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        androidx.lifecycle.h0_2 model = store.a.get(key);
        if (viewModelClass.isInstance(model)) {
            if ((Object) factory instanceof k0_2) {
                k0_2 requeryFactory = (k0_2) (Object) factory;
            }
        } else {
            model = (Object) factory instanceof j0_2 ? ((j0_2) (Object) factory).a(key, AlertDialogViewModel.class) : factory.c(AlertDialogViewModel.class);
            // When a different model sat under the key, it is cleared so its resources are
            // released.
            androidx.lifecycle.h0_2 previous = store.a.put(key, model);
            if (previous != null) {
                previous.e();
            }
        }
        v0_2.e(model, "ViewModelProvider(\n     \u2026entViewModel::class.java)");
        AlertDialogViewModel alertDialogViewModel = viewModel = (AlertDialogViewModel) model;
        TextView textView = this.alertDialogMessageView;
        if (textView == null) {
            v0_2.m("alertDialogMessageView");
            throw null;
        }
        textView.setText(alertDialogViewModel.message);
        View view2 = this.cancelButton;
        if (view2 == null) {
            v0_2.m("cancelButton");
            throw null;
        }
        AlertDialogViewModel alertDialogViewModel2 = this.viewModel;
        if (alertDialogViewModel2 == null) {
            v0_2.m("viewModel");
            throw null;
        }
        int visibility;
        // Cancel gets a listener only when it is visible; 0 and 8 are VISIBLE and GONE.
        if (alertDialogViewModel2.showCancel) {
            view2.setOnClickListener(new DialogButtonClickListener(this, 0));
            visibility = 0;
        } else {
            visibility = 8;
        }
        view2.setVisibility(visibility);
        View view3 = this.noButton;
        if (view3 == null) {
            v0_2.m("noButton");
            throw null;
        }
        // The no button uses the shared action listener at kind 0, which also runs the no action.
        view3.setOnClickListener(new DialogActionClickListener(this, 0));
        View view4 = this.yesButton;
        if (view4 != null) {
            view4.setOnClickListener(new DialogButtonClickListener(this, 1));
        } else {
            v0_2.m("yesButton");
            throw null;
        }
    }
}
