/*
 * Shows TrackerItem rows, each a name and a selection indicator, through ListAdapter. Rows are
 * inflated from location_frequency_recycler_box, bound by position, and diffed with DIFF_CALLBACK.
 * A click on a row goes to a ClickHandler built with this adapter, the holder and 2. The view
 * model passed to the constructor is kept in a field.
 */
package ui.tracker.frequency;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.main.ClickHandler;
import app.model.TrackerItem;
import androidx.appcompat.content.res.AppCompatResources;

import valnotia.studios.papanam.R;

public final class LocationFrequencyAdapter extends ListAdapter<TrackerItem, LocationFrequencyAdapter.FrequencyViewHolder> {

    public final LocationFrequencyViewModel viewModel;

    public LocationFrequencyAdapter(LocationFrequencyViewModel viewModel) {
        super(DIFF_CALLBACK);
        this.viewModel = viewModel;
    }

    /**
     * Looks up its two child views once and attaches the click listener, so binding only sets the
     * text and the background.
     */
    public final class FrequencyViewHolder extends RecyclerView.ViewHolder {

        public static final int VIEW_TYPE = 0;

        public final View itemView;

        public final TextView nameView;

        public final LinearLayout indicatorView;

        public FrequencyViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            nameView = itemView.findViewById(R.id.locationFrequencyNameView);

            indicatorView = itemView.findViewById(R.id.frequencySelectedIndicator);

            // LocationFrequencyAdapter.this passes the enclosing adapter, which is why this holder
            // is an inner class rather than a static one.
            itemView.setOnClickListener(new ClickHandler(LocationFrequencyAdapter.this, this, 2));
        }

    }

    /**
     * Rows are matched by id. Because areContentsTheSame returns false, DiffUtil reports every
     * matched row as changed, so each submitList rebinds all rows that are still present.
     */
    public static final DiffUtil.ItemCallback<TrackerItem> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<TrackerItem>() {

                @Override
                public boolean areContentsTheSame(TrackerItem oldItem, TrackerItem newItem) {
                    return false ;
                }

                @Override
                public boolean areItemsTheSame(TrackerItem oldItem, TrackerItem newItem) {
                    return oldItem.id == (newItem.id);
                }
            };

    @Override
    public FrequencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_frequency_recycler_box, parent, false);
        return new FrequencyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FrequencyViewHolder holder, int position) {
        final TrackerItem trackerItem = getItem(position);

        final Context context = holder.itemView.getContext();

        holder.nameView.setText(trackerItem.name);

        // Selected rows get the location_frequency_circle drawable; others get a transparent
        // ColorDrawable, which also clears a circle left from the holder's previous row.
        holder.indicatorView.setBackground(trackerItem.selected ?
                AppCompatResources.getDrawable(context, R.drawable.location_frequency_circle) :
                new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
    }

}
