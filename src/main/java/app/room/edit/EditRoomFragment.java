package app.room.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

import ad.bridge.ViewUtils;

import app.ads.FullScreenDialogFragment;
import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.model.Tracker;
import app.policy.ActionObserver;
import app.policy.DispatchingClickListener;
import app.tracker.TrackerHelpers;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.EditRoomViewModelFactory;

import java.util.Objects;

import valnotia.studios.papanam.R;

public final class EditRoomFragment extends FullScreenDialogFragment {
  public static final int DEFAULT_ARG;

  // Members
  public EditRoomViewModel viewModel;
  public TextInputLayout nameInputBox;
  public TextInputLayout capacityInputBox;
  public View updateRoomButton;
  public Tracker tracker;

  public EditRoomFragment() {
    // -1 and -2 are passed to the parent as layout sizes for the full-screen dialog.
    super(R.layout.edit_room_fragment, -1, -2);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    this.capacityInputBox = (TextInputLayout) ViewUtils.findRequiredView(view, "view", R.id.capacityInputBox,
        "findViewById(R.id.capacityInputBox)");
    View findViewById = view.findViewById(R.id.updateRoomButton);
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.updateRoomButton)");
    this.updateRoomButton = findViewById;
    View findViewById2 = view.findViewById(R.id.nameInputBox);
    Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.nameInputBox)");
    this.nameInputBox = (TextInputLayout) findViewById2;
    // The fragment requires a Tracker under "extra tracker" in its arguments; without it
    // checkNotNull throws.
    Parcelable parcelable = requireArguments().getParcelable("extra tracker");
    Intrinsics.checkNotNull(parcelable);
    this.tracker = (Tracker) parcelable;
    TextInputLayout textInputLayout = this.capacityInputBox;
    if (textInputLayout == null) {
      Intrinsics.throwUninitializedPropertyAccessException("capacityInputBox");
      throw null;
    }
    EditText editText = textInputLayout.getEditText();
    Intrinsics.checkNotNull(editText);
    Tracker tracker = this.tracker;
    if (tracker == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tracker");
      throw null;
    }
    // Capacity is shown as text, so 12 becomes "12".
    editText.setText(String.valueOf(tracker.capacity));
    TextInputLayout textInputLayout2 = this.nameInputBox;
    if (textInputLayout2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("nameInputBox");
      throw null;
    }
    EditText editText2 = textInputLayout2.getEditText();
    Intrinsics.checkNotNull(editText2);
    Tracker tracker2 = this.tracker;
    if (tracker2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tracker");
      throw null;
    }
    editText2.setText(tracker2.name);
    View view2 = this.updateRoomButton;
    if (view2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("updateRoomButton");
      throw null;
    }
    // 14 picks which action the shared click listener runs for this button.
    view2.setOnClickListener(new DispatchingClickListener(this, 14));
    Context context = requireContext();
    ContextHolder contextHolder = new ContextHolder(context);
    AnalyticsBuilder viewModelProvider = new AnalyticsBuilder(contextHolder, null);
    FirestoreRepo firestoreRepo = viewModelProvider.createFirestoreRepo();
    SharedPreferenceRepo sharedPreferenceRepo = new SharedPreferenceRepo(contextHolder.context);
    Objects.requireNonNull(contextHolder);
    // The context must also be a ViewModelStoreOwner, or this cast throws; the view model then
    // lives in that owner's store, not this fragment's.
    ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
    EditRoomViewModelFactory factory = new EditRoomViewModelFactory(firestoreRepo, sharedPreferenceRepo);
    ViewModel model = new ViewModelProvider(owner, factory).get(EditRoomViewModel.class);
    Intrinsics.checkNotNullExpressionValue(model, "firestoreRepo: Firestore\u2026del::class.java\n        )");
    EditRoomViewModel editRoomViewModel = (EditRoomViewModel) model;
    this.viewModel = editRoomViewModel;
    // Observers are tied to the view lifecycle via J(), so they stop when the view is destroyed
    // and are not added twice on recreate.
    editRoomViewModel.nameInputError.observe(getViewLifecycleOwner(), new RoomUpdateObserver(this, 0));
    EditRoomViewModel editRoomViewModel2 = this.viewModel;
    if (editRoomViewModel2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    editRoomViewModel2.capacityInputError.observe(getViewLifecycleOwner(), new RoomEditObserver(this, 0));
    EditRoomViewModel editRoomViewModel3 = this.viewModel;
    if (editRoomViewModel3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    editRoomViewModel3.capacityBelowMinimum.observe(getViewLifecycleOwner(), new RoomUpdateObserver(this, 1));
    EditRoomViewModel editRoomViewModel4 = this.viewModel;
    if (editRoomViewModel4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    editRoomViewModel4.showWaitingDialog.observe(getViewLifecycleOwner(), new RoomEditObserver(this, 1));
    EditRoomViewModel editRoomViewModel5 = this.viewModel;
    if (editRoomViewModel5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    editRoomViewModel5.updateRequired.observe(getViewLifecycleOwner(), new RoomUpdateObserver(this, 2));
    EditRoomViewModel editRoomViewModel6 = this.viewModel;
    if (editRoomViewModel6 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    editRoomViewModel6.premiumRequired.observe(getViewLifecycleOwner(), new RoomEditObserver(this, 2));
    EditRoomViewModel editRoomViewModel7 = this.viewModel;
    if (editRoomViewModel7 != null) {
      // The case id 2 routes this shared observer to the room update handling.
      editRoomViewModel7.updateRoomEvent.observe(getViewLifecycleOwner(), new ActionObserver(this, viewModelProvider, 2));
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
  }

  static {
    DEFAULT_ARG = 0;
  }
}
