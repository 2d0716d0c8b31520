package app.room;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.Checks;

import pinicon.SpacingDecoration;

import di.AppComponent;
import di.AppModule;

import valnotia.studios.papanam.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.tracker.TrackerViewModel;

import app.ads.FullScreenDialogFragment;

/**
 * Full-screen dialog that shows one room: its name, capacity, member list and the owner-only edit
 * and new-password actions. Room details come from the arguments bundle.
 */
public final class RoomInfoFragment extends FullScreenDialogFragment {
    public RoomUsersAdapter roomUsersRecyclerAdapter;

    public TextView roomNameDisplay;
    public TextView capacityCountDisplay;

    public RecyclerView roomMembersRecycler;
    public View editRoomButton;
    public View generateNewPasswordButton;

    public View copyJoiningIdButton;

    public View copyPasswordButton;

    public RoomViewModel viewModel;
    public TrackerViewModel trackerViewModel;

    public RoomInfoFragment() {
        // The layout is fixed here; the two -1 values are passed through unchanged to the
        // superclass.
        super(R.layout.room_info_fragment, -1, -1);
    }

    @Override
    public void e0(@NotNull View v, @Nullable Bundle savedInstanceState) {
        this.roomMembersRecycler = v.findViewById(R.id.roomMembersRecycler);
        this.editRoomButton = v.findViewById(R.id.editRoomButton);
        this.capacityCountDisplay = v.findViewById(R.id.capacityCountDisplay);
        this.roomNameDisplay = v.findViewById(R.id.roomNameDisplay);
        this.generateNewPasswordButton = v.findViewById(R.id.generateNewPasswordButton);
        this.copyJoiningIdButton = v.findViewById(R.id.copyJoiningIdButton);
        this.copyPasswordButton = v.findViewById(R.id.copyPasswordButton);

        Context context = this.m0();
        // A new component is built on each view setup, so this fragment gets its own view models
        // rather than ones shared with other screens.
        AppComponent component = new AppComponent(new AppModule(context), null);
        this.viewModel = component.roomViewModel();
        this.trackerViewModel = component.trackerViewModel();
        // Every observer is bound to the view lifecycle from J(), and the numeric argument selects
        // which handler each observer runs.
        this.viewModel.newJoinPin.f(this.J(), new RoomInfoObserver(this, 0));
        this.viewModel.locateUserEvent.f(this.J(), new RoomInfoEventObserver(this, 0));
        this.viewModel.updatedRoom.f(this.J(), new RoomInfoObserver(this, 1));
        this.viewModel.roomUsers.f(this.J(), new RoomInfoEventObserver(this, 1));
        this.viewModel.changedOwner.f(this.J(), new RoomInfoObserver(this, 2));
        this.viewModel.kickedUser.f(this.J(), new RoomInfoEventObserver(this, 2));

        this.viewModel.copiedJoiningId.f(this.J(), new RoomInfoObserver(this, 3));
        this.viewModel.kickUserEvent.f(this.J(), new RoomInfoEventObserver(this, 3));

        this.viewModel.failureMessage.f(this.J(), new RoomInfoObserver(this, 4));
        this.viewModel.nullReferenceFailure.f(this.J(), new RoomInfoEventObserver(this, 4));

        this.editRoomButton.setOnClickListener(new RoomInfoClickListener(this, 0));
        this.generateNewPasswordButton.setOnClickListener(new RoomInfoButtonListener(this, 0));
        this.copyJoiningIdButton.setOnClickListener(new RoomInfoClickListener(this, 1));
        this.copyPasswordButton.setOnClickListener(new RoomInfoButtonListener(this, 1));

        // The owner id must be present in the arguments; setup stops at the check below if it is
        // missing.
        String tracker_owner = this.l0().getString("extra tracker owner");
        Checks.checkNotNull(tracker_owner);

        // Only the room owner may edit the room
        String userId = this.viewModel.userRepository.getUserId();
        // A null user id is compared as an empty string, so a signed-out user never matches a
        // non-empty owner id and the button stays hidden.
        this.editRoomButton.setVisibility(Checks.areEqual(tracker_owner, userId == null ? "" : userId) ? View.VISIBLE : View.GONE);

        this.roomNameDisplay.setText(this.l0().getString("extra tracker name"));
        // Shows current over maximum capacity, so 3 members in a room of 10 reads "3/10".
        this.capacityCountDisplay.setText(String.format("%s/%s",
                this.l0().getInt("extra tracker current capacity"),
                this.l0().getInt("extra tracker capacity")));

        this.roomUsersRecyclerAdapter = new RoomUsersAdapter(this.viewModel);

        // The decoration is added before the adapter is attached, so rows are spaced from the
        // first layout pass.
        this.roomMembersRecycler.g(new SpacingDecoration(4));
        this.roomMembersRecycler.setAdapter(this.roomUsersRecyclerAdapter);

        // Only the room owner may generate a new password
        String currentUserId = this.viewModel.userRepository.getUserId();
        // The button stays visible unless the check fails, which relies on the layout showing it
        // by default.
        if (!Checks.areEqual(tracker_owner, currentUserId != null ? currentUserId : "")) {
            this.generateNewPasswordButton.setVisibility(View.GONE);
        }
    }
}
