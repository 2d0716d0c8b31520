/*
 * Shows the privacy policy in a dialog that cannot be cancelled and wires up its agree and
 * disagree controls. onViewCreated binds the views and gets a PolicyViewModel from the host's view
 * model store. It registers two observers, both given the splash screen view model: a
 * ResultObserver of type 0 on accepted and an ActionObserver of type 0 on notAccepted. Both
 * observers act only on true, so the false values the view model starts with do nothing at
 * registration.
 */
package app.policy;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import ad.bridge.ViewUtils;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;
import app.datasource.repo.SharedPreferenceRepo;
import app.billing.SplashScreenActivityViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.PolicyViewModelFactory;

import providers.RepoProviders;

import valnotia.studios.papanam.R;

public final class PolicyDialogFragment extends FullScreenDialogFragment {
    public static final int REQUEST_CODE = 0;
    public TextView policyMessageView;
    public View disagreeButton;
    public PolicyViewModel viewModel;
    public View agreeButton;
    public CheckBox agreeCheckBox;

    public PolicyDialogFragment() {
        // Passes the layout to the base dialog fragment, with MATCH_PARENT and WRAP_CONTENT as its
        // two size values.
        super(R.layout.accept_policy_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // With cancelling turned off, the back key and touches outside the dialog do not close it;
        // code has to dismiss it, as ResultObserver does on acceptance.
        dialog.setCancelable(false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.policyMessageView = (TextView) ViewUtils.findRequiredView(view, "view", R.id.policyMessageView, "findViewById(R.id.policyMessageView)");
        View disagreeButtonView = view.findViewById(R.id.disagreeButton);
        Intrinsics.checkNotNullExpressionValue(disagreeButtonView, "findViewById(R.id.disagreeButton)");
        this.disagreeButton = disagreeButtonView;
        View agreeButtonView = view.findViewById(R.id.agreeButton);
        Intrinsics.checkNotNullExpressionValue(agreeButtonView, "findViewById(R.id.agreeButton)");
        this.agreeButton = agreeButtonView;
        View agreeCheckBoxView = view.findViewById(R.id.agreeCheckBox);
        Intrinsics.checkNotNullExpressionValue(agreeCheckBoxView, "findViewById(R.id.agreeCheckBox)");
        this.agreeCheckBox = (CheckBox) agreeCheckBoxView;
        // Everything below is built from this context through ContextHolder; the store owner cast
        // further down needs the held context to be a ViewModelStoreOwner, or a ClassCastException
        // follows.
        Context context = requireContext();
        ContextHolder contextHolder = new ContextHolder(context);
        SplashScreenActivityViewModel splashScreenActivityViewModel = new AnalyticsBuilder(contextHolder, null).getMessagingViewModel();
        SharedPreferenceRepo sharedPrefRepo = RepoProviders.getSharedPrefRepo(contextHolder);
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) contextHolder.context;
        PolicyViewModelFactory viewModelFactory = new PolicyViewModelFactory(sharedPrefRepo);
        String canonicalName = PolicyViewModel.class.getCanonicalName();
        // Repeats the check ViewModelProvider makes for classes without a canonical name;
        // PolicyViewModel is a top-level class, so this branch is not taken.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        } else {
            // Scoped to the store owner rather than to this fragment, so the same PolicyViewModel
            // and its flag values outlive this dialog's view.
            this.viewModel = new ViewModelProvider(storeOwner, viewModelFactory).get(PolicyViewModel.class);
            LiveData accepted = this.viewModel.accepted;
            LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            // Both observers are tied to the view lifecycle and stop with the view; each flag
            // starts false, so the first delivery at registration does nothing.
            accepted.observe(lifecycleOwner,
                    new ResultObserver(this, splashScreenActivityViewModel, 0));
            LiveData notAccepted = this.viewModel.notAccepted;
            lifecycleOwner = this.getViewLifecycleOwner();
            notAccepted.observe(lifecycleOwner,
                    new ActionObserver(this, splashScreenActivityViewModel, 0));
            TextView textView = this.policyMessageView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("policyMessageView");
                throw null;
            }
            // LinkMovementMethod makes the links parsed from the HTML message respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView = this.policyMessageView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("policyMessageView");
                throw null;
            }
            String policyText = getString(R.string.policy_message);
            // API 24 and above use fromHtml with the legacy mode flag; older releases only have
            // the one-argument form.
            Spanned spanned =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(policyText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(policyText);
            textView.setText(spanned);
            view = this.disagreeButton;
            View.OnClickListener listener;
            if (view != null) {
                // Both buttons must already be bound, which the lookups above ensure; a missing
                // one throws instead of leaving a button without a listener.
                listener = new DispatchingClickListener(this, 0);
                view.setOnClickListener(listener);
                view = this.agreeButton;
                if (view != null) {
                    listener = new DialogActionClickListener(this, 2);
                    view.setOnClickListener(listener);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("agreeButton");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("disagreeButton");
                throw null;
            }
        }
    }
}
