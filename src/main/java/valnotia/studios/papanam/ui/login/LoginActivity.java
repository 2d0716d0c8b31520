package valnotia.studios.papanam.ui.login;

import a8.n_2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.k0_2;

import c1.b_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import d.j_2;

import d3.v0_2;

import java.util.Iterator;

import app.login.LoginObserver;
import login.LoginStateObserver;
import app.login.LoginViewModel;

import app.datasource.repo.FirebaseAuthRepo;

import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.ViewModelFactoryF;

public final class LoginActivity extends j_2 {
    public static final int DEFAULT_VALUE;

    public LoginViewModel viewModel;
    public final n_2 activityLauncher = v(new b.c_2(), new b_2(this, 7));

    static {
        DEFAULT_VALUE = 0;
    }

    public final void dismissWaitingDialogs() {
        FragmentManager fragmentManager = w();
        v0_2.e(fragmentManager, "supportFragmentManager");
        androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(fragmentManager);
        Iterator iterator = c1.e_2.a(fragmentManager, "fragmentManager.fragments");
        while (iterator.hasNext()) {
            Fragment fragment = (Fragment) iterator.next();
            // Fragments are matched only by this exact tag, and all matches are removed in the
            // single transaction committed below.
            if (v0_2.b(fragment.N, "waiting dialog fragment")) {
                transaction.o(fragment);
            }
        }
        transaction.c();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        d.a_2 actionBar = A();
        if (actionBar != null) {
            actionBar.f();
        }
        ContextHolder contextHolder = new ContextHolder(this);
        FirebaseAnalytics firebaseAnalytics = new AnalyticsBuilder(contextHolder, null).getFirebaseAnalytics();
        FirebaseAuthRepo firebaseAuthRepo = new FirebaseAuthRepo();
        ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
        ViewModelFactoryF factory = new ViewModelFactoryF(firebaseAnalytics, firebaseAuthRepo);
        ViewModelStore store = owner.o();
        String canonicalName = LoginViewModel.class.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, and the store key needs a
        // name.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<LoginViewModel> cls = LoginViewModel.class;
        String key = cc.n_2.a("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        // Reuse the stored view model, otherwise create one through the factory and store it.
        ViewModel model = store.a.get(key);
        // A stored model of the right type is reused, so the same view model survives activity
        // recreation.
        if (cls.isInstance(model)) {
            if ((Object) factory instanceof k0_2) {
                k0_2 requeryFactory = (k0_2) (Object) factory;
            }
        } else {
            model = (Object) factory instanceof j0_2 ? ((j0_2) (Object) factory).a(key, LoginViewModel.class) : factory.a(LoginViewModel.class);
            // When a model of another type held this key, it is replaced, and e() is called on it.
            ViewModel previous = store.a.put(key, model);
            if (previous != null) {
                previous.e();
            }
        }
        v0_2.e(model, "firebaseAnalytics: Fireb…ityViewModel::class.java)");
        (this.viewModel = (LoginViewModel) model).showLoadingEvent.f(this, new LoginStateObserver(this, 0));
        LoginViewModel loginViewModel = this.viewModel;
        if (loginViewModel == null) {
            v0_2.m("viewModel");
            throw null;
        }
        loginViewModel.errorEvent.f(this, new LoginObserver(this, 0));
        LoginViewModel loginViewModel2 = this.viewModel;
        if (loginViewModel2 == null) {
            v0_2.m("viewModel");
            throw null;
        }
        loginViewModel2.navigateToMainEvent.f(this, new LoginStateObserver(this, 1));
        LoginViewModel loginViewModel3 = this.viewModel;
        if (loginViewModel3 == null) {
            v0_2.m("viewModel");
            throw null;
        }
        loginViewModel3.showLoginEvent.f(this, new LoginObserver(this, 1));
        LoginViewModel loginViewModel4 = this.viewModel;
        if (loginViewModel4 == null) {
            v0_2.m("viewModel");
            throw null;
        }
        (loginViewModel4.authRepo.getCurrentUser() == null ? loginViewModel4.showLoginEvent : loginViewModel4.navigateToMainEvent).j(Boolean.TRUE);
    }
}
