/*
 * Paging list adapter that shows location history entries, giving each row its coordinates, a date
 * range and an address looked up through the AddressResolver. Binding fills in the coordinates at
 * once. It then hands the resolver a LocationClickHandler holding the row position, the holder and
 * the coordinates string, which swaps in the address on the main thread. Dates go through
 * TimestampFormatter, which reuses this adapter's single Calendar and SimpleDateFormat on every
 * bind.
 */
package locationhistory;

import androidx.paging.PagingDataAdapter;

import common.AddressResolver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.main.ClickHandler;
import app.model.LocationHistoryEntry;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import valnotia.studios.papanam.R;

public final class LocationHistoryRecyclerAdapter extends PagingDataAdapter<LocationHistoryEntry, RecyclerView.ViewHolder> {
    /**
     * Rows are matched by id. Contents count as unchanged only when the id, both coordinates, the
     * start time and the end time all match, so an edited entry with the same id is redrawn in
     * place rather than treated as a new item.
     */
    public static final DiffUtil.ItemCallback<LocationHistoryEntry> diffCallback = new DiffUtil.ItemCallback<LocationHistoryEntry>() {
        @Override
        public boolean areItemsTheSame(@NonNull LocationHistoryEntry oldItem, @NonNull LocationHistoryEntry newItem) {
            return Intrinsics.areEqual(newItem.id, oldItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull LocationHistoryEntry oldItem, @NonNull LocationHistoryEntry newItem) {
            return Intrinsics.areEqual(newItem.id, oldItem.id) &&
                    newItem.latitude == oldItem.latitude &&
                    newItem.longitude == oldItem.longitude &&
                    newItem.startTime == oldItem.startTime &&
                    Intrinsics.areEqual(newItem.endTime, oldItem.endTime);
        }
    };

    public final LocationHistoryViewModel viewModel;
    public final AddressResolver addressResolver;
    public final SimpleDateFormat dateFormat;
    public final Calendar calendar;

    public LocationHistoryRecyclerAdapter(
            LocationHistoryViewModel viewModel,
            @NonNull AddressResolver addressResolver
    ) {
        // the dispatchers take their defaults (main and default)
        super(
                LocationHistoryRecyclerAdapter.diffCallback
        );

        this.viewModel = viewModel;
        this.addressResolver = addressResolver;
        // Month name, day, year and a twelve-hour clock with an AM/PM marker, in the device's
        // default locale.
        this.dateFormat = new SimpleDateFormat("MMM dd yyyy : hh:mm:ss a", Locale.getDefault());
        this.calendar = Calendar.getInstance();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        return new LocationHistoryViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.location_history_box, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        LocationHistoryViewHolder holder = (LocationHistoryViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // This check throws NullPointerException if the paged item at this position is null,
        // instead of binding an empty row.
        Object item = this.getItem(position);
        Intrinsics.checkNotNull(item);
        LocationHistoryEntry entry = (LocationHistoryEntry) item;

        Context context = holder.rootView.getContext();

        // set coordinates text beforehand
        String coordinatesText = String.format("(%.3f, %.3f)", Arrays.copyOf(new Object[]{entry.latitude, entry.longitude}, 2));
        Intrinsics.checkNotNullExpressionValue(coordinatesText, "format(format, *args)");

        // Three decimal places in the default locale: latitude 12.34567 and longitude 76.5 give
        // (12.346, 76.500). This text stays until the address callback replaces it, and it is also
        // the fallback when the address is empty.
        holder.coordinatesText.setText(coordinatesText);

        // The callback captures the bind position so it can ignore the result if the holder is
        // rebound to another position before the address arrives.
        this.addressResolver.resolve(
                context,
                entry.latitude, entry.longitude,
                new LocationClickHandler(position, holder, coordinatesText)
        );

        // A new formatter is made for each bind, but all of them write into the adapter's one
        // shared Calendar.
        TimestampFormatter formatDateInMillis = new TimestampFormatter(this);

        // optional
        String endDate = (entry.endTime == null) ? "" :
                String.format("- %s", Arrays.copyOf(new Object[]{formatDateInMillis.invoke(entry.endTime)}, 1));

        // The start time and the optional end part are joined with no separator. The result reads
        // the start followed directly by "- end", or just the start when endTime is null.
        holder.dateText.setText(
                String.format("%s%s",
                        formatDateInMillis.invoke(entry.startTime), endDate)
        );
    }

    /**
     * Declared as an inner class, not a static one, because the click listener below needs the
     * enclosing adapter.
     */
    public final class LocationHistoryViewHolder extends RecyclerView.ViewHolder {
        public static final int viewType = 0;

        public final View rootView;

        public final TextView coordinatesText;
        public final TextView dateText;

        public LocationHistoryViewHolder(@NonNull View v) {
            super(v);

            this.rootView = v;

            // find view
            View coordinatesView = v.findViewById(R.id.coordinatesView);
            Intrinsics.checkNotNullExpressionValue(coordinatesView, "v.findViewById(R.id.coordinatesView)");
            this.coordinatesText = (TextView) coordinatesView;

            // date view
            View dateView = v.findViewById(R.id.locationHistoryDateView);
            Intrinsics.checkNotNullExpressionValue(dateView, "v.findViewById(R.id.locationHistoryDateView)");
            this.dateText = (TextView) dateView;

            // set up click listener
            View locateButton = v.findViewById(R.id.locateCoordinatesButton);
            Intrinsics.checkNotNullExpressionValue(locateButton, "v.findViewById(R.id.locateCoordinatesButton)");

            // The locate button's listener gets the enclosing adapter and this holder. Each view
            // lookup above throws if the layout lacks that id.
            locateButton.setOnClickListener(new ClickHandler(LocationHistoryRecyclerAdapter.this, this, 3));
        }
    }
}
