/*
 * Full-screen dialog in which the user enters a tracker id and a password to join a tracker. When
 * the view is created it binds the input boxes and the join button, and builds a
 * JoinTrackerViewModel from analytics and repository objects. It then wires four LiveData streams
 * to the two observer classes, each with a mode that selects its branch. Last, it hands the
 * signed-in Google account id to the view model.
 */
package app.tracker.join;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads.FullScreenDialogFragment;
import app.policy.DispatchingClickListener;
import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.FirestoreRepo;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.JoinTrackerViewModelFactory;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import valnotia.studios.papanam.R;

public final class JoinTrackerDialogFragment extends FullScreenDialogFragment {
    public static final int FLAG_NONE;
    public JoinTrackerViewModel viewModel;
    public TextInputLayout trackerIdInputBox;
    public View joinButton;
    public TextInputLayout passwordInputBox;

    static {
        FLAG_NONE = 0;
    }

    public JoinTrackerDialogFragment() {
        // Inflates the join layout at full width and at the height of its content.
        super(R.layout.join_tracker_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.trackerIdInputBox = (TextInputLayout) view.findViewById(R.id.trackerIdInputBox);
        this.joinButton = view.findViewById(R.id.joinButton);
        this.passwordInputBox = (TextInputLayout) view.findViewById(R.id.passwordInputBox);
        this.joinButton.setOnClickListener(new DispatchingClickListener(this, 3));
        Context context = this.requireContext();
        ContextHolder holder = new ContextHolder(context);
        AnalyticsBuilder builder = new AnalyticsBuilder(holder, null);
        FirebaseAnalytics analytics = builder.initAnalytics();
        FirestoreRepo firestoreRepo = builder.createFirestoreRepo();
        FirebaseDatabaseRepo databaseRepo = builder.createDatabaseRepo();
        // The context must itself be a ViewModelStoreOwner, such as the host activity. The view
        // model is then scoped to that owner rather than to this dialog, and it survives the
        // dialog being closed and reopened.
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) holder.context;
        JoinTrackerViewModelFactory factory = new JoinTrackerViewModelFactory(analytics, firestoreRepo, databaseRepo);
        // An existing instance is reused, so state such as a pending joinResult survives dialog
        // recreation.
        JoinTrackerViewModel model = new ViewModelProvider(storeOwner, factory).get(JoinTrackerViewModel.class);
        (this.viewModel = model).joinResult.observe(this, new JoinResultObserver(this, 0));
        // The join outcome above is tied to the fragment's lifecycle. These three are tied to the
        // view's lifecycle and are dropped when the view is destroyed.
        this.viewModel.joining.observe(this.getViewLifecycleOwner(), new JoinProgressObserver(this, 0));
        this.viewModel.trackerIdEmpty.observe(this.getViewLifecycleOwner(), new JoinResultObserver(this, 1));
        this.viewModel.passwordEmpty.observe(this.getViewLifecycleOwner(), new JoinProgressObserver(this, 1));
        JoinTrackerViewModel joinViewModel = this.viewModel;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this.requireContext());
        // Joining needs a signed-in Google account. If there is none, or the account has no id,
        // this throws a NullPointerException and view setup fails.
        Objects.requireNonNull(account);
        String accountId = account.getId();
        Objects.requireNonNull(accountId);
        joinViewModel.accountId = accountId;
    }
}
