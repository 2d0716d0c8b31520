package app.tracker.create;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.b_2;
import androidx.fragment.app.o_2;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.m0_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import d3.v0_2;

import app.ads.FullScreenDialogFragment;

import f6.n_2;

import fragments.FragmentIterators;

import app.util.a0_2;

import valnotia.studios.papanam.R;

import app.policy.DispatchingClickListener;

import app.datasource.repo.FirebaseDatabaseRepo;
import repository.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;

import strings.StringConcat;

import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import viewmodel.ViewModelFactory;

import ad.bridge.ViewUtils;

import java.util.Iterator;
import java.util.Objects;

public final class CreateTrackerDialog extends FullScreenDialogFragment {

    public static final int INITIAL_STATE = 0;

    public CreateTrackerViewModel viewModel;

    public TextInputLayout trackerNameInputBox;

    public TextInputLayout trackerCapacityInputBox;

    public View createButton;

    /**
     * Inflates the create-tracker layout; the two trailing arguments go to the base dialog
     * unchanged, and their meaning lives there.
     */
    public CreateTrackerDialog() {
        super(R.layout.create_tracker_dialog_fragment, -1, -2);
    }

    /**
     * Removes every fragment tagged "waiting dialog fragment" in one transaction, so several
     * stacked waiting dialogs all close together.
     */
    public final void dismissWaitingDialogs() {
        b0_2 fragmentManager = z();
        b_2 transaction = new b_2(fragmentManager);
        Iterator iterator = FragmentIterators.iterator(fragmentManager, "fragmentManager.fragments");
        while (iterator.hasNext()) {
            o_2 fragment = (o_2) iterator.next();
            if (v0_2.b(fragment.N, "waiting dialog fragment")) {
                transaction.o(fragment);
            }
        }
        // Commits once after the loop; nothing is removed if this commit is skipped.
        transaction.c();
    }

    @Override
    public void e0(View view, Bundle savedInstanceState) {
        // Binds the views before anything reads them; the null checks below assume these
        // assignments ran first.
        trackerNameInputBox = (TextInputLayout) ViewUtils.findRequiredView(view, "view", R.id.trackerNameInputBox,
                "findViewById(R.id.trackerNameInputBox)");

        View findViewById = view.findViewById(R.id.trackerCapacity);
        v0_2.e(findViewById, "findViewById(R.id.trackerCapacity)");
        trackerCapacityInputBox = (TextInputLayout) findViewById;

        View findViewById2 = view.findViewById(R.id.createButton);
        v0_2.e(findViewById2, "findViewById(R.id.createButton)");
        this.createButton = findViewById2;

        TextInputLayout capacityInputBox = trackerCapacityInputBox;
        if (capacityInputBox == null) {
            v0_2.m("trackerCapacityInputBox");
            throw null;
        }
        EditText editText = capacityInputBox.getEditText();
        if (editText != null) {
            // Prefills capacity with 2 so an untouched field still carries a value.
            editText.setText("2");
        }

        View button = createButton;
        if (button == null) {
            v0_2.m("createButton");
            throw null;
        }
        // Kind 1 tells the shared click listener which action this button dispatches.
        button.setOnClickListener(new DispatchingClickListener(this, 1));

        Context context = m0();
        ContextHolder contextHolder = new ContextHolder(context);
        AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(contextHolder, null);
        FirebaseAnalytics analytics = analyticsBuilder.getAnalytics();
        FirestoreRepo firestoreRepo = analyticsBuilder.getFirestoreRepo();
        FirebaseDatabaseRepo firebaseDatabaseRepo = analyticsBuilder.getFirebaseDatabaseRepo();
        SharedPreferenceRepo sharedPreferenceRepo = n_2.y(contextHolder);
        Objects.requireNonNull(contextHolder);
        // The context must also be a view-model store owner, or this cast throws; the view model
        // therefore lives in the hosting context's store, not the dialog's.
        m0_2 storeOwner = (m0_2) contextHolder.context;
        final ViewModelFactory viewModelFactory =
                new ViewModelFactory(analytics, firebaseDatabaseRepo, firestoreRepo, sharedPreferenceRepo);

        // Reuse the view model kept in the owner's store under the default key, or create and store a new one
        l0_2 store = storeOwner.o();
        String canonicalName = CreateTrackerViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<CreateTrackerViewModel> modelClass = CreateTrackerViewModel.class;
        // The key follows the default-key form, so a lookup for this class elsewhere on the same
        // store returns this same instance.
        String key = StringConcat.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        h0_2 viewModelInstance = store.a.get(key);
        if (modelClass.isInstance(viewModelInstance)) {
            if ((Object) viewModelFactory instanceof k0_2) {
                k0_2 requeryFactory = (k0_2) (Object) viewModelFactory;
            }
        } else {
            viewModelInstance = (Object) viewModelFactory instanceof j0_2
                    ? ((j0_2) (Object) viewModelFactory).a(key, CreateTrackerViewModel.class)
                    : viewModelFactory.a(CreateTrackerViewModel.class);
            // A value already stored under the key is replaced and then cleared through e(), so it
            // never stays alive unowned.
            h0_2 previous = store.a.put(key, viewModelInstance);
            if (previous != null) {
                previous.e();
            }
        }
        v0_2.e(viewModelInstance, "firebaseAnalytics: Fireb\u2026entViewModel::class.java)");
        CreateTrackerViewModel createdViewModel = (CreateTrackerViewModel) viewModelInstance;
        viewModel = createdViewModel;

        // Each flag is observed against the view lifecycle, so observers detach when the view is
        // destroyed and are added again on recreation.
        createdViewModel.nameInvalid.f(J(), new WaitingDialogObserver(createdViewModel, this, 0));
        createdViewModel.roomCreating.f(J(), new UpgradeDialogObserver(createdViewModel, this, 0));
        createdViewModel.roomCreateFailed.f(J(), new WaitingDialogObserver(createdViewModel, this, 1));
        createdViewModel.capacityInvalid.f(J(), new UpgradeDialogObserver(createdViewModel, this, 1));
        createdViewModel.locationsLoading.f(J(), new WaitingDialogObserver(createdViewModel, this, 2));
        createdViewModel.usersLoading.f(J(), new UpgradeDialogObserver(createdViewModel, this, 2));
        createdViewModel.eventsLoading.f(J(), new WaitingDialogObserver(createdViewModel, this, 3));
        createdViewModel.navigateBack.f(J(), new FragmentLoadingObserver(this, 0));
        createdViewModel.coordinatesInvalid.f(J(), new FragmentEventObserver(this, 0));

        CreateTrackerViewModel currentViewModel = viewModel;
        if (currentViewModel == null) {
            v0_2.m("viewModel");
            throw null;
        }
        // The signed-in account and its id must be present; d() rejects null, so opening this
        // dialog signed out fails here.
        GoogleSignInAccount account = a0_2.b(m0());
        v0_2.d(account);
        String accountId = account.r;
        v0_2.d(accountId);
        currentViewModel.accountId = accountId;
    }

}
