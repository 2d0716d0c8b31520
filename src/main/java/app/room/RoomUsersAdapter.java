/*
 * A ListAdapter that shows the room's members, each row with an avatar, name, role title, and kick
 * and transfer-owner buttons that only the admin sees. Each ViewHolder attaches its click
 * listeners once, when it is created. Each listener resolves its row only when clicked.
 * onBindViewHolder decides the role and button visibility by comparing the view model's current
 * user id with tracker.owner.
 */
package app.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import valnotia.studios.papanam.R;

import app.main.ClickHandler;

import app.model.UserLocation;

import org.jetbrains.annotations.NotNull;

import app.util2.LocationUtils;

public final class RoomUsersAdapter extends ListAdapter<UserLocation, RoomUsersAdapter.RoomUserViewHolder> {

    public final RoomViewModel viewModel;

    public RoomUsersAdapter(RoomViewModel viewModel) {
        super(DIFF_CALLBACK);
        this.viewModel = viewModel;
    }
    public static final DiffUtil.ItemCallback<UserLocation> DIFF_CALLBACK = new DiffUtil.ItemCallback<UserLocation>() {
        @Override
        public boolean areContentsTheSame(@NotNull UserLocation oldItem, @NotNull UserLocation newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Returning false makes DiffUtil treat every matched row as changed, so each new list
            // rebinds all surviving rows and refreshes their avatar, title and buttons.
            return false;
        }

        @Override
        public boolean areItemsTheSame(UserLocation oldItem, UserLocation newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Rows are matched by member id; areEqual also treats two null ids as the same item.
            return Intrinsics.areEqual(oldItem.id, newItem.id);
        }
    };

    /**
     * An inner class, so its listeners can receive the enclosing adapter through
     * RoomUsersAdapter.this.
     */
    public final class RoomUserViewHolder extends RecyclerView.ViewHolder {
        public final ImageView memberAccountIcon;

        public final View setOwnerButton;

        public final View kickUserButton;

        public final TextView userNameView;

        public final TextView memberTitle;

        public final View itemView;

        public RoomUserViewHolder(@NotNull View view) {
            super(view);
            this.itemView = view;

            // Kept local, since only its listener needs it after construction.
            final View locateUserButton = this.itemView.findViewById(R.id.locateUserButton);

            this.userNameView = this.itemView.findViewById(R.id.userNameView);
            this.kickUserButton = this.itemView.findViewById(R.id.kickUserButton);
            this.setOwnerButton = this.itemView.findViewById(R.id.setOwnerButton);
            this.memberTitle = this.itemView.findViewById(R.id.memberTitle);
            this.memberAccountIcon = this.itemView.findViewById(R.id.memberAccountIcon);

            this.kickUserButton.setOnClickListener(new RoomUserClickListener(RoomUsersAdapter.this, this, 0));
            this.setOwnerButton.setOnClickListener(new ClickHandler(RoomUsersAdapter.this, this, 4));
            locateUserButton.setOnClickListener(new RoomUserClickListener(RoomUsersAdapter.this, this, 1));
        }
    }

    @Override
    public void onBindViewHolder(RoomUserViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final Context context = holder.itemView.getContext();
        // requireNonNull throws if the submitted list holds a null entry.
        final UserLocation user = Objects.requireNonNull(getCurrentList().get(position));

        // Kick and transfer-ownership actions are shown to the admin for other members only
        boolean isCurrentUserAdmin = Intrinsics.areEqual(this.viewModel.getCurrentUserId(), this.viewModel.tracker == null ? null : this.viewModel.tracker.owner);
        // If the current user is the owner, the buttons show on every row except the owner's own
        // row. If tracker is null, only a null current user id counts as admin.
        boolean showAdminActions = isCurrentUserAdmin && !Intrinsics.areEqual(this.viewModel.getCurrentUserId(), user.id);

        String currentUserId = this.viewModel.getCurrentUserId();

        // Checked in order: owner viewing own row gives "Admin (You)", the owner's row gives
        // "Admin", the viewer's own row gives "You", and any other row gives "Member". For the row
        // check a null owner is compared as "".
        String memberTitle = Intrinsics.areEqual(this.viewModel.getCurrentUserId(), this.viewModel.tracker == null ? null : this.viewModel.tracker.owner)
                && Intrinsics.areEqual(currentUserId, user.id) ? "Admin (You)" : ((Intrinsics.areEqual(user.id, this.viewModel.tracker == null || this.viewModel.tracker.owner == null ? "" : this.viewModel.tracker.owner)) ? "Admin" : Intrinsics.areEqual(user.id, currentUserId) ? "You" : "Member");
        Intrinsics.checkNotNullExpressionValue(context, "context");
        LocationUtils.loadImageFromUrl(
                context,
                holder.memberAccountIcon,
                LocationUtils.avatarUrl(user.photoString));

        holder.userNameView.setText(user.name);


        holder.memberTitle.setText(memberTitle);

        // Visibility is set both ways on every bind, because a recycled holder would otherwise
        // keep the previous row's state.
        holder.kickUserButton.setVisibility(showAdminActions ? View.VISIBLE : View.GONE);
        holder.setOwnerButton.setVisibility(showAdminActions? View.VISIBLE : View.GONE);
    }

    @Override
    public RoomUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new RoomUserViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_user_recycler_box, parent, false));
    }
}
