/*
 * A full-screen dialog showing one room: its name, its occupancy count, a member list, and buttons
 * to edit the room, make a new password, and copy the joining ID or password. onViewCreated binds
 * the views and gets the RoomViewModel and TrackerViewModel from an AnalyticsBuilder. It then
 * subscribes to the view model's live data streams and wires the button listeners. Finally it
 * fills the texts from the fragment arguments and hides owner-only buttons. The member adapter is
 * given the same RoomViewModel, so row clicks post to the very streams this fragment observes.
 */
package app.room;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import pinicon.SpacingDecoration;

import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

import valnotia.studios.papanam.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.tracker.TrackerViewModel;

import app.ads.FullScreenDialogFragment;

public final class RoomInfoFragment extends FullScreenDialogFragment {
    public RoomUsersAdapter roomUsersRecyclerAdapter;

    public TextView roomNameDisplay;
    public TextView capacityCountDisplay;

    public RecyclerView roomMembersRecycler;
    public View editRoomButton;
    public View generateNewPasswordButton;

    public View copyJoiningIdButton;

    public View copyPasswordButton;

    /**
     * Shared with RoomUsersAdapter, so kick and locate requests posted by member rows reach the
     * observers registered below.
     */
    public RoomViewModel viewModel;
    public TrackerViewModel trackerActivityViewModel;

    /**
     * Passes the layout and match-parent width and height to the superclass.
     */
    public RoomInfoFragment() {
        super(R.layout.room_info_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        // All views must be found before the listener wiring further down, which dereferences each
        // of them.
        this.roomMembersRecycler = view.findViewById(R.id.roomMembersRecycler);
        this.editRoomButton = view.findViewById(R.id.editRoomButton);
        this.capacityCountDisplay = view.findViewById(R.id.capacityCountDisplay);
        this.roomNameDisplay = view.findViewById(R.id.roomNameDisplay);
        this.generateNewPasswordButton = view.findViewById(R.id.generateNewPasswordButton);
        this.copyJoiningIdButton = view.findViewById(R.id.copyJoiningIdButton);
        this.copyPasswordButton = view.findViewById(R.id.copyPasswordButton);

        Context context = this.requireContext();
        AnalyticsBuilder component = new AnalyticsBuilder(new ContextHolder(context), null);
        this.viewModel = component.getRoomViewModel();
        this.trackerActivityViewModel = component.getTrackerViewModel();
        // Every observer is bound to the view lifecycle from getViewLifecycleOwner(), and the numeric argument selects
        // which handler each observer runs.
        this.viewModel.location.observe(this.getViewLifecycleOwner(), new RoomObserver(this, 0));
        this.viewModel.kickUserFailed.observe(this.getViewLifecycleOwner(), new RoomResultObserver(this, 0));
        this.viewModel.trackerUpdate.observe(this.getViewLifecycleOwner(), new RoomObserver(this, 1));
        this.viewModel.users.observe(this.getViewLifecycleOwner(), new RoomResultObserver(this, 1));
        this.viewModel.transferUserRequest.observe(this.getViewLifecycleOwner(), new RoomObserver(this, 2));
        this.viewModel.passwordGenerated.observe(this.getViewLifecycleOwner(), new RoomResultObserver(this, 2));

        this.viewModel.kickUserRequest.observe(this.getViewLifecycleOwner(), new RoomObserver(this, 3));
        this.viewModel.ownershipTransferred.observe(this.getViewLifecycleOwner(), new RoomResultObserver(this, 3));

        this.viewModel.copyRoomId.observe(this.getViewLifecycleOwner(), new RoomObserver(this, 4));
        this.viewModel.copyRoomPassword.observe(this.getViewLifecycleOwner(), new RoomResultObserver(this, 4));

        this.editRoomButton.setOnClickListener(new RoomIdCopyListener(this, 0));
        this.generateNewPasswordButton.setOnClickListener(new RoomActionListener(this, 0));
        this.copyJoiningIdButton.setOnClickListener(new RoomIdCopyListener(this, 1));
        this.copyPasswordButton.setOnClickListener(new RoomActionListener(this, 1));

        // checkNotNull throws when this argument is absent, so the dialog must always be created
        // with the owner id in its arguments.
        String trackerOwner = this.requireArguments().getString("extra tracker owner");
        Intrinsics.checkNotNull(trackerOwner);

        // Only the room owner may edit the room
        String userId = this.viewModel.authRepo.getCurrentUserId();
        // A null current user id is compared as "", so a signed-out user matches no non-empty
        // owner and the edit button is hidden.
        this.editRoomButton.setVisibility(Intrinsics.areEqual(trackerOwner, userId == null ? "" : userId) ? View.VISIBLE : View.GONE);

        this.roomNameDisplay.setText(this.requireArguments().getString("extra tracker name"));
        // getInt returns 0 for a missing key; current 3 and capacity 10 give "3/10", and missing
        // keys give "0/0".
        this.capacityCountDisplay.setText(String.format("%s/%s",
                this.requireArguments().getInt("extra tracker current capacity"),
                this.requireArguments().getInt("extra tracker capacity")));

        // Created only after viewModel is assigned, because the adapter reads the view model's
        // tracker and current user while binding rows.
        this.roomUsersRecyclerAdapter = new RoomUsersAdapter(this.viewModel);

        this.roomMembersRecycler.addItemDecoration(new SpacingDecoration(4));
        this.roomMembersRecycler.setAdapter(this.roomUsersRecyclerAdapter);

        // Only the room owner may generate a new password
        String currentUserId = this.viewModel.authRepo.getCurrentUserId();
        // The button is only ever hidden here; for the owner it keeps whatever visibility the
        // layout declares.
        if (!Intrinsics.areEqual(trackerOwner, currentUserId != null ? currentUserId : "")) {
            this.generateNewPasswordButton.setVisibility(View.GONE);
        }
    }
}
