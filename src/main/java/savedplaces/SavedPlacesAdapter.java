/*
 * Binds paged saved places to list rows: each row shows the title and rounded coordinates. Each of
 * its three buttons gets a click handler that carries the adapter and the row holder, so a click
 * can look up the row's current item and post to the adapter's view model. The diff callback lets
 * the paging adapter redraw only rows whose id or fields changed when new paging data arrives.
 */
package savedplaces;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.model.SavedPlace;
import pinicon.ClickHandler;

import java.util.Arrays;

public final class SavedPlacesAdapter extends PagingDataAdapter {
    /**
     * Row identity comes from the id alone, so an edited place keeps its row and only its contents
     * are redrawn.
     */
    public static final DiffUtil.ItemCallback<SavedPlace> DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        // Same contents when every field matches
        @Override
        public boolean areContentsTheSame(Object oldValue, Object newValue) {
            SavedPlace oldItem = (SavedPlace) oldValue;
            SavedPlace newItem = (SavedPlace) newValue;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Coordinates compare with ==, so any change in a double, however small, counts as
            // changed content.
            return Intrinsics.areEqual(oldItem.id, newItem.id) && oldItem.latitude == newItem.latitude && oldItem.longitude == newItem.longitude
                    && Intrinsics.areEqual(oldItem.description, newItem.description) && Intrinsics.areEqual(oldItem.title, newItem.title);
        }

        // Same item when the ids match
        @Override
        public boolean areItemsTheSame(Object oldValue, Object newValue) {
            SavedPlace oldItem = (SavedPlace) oldValue;
            SavedPlace newItem = (SavedPlace) newValue;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.id, newItem.id);
        }
    };
    /**
     * Shared with every row's click handlers, which post their results to this view model's
     * LiveData.
     */
    public final SavedPlacesViewModel viewModel;

    public SavedPlacesAdapter(SavedPlacesViewModel savedPlacesViewModel) {
        super(DIFF_CALLBACK);
        this.viewModel = savedPlacesViewModel;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlaceViewHolder placeViewHolder = (PlaceViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(placeViewHolder, "holder");
        // getItem may trigger loading near the edge of the loaded pages and returns null for a
        // placeholder, which the next check rejects with an exception.
        Object item = getItem(position);
        Intrinsics.checkNotNull(item);
        SavedPlace savedPlace = (SavedPlace) item;

        placeViewHolder.titleView.setText(savedPlace.title);
        // Rounds each coordinate to three decimals, e.g. 12.34567 and -3.2 become "(12.346,
        // -3.200)". With no explicit Locale, the default locale picks the decimal separator.
        String format = String.format("(%.3f, %.3f)", Arrays.copyOf(new Object[]{Double.valueOf(savedPlace.latitude), Double.valueOf(savedPlace.longitude)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");

        placeViewHolder.coordinatesView.setText(format);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates with attachToRoot false, since the RecyclerView attaches the row itself.
        return new PlaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(valnotia.studios.papanam.R.layout.saved_places_recycler_box, parent, false));
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter, which the button listeners
     * receive along with the holder.
     */
    public final class PlaceViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VALUE = 0;
        public final TextView titleView;
        public final TextView coordinatesView;

        public PlaceViewHolder(View view) {
            super(view);
            View title = view.findViewById(valnotia.studios.papanam.R.id.titleView);
            Intrinsics.checkNotNullExpressionValue(title, "v.findViewById(R.id.titleView)");
            this.titleView = (TextView) title;
            View coordinates = view.findViewById(valnotia.studios.papanam.R.id.coordinatesView);
            Intrinsics.checkNotNullExpressionValue(coordinates, "v.findViewById(R.id.coordinatesView)");
            this.coordinatesView = (TextView) coordinates;
            View copyButton = view.findViewById(valnotia.studios.papanam.R.id.copyCoordinatesButton);
            Intrinsics.checkNotNullExpressionValue(copyButton, "v.findViewById(R.id.copyCoordinatesButton)");
            View locateButton = view.findViewById(valnotia.studios.papanam.R.id.locateCoordinatesButton);
            Intrinsics.checkNotNullExpressionValue(locateButton, "v.findViewById(R.id.locateCoordinatesButton)");
            View editButton = view.findViewById(valnotia.studios.papanam.R.id.editSavedPlaces);
            Intrinsics.checkNotNullExpressionValue(editButton, "v.findViewById(R.id.editSavedPlaces)");
            // The copy and edit buttons share one listener class, told apart by action 0 and 1;
            // the locate button uses a different handler type with its own number.
            copyButton.setOnClickListener(new ItemClickListener(SavedPlacesAdapter.this, this, 0));
            locateButton.setOnClickListener(new ClickHandler(SavedPlacesAdapter.this, this, 5));
            editButton.setOnClickListener(new ItemClickListener(SavedPlacesAdapter.this, this, 1));
        }
    }
}
