/*
 * Shows saved places in a RecyclerView, one row per UserLocation.Place with its name and rounded
 * coordinates. ListAdapter works out list changes through DIFF_CALLBACK. Each row's locate button
 * is wired to a pinicon ClickHandler that receives this adapter and the row holder, and the
 * adapter keeps its PlacesViewModel in a public field.
 */
package app.places;

import pinicon.ClickHandler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.model.UserLocation;

import java.util.Arrays;

import valnotia.studios.papanam.R;

public final class PlaceAdapter extends ListAdapter {

    public final PlacesViewModel viewModel;

    public PlaceAdapter(PlacesViewModel viewModel) {
        super(DIFF_CALLBACK);
        this.viewModel=viewModel;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaceViewHolder placeViewHolder = (PlaceViewHolder) holder;
        Intrinsics.checkNotNullParameter(placeViewHolder, "holder");
        Object item = getItem(position);
        Intrinsics.checkNotNull(item);
        // Items must be Place objects; any other type in the submitted list fails this cast.
        UserLocation.Place place = (UserLocation.Place) item;
        placeViewHolder.nameText.setText(place.name);
        TextView coordinatesText = placeViewHolder.coordinatesText;

        // Rounds to three decimals using the default locale, so lat 48.85661 and lng 2.35222 show
        // as "(48.857, 2.352)"; some locales use a comma as the decimal mark instead.
        String format = String.format("(%.3f, %.3f)", Arrays.copyOf(new Object[]{Double.valueOf(place.lat), Double.valueOf(place.lng)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        coordinatesText.setText(format);
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the layout's size parameters resolve against it.
        return new PlaceAdapter.PlaceViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.my_place_recycler_box, parent, false)));
    }

    /**
     * Two places are the same item when their ids match. An unchanged row also needs equal hue,
     * lat, lng and name, so a change to hue alone rebinds the row even though onBindViewHolder
     * does not display hue.
     */
    public static final DiffUtil.ItemCallback<UserLocation.Place> DIFF_CALLBACK = new DiffUtil.ItemCallback<UserLocation.Place>() {
        @Override
        public boolean areContentsTheSame(UserLocation.Place oldItem, UserLocation.Place newItem) {

            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.id, newItem.id) && oldItem.hue == newItem.hue && oldItem.lat == newItem.lat && oldItem.lng == newItem.lng && Intrinsics.areEqual(oldItem.name, newItem.name);

        }

        @Override
        public boolean areItemsTheSame(UserLocation.Place oldItem, UserLocation.Place newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.id, newItem.id);
        }

    };

    /**
     * Declared as an inner rather than static class, so the constructor can pass the enclosing
     * adapter to the click handler.
     */
    public final class PlaceViewHolder extends RecyclerView.ViewHolder {

        public static final int VIEW_TYPE;
        static {
            VIEW_TYPE = 0;
        }

        /**
         * Looked up once per holder and reused on every bind.
         */
        public final TextView nameText;
        public final TextView coordinatesText;

        public PlaceViewHolder(View view) {
            super(view);
            View nameView = view.findViewById(R.id.nameView);
            Intrinsics.checkNotNullExpressionValue(nameView, "v.findViewById(R.id.nameView)");

            nameText = ((TextView) nameView);

            View locCoordinate = view.findViewById(R.id.coordinatesView);
            Intrinsics.checkNotNullExpressionValue(locCoordinate, "v.findViewById(R.id.coordinatesView)");
            coordinatesText = (TextView) locCoordinate;

            View locButton = view.findViewById(R.id.locateCoordinatesButton);
            Intrinsics.checkNotNullExpressionValue(locButton, "v.findViewById(R.id.locateCoordinatesButton)");
            // The locate button's clicks go to ClickHandler with kind 4, passing this
            // adapter and holder.
            locButton.setOnClickListener(new ClickHandler(PlaceAdapter.this,this,4));
        }
    }
}
