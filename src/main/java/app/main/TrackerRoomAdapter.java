/*
 * Shows the paged Tracker list in a RecyclerView. Each row is inflated from tracker_recycler_box
 * and shows the tracker name and a userCount/capacity count. Its open button gets a ClickHandler
 * built with this adapter and the row's holder. PagingDataAdapter uses DIFF_CALLBACK to work out
 * which rows changed between submitted pages.
 */
package app.main;

import androidx.paging.PagingDataAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Tracker;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import valnotia.studios.papanam.R;

public final class TrackerRoomAdapter extends PagingDataAdapter<Tracker, TrackerRoomAdapter.TrackerViewHolder> {
    public final MainViewModel viewModel;

    public TrackerRoomAdapter(MainViewModel viewModel) {
        // DIFF_CALLBACK is a static field, so it is ready before any instance is built.
        super(DIFF_CALLBACK);
        this.viewModel = viewModel;

    }

    @Override
    public void onBindViewHolder(TrackerViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object itemObject = getItem(position);
        // getItem returns null for placeholders; MainViewModel's PagingConfig turns placeholders
        // off, so loaded positions hold a Tracker and this check passes.
        Intrinsics.checkNotNull(itemObject);
        Tracker item = (Tracker) itemObject;
        holder.nameText.setText(item.name);
        // For userCount 2 and capacity 5 the text is "2/5"; Arrays.copyOf only copies the
        // two-value argument array.
        holder.joinedText.setText(String.format("%s/%s", Arrays.copyOf(new Object[]{Integer.valueOf(item.userCount), Integer.valueOf(item.capacity)}, 2)));
    }

    @Override
    public TrackerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params are applied.
        View itemView = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.tracker_recycler_box, parent, false);
        return new TrackerViewHolder(itemView);
    }


    /**
     * areItemsTheSame treats two trackers as the same item when their ids match. areContentsTheSame
     * treats their contents as unchanged only when every listed field matches, including owner, password, isPremium and
     * disabled, even though rows show just the name and counts.
     */
    public static final DiffUtil.ItemCallback<Tracker> DIFF_CALLBACK = new DiffUtil.ItemCallback<Tracker>() {
        @Override
        public boolean areItemsTheSame(Tracker oldItem, Tracker newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.id, newItem.id);
        }

        @Override
        public boolean areContentsTheSame(Tracker oldItem, Tracker newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.id, newItem.id) && Intrinsics.areEqual(oldItem.name, newItem.name) && oldItem.capacity == newItem.capacity && Intrinsics.areEqual(oldItem.owner, newItem.owner) && Intrinsics.areEqual(oldItem.password, newItem.password) && oldItem.isPremium == newItem.isPremium && oldItem.disabled == newItem.disabled && oldItem.userCount == newItem.userCount;
        }
    };

    /**
     * An inner class, so its constructor can pass the enclosing adapter to ClickHandler.
     */
    public final class TrackerViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView joinedText;

        public TrackerViewHolder(View view) {
            super(view);
            View nameView = view.findViewById(R.id.trackerNameView);
            Intrinsics.checkNotNullExpressionValue(nameView, "v.findViewById(R.id.trackerNameView)");
            this.nameText = (TextView) nameView;
            View joinedView = view.findViewById(R.id.joinedView);
            Intrinsics.checkNotNullExpressionValue(joinedView, "v.findViewById(R.id.joinedView)");
            this.joinedText = (TextView) joinedView;
            View openRoomButton = view.findViewById(R.id.openRoomButton);
            Intrinsics.checkNotNullExpressionValue(openRoomButton, "v.findViewById(R.id.openRoomButton)");
            // Set once when the holder is created, not in onBindViewHolder, so this one listener
            // serves every tracker the holder is later bound to.
            openRoomButton.setOnClickListener(new ClickHandler(TrackerRoomAdapter.this, this, 0));
        }
    }


}
