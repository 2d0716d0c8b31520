/*
 * A full-screen dialog that collects a tracker's name and capacity and hands creation to a view
 * model. onViewCreated binds the inputs, prefills the capacity, wires the create button, builds
 * the view model through a factory from analytics and three repositories, subscribes an observer
 * to each status stream of the view model, and finally stores the signed-in account id on it. The
 * view model is scoped to the hosting context, cast to a ViewModelStoreOwner, not to this dialog,
 * so it can outlive the dialog. dismissWaitingDialogs removes every waiting dialog found in the
 * parent fragment manager.
 */
package app.tracker.create;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import app.ads.FullScreenDialogFragment;

import valnotia.studios.papanam.R;

import app.policy.DispatchingClickListener;

import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;

import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.CreateTrackerViewModelFactory;

import providers.RepoProviders;

import ad.bridge.ViewUtils;

import java.util.Iterator;
import java.util.Objects;

public final class CreateTrackerDialog extends FullScreenDialogFragment {

    public static final int INITIAL_STATE = 0;

    /**
     * This field and the three view fields below are assigned in onViewCreated; reading them
     * earlier throws.
     */
    public CreateTrackerViewModel viewModel;

    public TextInputLayout trackerNameInputBox;

    public TextInputLayout trackerCapacityInputBox;

    public View createButton;

    /**
     * Inflates the create-tracker layout, as wide as the window and as tall as its content.
     */
    public CreateTrackerDialog() {
        super(R.layout.create_tracker_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Every fragment tagged "waiting dialog fragment" is removed in one transaction and one
     * commit, which schedules the removal rather than doing it at once; with no match the commit
     * changes nothing.
     */
    public final void dismissWaitingDialogs() {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Iterator iterator = fragmentManager.getFragments().iterator();
        while (iterator.hasNext()) {
            Fragment fragment = (Fragment) iterator.next();
            if (Intrinsics.areEqual(fragment.getTag(), "waiting dialog fragment")) {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        trackerNameInputBox = (TextInputLayout) ViewUtils.findRequiredView(view, "view", R.id.trackerNameInputBox,
                "findViewById(R.id.trackerNameInputBox)");

        View capacityBoxView = view.findViewById(R.id.trackerCapacity);
        Intrinsics.checkNotNullExpressionValue(capacityBoxView, "findViewById(R.id.trackerCapacity)");
        trackerCapacityInputBox = (TextInputLayout) capacityBoxView;

        View createButtonView = view.findViewById(R.id.createButton);
        Intrinsics.checkNotNullExpressionValue(createButtonView, "findViewById(R.id.createButton)");
        this.createButton = createButtonView;

        TextInputLayout capacityInputBox = trackerCapacityInputBox;
        if (capacityInputBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("trackerCapacityInputBox");
            throw null;
        }
        EditText editText = capacityInputBox.getEditText();
        if (editText != null) {
            // Prefills a capacity of 2; if the box holds no edit text, no default is set.
            editText.setText("2");
        }

        View button = createButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("createButton");
            throw null;
        }
        button.setOnClickListener(new DispatchingClickListener(this, 1));

        Context context = requireContext();
        ContextHolder contextHolder = new ContextHolder(context);
        AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(contextHolder, null);
        // The analytics instance and the two remote repositories come from one builder around the
        // context holder; the preference repository comes from a separate provider.
        FirebaseAnalytics analytics = analyticsBuilder.initAnalytics();
        FirestoreRepo firestoreRepo = analyticsBuilder.createFirestoreRepo();
        FirebaseDatabaseRepo firebaseDatabaseRepo = analyticsBuilder.createDatabaseRepo();
        SharedPreferenceRepo sharedPreferenceRepo = RepoProviders.getSharedPrefRepo(contextHolder);
        Objects.requireNonNull(contextHolder);
        // The cast throws ClassCastException unless the hosting context is a ViewModelStoreOwner,
        // such as an activity.
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) contextHolder.context;
        final CreateTrackerViewModelFactory viewModelFactory =
                new CreateTrackerViewModelFactory(analytics, firebaseDatabaseRepo, firestoreRepo, sharedPreferenceRepo);

        // Reuse the view model kept in the owner's store, or create and store a new one
        CreateTrackerViewModel createdViewModel = new ViewModelProvider(storeOwner, viewModelFactory).get(CreateTrackerViewModel.class);
        Intrinsics.checkNotNullExpressionValue(createdViewModel, "firebaseAnalytics: Fireb\u2026entViewModel::class.java)");
        viewModel = createdViewModel;

        // Observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and a new view subscribes fresh ones.
        createdViewModel.roomCreating.observe(getViewLifecycleOwner(), new WaitingDialogObserver(createdViewModel, this, 0));
        createdViewModel.roomCreated.observe(getViewLifecycleOwner(), new UpgradeDialogObserver(createdViewModel, this, 0));
        createdViewModel.roomCreateFailed.observe(getViewLifecycleOwner(), new WaitingDialogObserver(createdViewModel, this, 1));
        createdViewModel.fieldsMissing.observe(getViewLifecycleOwner(), new UpgradeDialogObserver(createdViewModel, this, 1));
        createdViewModel.capacityBelowMinimum.observe(getViewLifecycleOwner(), new WaitingDialogObserver(createdViewModel, this, 2));
        createdViewModel.capacityOverFreeLimit.observe(getViewLifecycleOwner(), new UpgradeDialogObserver(createdViewModel, this, 2));
        createdViewModel.capacityOverPremiumLimit.observe(getViewLifecycleOwner(), new WaitingDialogObserver(createdViewModel, this, 3));
        createdViewModel.capacityInvalid.observe(getViewLifecycleOwner(), new FragmentLoadingObserver(this, 0));
        createdViewModel.nameInvalid.observe(getViewLifecycleOwner(), new FragmentEventObserver(this, 0));

        CreateTrackerViewModel currentViewModel = viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The signed-in account and its id must be present; checkNotNull() rejects null, so opening this
        // dialog signed out fails here.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(requireContext());
        Intrinsics.checkNotNull(account);
        String accountId = account.getId();
        Intrinsics.checkNotNull(accountId);
        // Overwrites any account id left by an earlier dialog, since the view model is kept in the
        // context's store and can outlive this dialog.
        currentViewModel.accountId = accountId;
    }

}
