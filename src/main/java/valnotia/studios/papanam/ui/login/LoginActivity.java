package valnotia.studios.papanam.ui.login;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import app.login.LoginObserver;
import app.login.LoginNavigationObserver;
import app.login.LoginWithGoogleCoroutine;
import app.login.LoginViewModel;

import app.datasource.repo.FirebaseAuthRepo;

import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.LoginViewModelFactory;

public final class LoginActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;

    public LoginViewModel viewModel;
    // The sign-in coroutines run under this job; it is completed once the user is signed in.
    public final CompletableJob loginFlow = SupervisorKt.SupervisorJob(null);
    public final ActivityResultLauncher activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onSignInResult((ActivityResult) result));

    static {
        DEFAULT_VALUE = 0;
    }

    public final void dismissWaitingDialogs() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Iterator iterator = fragmentManager.getFragments().iterator();
        while (iterator.hasNext()) {
            Fragment fragment = (Fragment) iterator.next();
            // Fragments are matched only by this exact tag, and all matches are removed in the
            // single transaction committed below.
            if (Intrinsics.areEqual(fragment.getTag(), "waiting dialog fragment")) {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
    }

    // The sign-in screen's result: the waiting dialog shows while the account signs in.
    public final void onSignInResult(ActivityResult result) {
        this.viewModel.showWaitingDialog.setValue(Boolean.TRUE);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(this.loginFlow)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginWithGoogleCoroutine(result.getData(), this.viewModel));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ContextHolder contextHolder = new ContextHolder(this);
        FirebaseAnalytics firebaseAnalytics = new AnalyticsBuilder(contextHolder, null).initAnalytics();
        FirebaseAuthRepo firebaseAuthRepo = new FirebaseAuthRepo();
        ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
        LoginViewModelFactory factory = new LoginViewModelFactory(firebaseAnalytics, firebaseAuthRepo);
        ViewModel model = new ViewModelProvider(owner, factory).get(LoginViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "firebaseAnalytics: Fireb…ityViewModel::class.java)");
        (this.viewModel = (LoginViewModel) model).showWaitingDialog.observe(this, new LoginNavigationObserver(this, 0));
        LoginViewModel loginViewModel = this.viewModel;
        if (loginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        loginViewModel.loginError.observe(this, new LoginObserver(this, 0));
        LoginViewModel loginViewModel2 = this.viewModel;
        if (loginViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        loginViewModel2.loginSuccess.observe(this, new LoginNavigationObserver(this, 1));
        LoginViewModel loginViewModel3 = this.viewModel;
        if (loginViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        loginViewModel3.showLoginScreen.observe(this, new LoginObserver(this, 1));
        LoginViewModel loginViewModel4 = this.viewModel;
        if (loginViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        (loginViewModel4.firebaseAuthRepo.getCurrentUserId() == null ? loginViewModel4.showLoginScreen : loginViewModel4.loginSuccess).postValue(Boolean.TRUE);
    }
}
