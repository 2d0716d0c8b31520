/*
 * A full-screen dialog for editing a room's name and capacity, set up entirely in onViewCreated.
 * It binds three views, reads the Tracker stored under "extra tracker" in its arguments, fills the
 * two text fields from it, and hands update clicks to a DispatchingClickListener. It then builds
 * the two repositories from the context and gets an EditRoomViewModel through the host's
 * ViewModelStoreOwner. Finally it registers one observer per view-model flag. The fields must be
 * assigned before those observers run, since each observer reads them back from this fragment.
 */
package app.room.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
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
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.EditRoomViewModelFactory;

import java.util.Objects;

import valnotia.studios.papanam.R;

public final class EditRoomFragment extends FullScreenDialogFragment {
  /**
   * Set to 0 by the static initializer at the end of the class.
   */
  public static final int DEFAULT_ARG;

  // Members
  public EditRoomViewModel viewModel;
  public TextInputLayout nameInputBox;
  public TextInputLayout capacityInputBox;
  public View updateRoomButton;
  public Tracker tracker;

  public EditRoomFragment() {
    // The layout fills the screen's width and takes only the height its content needs.
    super(R.layout.edit_room_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    this.capacityInputBox = (TextInputLayout) ViewUtils.findRequiredView(view, "view", R.id.capacityInputBox,
        "findViewById(R.id.capacityInputBox)");
    View updateButtonView = view.findViewById(R.id.updateRoomButton);
    // A missing view id fails here with this lookup text, rather than later at first use.
    Intrinsics.checkNotNullExpressionValue(updateButtonView, "findViewById(R.id.updateRoomButton)");
    this.updateRoomButton = updateButtonView;
    View nameBoxView = view.findViewById(R.id.nameInputBox);
    Intrinsics.checkNotNullExpressionValue(nameBoxView, "findViewById(R.id.nameInputBox)");
    this.nameInputBox = (TextInputLayout) nameBoxView;
    // requireArguments throws if the fragment was created without arguments, and the checkNotNull
    // below throws if no Tracker was stored under "extra tracker".
    Parcelable parcelable = requireArguments().getParcelable("extra tracker");
    Intrinsics.checkNotNull(parcelable);
    this.tracker = (Tracker) parcelable;
    TextInputLayout capacityBox = this.capacityInputBox;
    // This is a Kotlin lateinit-style guard: reading the field while it is still null throws
    // UninitializedPropertyAccessException naming it.
    if (capacityBox == null) {
      Intrinsics.throwUninitializedPropertyAccessException("capacityInputBox");
      throw null;
    }
    EditText capacityText = capacityBox.getEditText();
    Intrinsics.checkNotNull(capacityText);
    Tracker tracker = this.tracker;
    if (tracker == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tracker");
      throw null;
    }
    // The numeric capacity is shown as text, e.g. a capacity of 5 becomes "5" in the field.
    capacityText.setText(String.valueOf(tracker.capacity));
    TextInputLayout nameBox = this.nameInputBox;
    if (nameBox == null) {
      Intrinsics.throwUninitializedPropertyAccessException("nameInputBox");
      throw null;
    }
    EditText nameText = nameBox.getEditText();
    Intrinsics.checkNotNull(nameText);
    nameText.setText(tracker.name);
    View updateButton = this.updateRoomButton;
    if (updateButton == null) {
      Intrinsics.throwUninitializedPropertyAccessException("updateRoomButton");
      throw null;
    }
    // The click handling lives in DispatchingClickListener, which receives this fragment.
    updateButton.setOnClickListener(new DispatchingClickListener(this, 14));
    Context context = requireContext();
    ContextHolder contextHolder = new ContextHolder(context);
    // This AnalyticsBuilder instance builds the Firestore repository and is also passed to the
    // ActionObserver for updateRoomEvent below.
    AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(contextHolder, null);
    FirestoreRepo firestoreRepo = analyticsBuilder.createFirestoreRepo();
    SharedPreferenceRepo sharedPreferenceRepo = new SharedPreferenceRepo(contextHolder.context);
    Objects.requireNonNull(contextHolder);
    // The context is cast to ViewModelStoreOwner, so the cast throws if the context is not an
    // owner. ViewModelProvider returns the same instance for the same owner, so the view model is
    // kept in the host's store, not this dialog's.
    ViewModelStoreOwner owner = (ViewModelStoreOwner) contextHolder.context;
    // The factory supplies the two repositories that EditRoomViewModel's constructor requires.
    EditRoomViewModelFactory factory = new EditRoomViewModelFactory(firestoreRepo, sharedPreferenceRepo);
    EditRoomViewModel editRoomViewModel = new ViewModelProvider(owner, factory).get(EditRoomViewModel.class);
    Intrinsics.checkNotNullExpressionValue(editRoomViewModel, "firestoreRepo: Firestore\u2026del::class.java\n        )");
    this.viewModel = editRoomViewModel;
    // Observers are tied to the view lifecycle via getViewLifecycleOwner(), so they stop when the view is destroyed
    // and are not added twice on recreate.
    editRoomViewModel.nameInputError.observe(getViewLifecycleOwner(), new RoomUpdateObserver(this, 0));
    // Each observer's second argument picks which flag its onChanged handles, so it must match the
    // stream it is attached to.
    editRoomViewModel.capacityInputError.observe(getViewLifecycleOwner(), new RoomEditObserver(this, 0));
    editRoomViewModel.capacityBelowMinimum.observe(getViewLifecycleOwner(), new RoomUpdateObserver(this, 1));
    editRoomViewModel.showWaitingDialog.observe(getViewLifecycleOwner(), new RoomEditObserver(this, 1));
    editRoomViewModel.capacityOverFreeLimit.observe(getViewLifecycleOwner(), new RoomUpdateObserver(this, 2));
    editRoomViewModel.capacityOverPremiumLimit.observe(getViewLifecycleOwner(), new RoomEditObserver(this, 2));
    editRoomViewModel.updateRoomEvent.observe(getViewLifecycleOwner(), new ActionObserver(this, analyticsBuilder, 2));
  }

  static {
    // Gives the constant its value of 0.
    DEFAULT_ARG = 0;
  }
}
