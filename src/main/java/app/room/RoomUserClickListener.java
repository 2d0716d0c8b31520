/*
 * Handles clicks on a member row's kick and locate buttons, with kind choosing the action. Both
 * paths look up the row's current list item through the holder's binding position. They then post
 * to a RoomViewModel stream, kickUserRequest or location, which RoomInfoFragment observes.
 */
package app.room;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Pair;

import app.model.UserLocation;

import org.jetbrains.annotations.NotNull;

public final class RoomUserClickListener implements View.OnClickListener {
    /**
     * 0 means kick; any other value means locate, and the adapter passes 1 for the locate button.
     */
    public final int kind;
    public final @NotNull RoomUsersAdapter adapter;
    public final @NotNull RoomUsersAdapter.RoomUserViewHolder holder;

    public RoomUserClickListener(@NotNull RoomUsersAdapter adapter, @NotNull RoomUsersAdapter.RoomUserViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(@NotNull View v) {
        // 0: kick button of a member row, otherwise: locate button
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.adapter, "this$0");
                Intrinsics.checkNotNullParameter(this.holder, "this$1");
                // The position is read at click time rather than at construction, because holders
                // are recycled and rebound to different rows.
                int position = this.holder.getBindingAdapterPosition();
                // A row being removed or not yet laid out has no position
                if (position == RecyclerView.NO_POSITION) return;
                UserLocation user = this.adapter.getCurrentList().get(position);
                // postValue hands the member's id and name to the fragment's observer on the main
                // thread.
                this.adapter.viewModel.kickUserRequest.postValue(new Pair<>(user.id, user.name));
                return;
            default:
                Intrinsics.checkNotNullParameter(this.adapter, "this$0");
                Intrinsics.checkNotNullParameter(this.holder, "this$1");
                position = this.holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                user = this.adapter.getCurrentList().get(position);
                RoomViewModel viewModel = this.adapter.viewModel;
                FirebaseAnalytics analytics = viewModel.analytics;
                Bundle bundle = new Bundle();
                // Logs the locate event with a fixed value of "1" before posting the member's
                // coordinates.
                bundle.putString("value", String.valueOf(1));
                analytics.logEvent("room_info_locate_user", bundle);
                viewModel.location.postValue(new Pair<>(user.lat, user.lng));
        }
    }
}
