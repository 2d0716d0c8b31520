package valnotia.studios.papanam.ui.splashscreen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.ads.BillingViewModel;
import app.ads.BillingViewModelFactory;
import app.billing.PurchaseListener;
import app.billing.SplashObserver;
import app.billing.SplashScreenActivityViewModel;
import app.tracker.create.FragmentLoadingObserver;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

import valnotia.studios.papanam.R;

/**
 * The launcher. On a first start it shows the policy dialog; once the policy is accepted it checks
 * the purchases through billing, which writes "is premium" and starts the countdown, after which
 * the login screen opens.
 */
public final class SplashScreenActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_MODE = 0;
    public SplashScreenActivityViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);
        viewModel = new AnalyticsBuilder(new ContextHolder(this), null).getMessagingViewModel();
        // The billing answers go to PurchaseListener, which writes the premium flag.
        viewModel.setBilling(new ViewModelProvider(this, new BillingViewModelFactory(new PurchaseListener(viewModel), this)).get(BillingViewModel.class));
        // Attached before the early return below, so a recreated activity still gets the
        // countdown, exit and policy events.
        viewModel.countdownFinished.observe(this, new SplashObserver(this, 0));
        viewModel.exitEvent.observe(this, new SplashObserver(this, 1));
        viewModel.policyRequired.observe(this, new FragmentLoadingObserver(this, 1));
        // The policy dialog and the billing connection start only on the first creation, never on
        // recreation.
        if (savedInstanceState != null) {
            return;
        }
        if (viewModel.getSharedPreferenceRepo().isPolicyAccepted()) {
            BillingViewModel billing = viewModel.getBilling();
            // The billing view model serves as its own client's connection listener.
            billing.getBillingClient().startConnection(billing);
        } else {
            // Until the policy is accepted, billing is never contacted.
            viewModel.policyRequired.setValue(Boolean.TRUE);
        }
    }
}
