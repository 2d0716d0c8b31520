/*
 * Shows the saved places as a full-screen paged list with an empty state. onViewCreated finds the
 * views, gets the view model from the context's ViewModelStoreOwner through a factory, and
 * observes the paging, edit, copy and locate LiveData with the view lifecycle. It then attaches
 * the adapter and an empty-state listener, and finally replaces any earlier Firestore listener
 * with one that feeds PlacesObserver. onDestroyView removes that listener, so it relies on
 * onViewCreated having set viewModel first.
 */
package savedplaces;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.paging.CombinedLoadStates;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;
import app.tracker.TrackerViewModel;
import app.main.SpacingDecoration;
import app.tracker.create.FragmentEventObserver;
import app.tracker.create.FragmentLoadingObserver;
import app.policy.ActionObserver;
import app.policy.ResultObserver;
import providers.RepoProviders;
import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.SavedPlacesViewModelFactory;
import ad.bridge.ViewUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.ListenerRegistration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

public final class SavedPlacesFragment extends FullScreenDialogFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onViewCreated; every later read goes through the uninitialized-property check, which
     * throws if it is still null.
     */
    public SavedPlacesViewModel viewModel;
    public RecyclerView savedPlacesRecyclerView;
    public View nothingFoundLayout;
    public View addPlaceButton;
    public SavedPlacesAdapter savedPlacesAdapter;

    public SavedPlacesFragment() {
        // Hands the layout and match-parent width and height to the full-screen dialog base class.
        super(valnotia.studios.papanam.R.layout.saved_places_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SavedPlacesViewModel savedPlacesViewModel = this.viewModel;
        if (savedPlacesViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            savedPlacesViewModel = null;
        }
        // Removing the registration stops snapshot updates once the view is gone. The field is
        // left set, so onViewCreated calls remove on it again before registering a new one.
        ListenerRegistration registration = savedPlacesViewModel.listenerRegistration;
        if (registration != null) {
            registration.remove();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        View recyclerViewFound = ViewUtils.findRequiredView(view, "view", valnotia.studios.papanam.R.id.savedPlacesRecyclerView, "findViewById(R.id.savedPlacesRecyclerView)");
        this.savedPlacesRecyclerView = (RecyclerView) recyclerViewFound;
        View addButtonFound = view.findViewById(valnotia.studios.papanam.R.id.addPlaceButton);
        Intrinsics.checkNotNullExpressionValue(addButtonFound, "findViewById(R.id.addPlaceButton)");
        this.addPlaceButton = addButtonFound;
        View emptyLayoutFound = view.findViewById(valnotia.studios.papanam.R.id.nothingFoundLayout);
        Intrinsics.checkNotNullExpressionValue(emptyLayoutFound, "findViewById(R.id.nothingFoundLayout)");
        this.nothingFoundLayout = emptyLayoutFound;
        View button = this.addPlaceButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addPlaceButton");
            button = null;
        }
        button.setOnClickListener(new DialogActionClickListener(this, 20));
        Context context = requireContext();
        ContextHolder contextHolder = new ContextHolder(context);
        // The builder and the shared-preference provider take the same context holder, so the
        // tracker view model, analytics, Firestore repo and preference repo all come from one
        // context.
        AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(contextHolder, null);
        TrackerViewModel trackerActivityViewModel = analyticsBuilder.getTrackerViewModel();
        FirebaseAnalytics firebaseAnalytics = analyticsBuilder.initAnalytics();
        FirestoreRepo firestoreRepo = analyticsBuilder.createFirestoreRepo();
        SharedPreferenceRepo sharedPreferenceRepo = RepoProviders.getSharedPrefRepo(contextHolder);
        // The context is cast to ViewModelStoreOwner, so it must be one (such as the host
        // activity) or this throws ClassCastException. The view model then lives at that owner's
        // scope and outlives this fragment's view.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
        SavedPlacesViewModelFactory factory = new SavedPlacesViewModelFactory(firebaseAnalytics, firestoreRepo, sharedPreferenceRepo);
        // ViewModelProvider returns the stored instance if one exists, so the factory and its
        // dependencies are only used the first time. A re-created view gets the same view model,
        // with its existing listener registration and paging source.
        SavedPlacesViewModel savedPlacesViewModel = new ViewModelProvider(owner, factory).get(SavedPlacesViewModel.class);
        Intrinsics.checkNotNullExpressionValue(savedPlacesViewModel, "firebaseAnalytics: Fireb\u2026del::class.java\n        )");
        this.viewModel = savedPlacesViewModel;

        // All four observers use the view lifecycle, so they detach on view destruction and
        // re-attaching on the next onViewCreated does not stack observers.
        savedPlacesViewModel.places.observe(getViewLifecycleOwner(), new FragmentLoadingObserver(this, 6));
        SavedPlacesViewModel viewModelForEdit = this.viewModel;
        if (viewModelForEdit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            viewModelForEdit = null;
        }

        // placeToEdit and coordinatesToCopy are filled by the row buttons' ItemClickListener;
        // these observers receive them on this screen.
        viewModelForEdit.placeToEdit.observe(getViewLifecycleOwner(), new FragmentEventObserver(this, 6));
        SavedPlacesViewModel viewModelForCopy = this.viewModel;
        if (viewModelForCopy == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            viewModelForCopy = null;
        }

        viewModelForCopy.coordinatesToCopy.observe(getViewLifecycleOwner(), new ResultObserver(this, trackerActivityViewModel, 9));
        SavedPlacesViewModel viewModelForLocateRequest = this.viewModel;
        if (viewModelForLocateRequest == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            viewModelForLocateRequest = null;
        }

        viewModelForLocateRequest.locateRequest.observe(getViewLifecycleOwner(), new ActionObserver(this, trackerActivityViewModel, 4));
        SavedPlacesViewModel viewModelForAdapter = this.viewModel;
        if (viewModelForAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            viewModelForAdapter = null;
        }
        // Shows the empty-state layout instead of the list when the adapter holds no items
        final class EmptyStateUpdater extends Lambda<Unit> implements Function1<CombinedLoadStates, Unit> {
            @Override
            public Unit invoke(CombinedLoadStates loadStates) {
                Intrinsics.checkNotNullParameter(loadStates, "it");
                PagingDataAdapter adapter = SavedPlacesFragment.this.savedPlacesAdapter;
                View emptyLayout = null;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("savedPlacesRecyclerAdapter");
                    adapter = null;
                }
                // Checked on every load-state change, so the empty layout appears after a refresh
                // that loads nothing and goes away once a load brings items.
                boolean isEmpty = adapter.getItemCount() == 0;
                View nothingFound = SavedPlacesFragment.this.nothingFoundLayout;
                if (nothingFound == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nothingFoundLayout");
                } else {
                    emptyLayout = nothingFound;
                }
                // Exactly one of the empty layout and the list is shown at a time.
                emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                ViewGroup recyclerView = SavedPlacesFragment.this.savedPlacesRecyclerView;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("savedPlacesRecyclerView");
                    recyclerView = null;
                }
                recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                return Unit.INSTANCE;
            }

            EmptyStateUpdater() {
                super(1);
            }
        }
        // The adapter is created here, after viewModel is set and before the load-state listener
        // and setAdapter calls that read this field.
        this.savedPlacesAdapter = new SavedPlacesAdapter(viewModelForAdapter);
        EmptyStateUpdater emptyStateUpdater = new EmptyStateUpdater();

        this.savedPlacesAdapter.addLoadStateListener(emptyStateUpdater);
        RecyclerView recyclerView = this.savedPlacesRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("savedPlacesRecyclerView");
            recyclerView = null;
        }
        SavedPlacesAdapter adapter = this.savedPlacesAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("savedPlacesRecyclerAdapter");
            adapter = null;
        }
        recyclerView.setAdapter(adapter);
        RecyclerView decoratedRecyclerView = this.savedPlacesRecyclerView;
        if (decoratedRecyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("savedPlacesRecyclerView");
            decoratedRecyclerView = null;
        }
        decoratedRecyclerView.addItemDecoration(new SpacingDecoration(3));
        SavedPlacesViewModel viewModelForListener = this.viewModel;
        if (viewModelForListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            viewModelForListener = null;
        }
        PlacesObserver placesObserver = new PlacesObserver(viewModelForListener);
        // Removes a registration left from an earlier view before replacing it, so re-creating the
        // view does not leave two snapshot listeners feeding the view model.
        ListenerRegistration registration = viewModelForListener.listenerRegistration;
        if (registration != null) {
            registration.remove();
        }
        FirestoreRepo placesRepo = viewModelForListener.firestoreRepo;
        boolean extendedLimit = viewModelForListener.sharedPreferenceRepo.hasExtendedLimit();
        // The listener limit follows the same rule as the paging page size: 11 with the extended
        // limit, otherwise 2. Each snapshot goes to PlacesObserver, which resets and invalidates
        // the current paging source so the list reloads.
        viewModelForListener.listenerRegistration = placesRepo.listenToSavedPlaces(extendedLimit ? 11 : 2, null, placesObserver, null);
    }
}
