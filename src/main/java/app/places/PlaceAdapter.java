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

    public final AnalyticsViewModel analyticsViewModel;

    public PlaceAdapter(AnalyticsViewModel analyticsViewModel) {
        super(DIFF_CALLBACK);
        this.analyticsViewModel=analyticsViewModel;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaceViewHolder placeViewHolder = (PlaceViewHolder) holder;
        Intrinsics.checkNotNullParameter(placeViewHolder, "holder");
        // The item comes from the adapter's current list, so position must be within it.
        Object item = getItem(position);
        Intrinsics.checkNotNull(item);
        UserLocation.Place place = (UserLocation.Place) item;
        placeViewHolder.nameText.setText(place.name);
        TextView coordinatesText = placeViewHolder.coordinatesText;

        // Three decimals, for example 51.50735 shows as 51.507. String.format uses the default
        // locale, so the decimal separator may be a comma.
        String format = String.format("(%.3f, %.3f)", Arrays.copyOf(new Object[]{Double.valueOf(place.lat), Double.valueOf(place.lng)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        coordinatesText.setText(format);
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new PlaceAdapter.PlaceViewHolder((LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_place_recycler_box, viewGroup, false)));
    }

    public static final DiffUtil.ItemCallback<UserLocation.Place> DIFF_CALLBACK = new DiffUtil.ItemCallback<UserLocation.Place>() {
        @Override
        public boolean areContentsTheSame(UserLocation.Place place, UserLocation.Place place2) {

            // Contents check: a change in id, hue, lat, lng or name makes the row rebind.
            UserLocation.Place place3 = place;
            UserLocation.Place place4 = place2;
            Intrinsics.checkNotNullParameter(place3, "oldItem");
            Intrinsics.checkNotNullParameter(place4, "newItem");
            return Intrinsics.areEqual(place3.id, place4.id) && place3.hue == place4.hue && place3.lat == place4.lat && place3.lng == place4.lng && Intrinsics.areEqual(place3.name, place4.name);

        }

        @Override
        public boolean areItemsTheSame(UserLocation.Place place, UserLocation.Place place2) {
            // Identity check: rows with the same id count as the same item even if other fields
            // change.
            UserLocation.Place place3 = place;
            UserLocation.Place place4 = place2;
            Intrinsics.checkNotNullParameter(place3, "oldItem");
            Intrinsics.checkNotNullParameter(place4, "newItem");
            return Intrinsics.areEqual(place3.id, place4.id);
        }

    };

    public final class PlaceViewHolder extends RecyclerView.ViewHolder {

        public static final int VIEW_TYPE;
        static {
            int i = 0;
            VIEW_TYPE = i;
        }

        public final TextView nameText;
        public final TextView coordinatesText;

        public PlaceViewHolder(View view) {
            super(view);
            View view2 = view.findViewById(R.id.nameView);
            Intrinsics.checkNotNullExpressionValue(view2, "v.findViewById(R.id.nameView)");

            nameText = ((TextView) view2);

            View locCoordinate = view.findViewById(R.id.coordinatesView);
            Intrinsics.checkNotNullExpressionValue(locCoordinate, "v.findViewById(R.id.coordinatesView)");
            coordinatesText = (TextView) locCoordinate;

            View locButton = view.findViewById(R.id.locateCoordinatesButton);
            Intrinsics.checkNotNullExpressionValue(locButton, "v.findViewById(R.id.locateCoordinatesButton)");
            // The locate button's clicks go to ItemClickHandler with action 4, passing this
            // adapter and holder.
            locButton.setOnClickListener(new ClickHandler(PlaceAdapter.this,this,4));
        }
    }
}
