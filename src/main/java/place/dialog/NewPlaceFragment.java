/*
 * Full-screen dialog that adds a new place, or edits and deletes an existing one, depending on
 * whether a SavedPlace arrives in the arguments. onViewCreated binds the views, obtains a
 * PlaceViewModel through a factory built from AnalyticsBuilder, and attaches one observer per
 * LiveData flag. Those observers set field errors, show the waiting dialog, and close this
 * fragment after a delete; they and DeletePlaceAction read this fragment's public fields, so
 * onViewCreated must assign them before any of them fires. dismissWaitingDialog removes the
 * waiting dialog again.
 */
package place.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;
import app.datasource.repo.FirestoreRepo;
import app.model.SavedPlace;
import app.policy.DispatchingClickListener;
import app.policy.ResultObserver;
import app.tracker.TrackerHelpers;
import app.tracker.TrackerViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.PlaceViewModelFactory;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import ad.bridge.ViewUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import valnotia.studios.papanam.R;

public final class NewPlaceFragment extends FullScreenDialogFragment {

    public NewPlaceFragment() {
        super(R.layout.new_place_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Null until onViewCreated assigns it; the observers and DeletePlaceAction read it directly.
     */
    public PlaceViewModel viewModel;

    /**
     * Non-null only when the arguments carry a parcelable under "extra saved places"; it selects
     * edit mode over new-place mode.
     */
    public SavedPlace savedPlace;

    public static final int DEFAULT_FLAG = 0;

    public TextInputLayout titleInputBox;

    public TextInputLayout coordinatesInputBox;

    public Button addNewPlaceButton;

    public View deleteSavedPlaceButton;

    public TextView newPlaceDialogWindowTitle;

    public ImageView newPlaceDialogWindowImage;

    public ViewGroup newPlaceDialogWindowTitleBackground;

    /**
     * Removes every fragment tagged "waiting dialog fragment" from the parent manager in one
     * transaction, the same manager and tag the observers pass to show(); with no match an empty
     * transaction is still committed.
     */
    public final void dismissWaitingDialog() {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Iterator iterator = fragmentManager.getFragments().iterator();
        while (iterator.hasNext()) {
            Fragment next = (Fragment) iterator.next();
            // Objects.equals tolerates fragments that have no tag.
            if (Objects.equals(next.getTag(), "waiting dialog fragment")) {
                transaction.remove(next);
            }
        }
        transaction.commit();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.titleInputBox = (TextInputLayout) ViewUtils.findRequiredView(view, "view", R.id.titleInputBox, "findViewById(R.id.titleInputBox)");
        View coordinatesBox = view.findViewById(R.id.coordinatesInputBox);
        this.coordinatesInputBox = (TextInputLayout) coordinatesBox;
        View addButton = view.findViewById(R.id.addNewPlaceButton);
        this.addNewPlaceButton = (Button) addButton;
        View deleteButton = view.findViewById(R.id.deleteSavedPlaceButton);
        this.deleteSavedPlaceButton = deleteButton;
        View windowTitle = view.findViewById(R.id.newPlaceDialogWindowTitle);
        this.newPlaceDialogWindowTitle = (TextView) windowTitle;
        View windowImage = view.findViewById(R.id.newPlaceDialogWindowImage);
        this.newPlaceDialogWindowImage = (ImageView) windowImage;
        View titleBackground = view.findViewById(R.id.newPlaceDialogWindowTitleBackground);
        this.newPlaceDialogWindowTitleBackground = (ViewGroup) titleBackground;
        // requireArguments throws when no arguments bundle was set, so a fragment created without
        // arguments also ends up in new-place mode.
        try {
            this.savedPlace = (SavedPlace) requireArguments().getParcelable("extra saved places");
        } catch (Exception ignored) {
            // savedPlace stays null when the argument cannot be read
        }
        Context context = requireContext();
        ContextHolder contextHolder = new ContextHolder(context);
        AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(contextHolder, null);
        TrackerViewModel tracker = analyticsBuilder.getTrackerViewModel();
        FirebaseAnalytics analytics = analyticsBuilder.initAnalytics();
        FirestoreRepo repo = analyticsBuilder.createFirestoreRepo();
        // The held context must be a ViewModelStoreOwner, such as an activity, or this cast fails
        // at runtime.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
        PlaceViewModelFactory viewModelFactory = new PlaceViewModelFactory(analytics, repo);
        // The view model is scoped to that owner rather than to this fragment, so reopening the
        // dialog gets the same instance and its last flag values, which LiveData redelivers to
        // each new observer.
        PlaceViewModel placeViewModel = new ViewModelProvider(owner, viewModelFactory).get(PlaceViewModel.class);
        this.viewModel = placeViewModel;
        // Each observer's second argument is a branch index that must match a case in
        // PlaceEventObserver or PlaceValidationObserver; for example, 1 on deleteResult runs the
        // delete-result branch.
        placeViewModel.coordinatesInvalid.observe(getViewLifecycleOwner(), new PlaceEventObserver(this, 0));
        this.viewModel.saveResult.observe(getViewLifecycleOwner(), new ResultObserver(this, tracker, 8));
        this.viewModel.deleteResult.observe(getViewLifecycleOwner(), new PlaceEventObserver(this, 1));
        this.viewModel.coordinatesOutOfRange.observe(getViewLifecycleOwner(), new PlaceValidationObserver(this, 0));
        this.viewModel.titleEmpty.observe(getViewLifecycleOwner(), new PlaceEventObserver(this, 2));
        this.viewModel.coordinatesEmpty.observe(getViewLifecycleOwner(), new PlaceValidationObserver(this, 1));
        this.viewModel.updatingMessage.observe(getViewLifecycleOwner(), new PlaceEventObserver(this, 3));
        this.viewModel.deletingMessage.observe(getViewLifecycleOwner(), new PlaceValidationObserver(this, 2));
        // Defaults for editing an existing place
        int colorAttr = R.attr.neutral_color;
        String titleText = "Update Existing";
        int iconRes = R.drawable.update_place_icon;
        int buttonBackgroundRes = R.drawable.neutral_button_drawable;
        // In edit mode the fields are prefilled and the edit defaults above stay in effect.
        if (this.savedPlace != null) {
            EditText titleEdit = this.titleInputBox.getEditText();
            titleEdit.setText(this.savedPlace.title);
            EditText coordinatesEdit = this.coordinatesInputBox.getEditText();
            // Joins latitude and longitude with ", "; for example, values 51.5 and -0.12 produce
            // "51.5, -0.12".
            String format = String.format("%s, %s", Arrays.copyOf(new Object[]{this.savedPlace.latitude, this.savedPlace.longitude}, 2));
            coordinatesEdit.setText(format);
            this.addNewPlaceButton.setText("Update Place");
        } else {
            // With no saved place there is nothing to delete, and
            // DeletePlaceAction relies on that.
            this.deleteSavedPlaceButton.setVisibility(View.GONE);
            titleText = "New Place";
            colorAttr = R.attr.positive_color;
            iconRes = R.drawable.add_place_icon;
            buttonBackgroundRes = R.drawable.positive_button_drawable;
        }
        this.addNewPlaceButton.setBackground(AppCompatResources.getDrawable(requireContext(), buttonBackgroundRes));
        this.newPlaceDialogWindowImage.setImageDrawable(AppCompatResources.getDrawable(requireContext(), iconRes));
        this.newPlaceDialogWindowTitle.setText(titleText);
        ViewGroup titleBackgroundView = this.newPlaceDialogWindowTitleBackground;
        Context themedContext = requireContext();
        TypedValue typedValue = new TypedValue();
        // resolveRefs true follows references, so data holds the final colour; if the theme lacks
        // the attribute, data stays 0 and the title background is transparent.
        themedContext.getTheme().resolveAttribute(colorAttr, typedValue, true);
        titleBackgroundView.setBackground(new ColorDrawable(typedValue.data));
        this.addNewPlaceButton.setOnClickListener(new DialogActionClickListener(this, 19));
        // The delete button gets a listener even in new-place mode, but GONE keeps it from being
        // shown or clicked.
        this.deleteSavedPlaceButton.setOnClickListener(new DispatchingClickListener(this, 21));
    }
}
