/*
 * Shows a dialog for editing a name. onCreateView inflates the layout and builds a binding from
 * three required child views. onViewCreated depends on that binding: it wires the two buttons and
 * fills the input with the passed name or a generated one. It then gets a ChangeNameViewModel
 * through a factory holding analytics and a database repository, and observes the view model's
 * three LiveData flags with handlers tied to the view's lifecycle.
 */
package app.tracker.changename;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;
import app.datasource.repo.FirebaseDatabaseRepo;
import app.policy.DispatchingClickListener;
import app.policy.ResultObserver;
import app.tracker.create.FragmentEventObserver;
import app.tracker.create.FragmentLoadingObserver;
import app.util.ViewFinder;
import app.util2.LocationUtils;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.ChangeNameViewModelFactory;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import bindings.ChangeNameBinding;

import valnotia.studios.papanam.R;

public final class ChangeNameFragment extends FullScreenDialogFragment
{
    public ChangeNameViewModel viewModel;
    public ChangeNameBinding binding;
    public static final int zero = 0;

    @NonNull
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // itself.
        final View root = inflater.inflate(R.layout.change_name_fragment, container, false);

        // id of the child view that is looked up next, reported if it is missing
        int missingId = R.id.nameInputBox;
        final TextInputLayout nameInputBox = (TextInputLayout) ViewFinder.find(root, R.id.nameInputBox);
        // The lookups are nested so that missingId always names the first view not found; for
        // example, if the input box exists but randomNameButton does not, the exception below
        // reports randomNameButton.
        if (nameInputBox != null)
        {
            missingId = R.id.randomNameButton;
            final Button randomNameButton = (Button) ViewFinder.find(root, R.id.randomNameButton);
            if (randomNameButton != null)
            {
                missingId = R.id.setNameButton;
                final Button setNameButton = (Button) ViewFinder.find(root, R.id.setNameButton);
                if (setNameButton != null)
                {
                    // The root is cast to CardView, so the layout's top element must be one or
                    // this throws ClassCastException.
                    this.binding = new ChangeNameBinding((CardView) root,
                                                        nameInputBox,
                                                        randomNameButton,
                                                        setNameButton);

                    final CardView cardView = this.binding.root;
                    Intrinsics.checkNotNullExpressionValue(cardView, "binding.root");
                    return cardView;
                }
            }
        }

        // Reached only when one of the three lookups returned null.
        final String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(view, "view");

        // binding is non-null here only because onCreateView ran first and returned normally.
        this.binding.setNameButton.setOnClickListener(new DispatchingClickListener(this, 13));
        this.binding.randomNameButton.setOnClickListener(new DialogActionClickListener(this, 11));

        // The "extra name" argument must be present: requireArguments throws when there are no
        // arguments, and checkNotNull throws when the key is absent or null.
        final String name = requireArguments().getString("extra name");
        Intrinsics.checkNotNull(name);
        // An empty string gets a generated name; any other value, even whitespace, is shown
        // unchanged.
        final String realName = (name.length() == 0) ? LocationUtils.generateRandomName(requireContext()) : name;

        final EditText editText = binding.nameInputBox.getEditText();
        Intrinsics.checkNotNull(editText);
        editText.setText(realName);

        final Context context = requireContext();
        final ContextHolder contextHolder = new ContextHolder(context);
        final AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(contextHolder, null);

        final FirebaseAnalytics analytics = analyticsBuilder.initAnalytics();
        final FirebaseDatabaseRepo repository = analyticsBuilder.createDatabaseRepo();
        // The context is cast to ViewModelStoreOwner, so the view model is scoped to the
        // fragment's context, normally its activity; a context that is not a store owner throws
        // ClassCastException.
        final ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
        final ChangeNameViewModelFactory factory = new ChangeNameViewModelFactory(analytics, repository);

        // getCanonicalName is null only for local and anonymous classes, so for this top-level
        // class the else branch is not taken.
        final String canonicalName = ChangeNameViewModel.class.getCanonicalName();

        if (canonicalName != null)
        {
            // reuse the stored view model or create and store a new one
            ChangeNameViewModel model = new ViewModelProvider(owner, factory).get(ChangeNameViewModel.class);
            Intrinsics.checkNotNullExpressionValue(model, "firebaseAnalytics: Fireb\u2026entViewModel::class.java)");
            this.viewModel = model;
            // Observers are tied to the view lifecycle, so they stop receiving updates once the
            // view is destroyed, even if the fragment lives on.
            this.viewModel.nameSet.observe(this.getViewLifecycleOwner(), new ResultObserver(this, analyticsBuilder, 2));
            this.viewModel.nameEmpty.observe(this.getViewLifecycleOwner(), new FragmentEventObserver(this, 3));
            this.viewModel.settingName.observe(this.getViewLifecycleOwner(), new FragmentLoadingObserver(this, 3));
        }
        else
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    public ChangeNameFragment()
    {
        // A public no-argument constructor is needed because the framework re-creates fragments by
        // reflection.
        super(0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
