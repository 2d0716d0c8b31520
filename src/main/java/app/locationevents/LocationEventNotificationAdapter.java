/*
 * Binds a paged list of location notification events to row views; each row shows whether a place
 * was entered or exited, when, and where, with a tinted arrow icon. Rows are matched by event id
 * for identity and compared on every shown field for content. Binding writes the coordinates at
 * three decimals at once, then asks the address resolver for a readable address; its callback
 * later replaces that text on the main thread if the holder still shows the same row.
 */
package app.locationevents;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import pinicon.ClickHandler;

import common.AddressResolver;

import app.model.NotificationEvent;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import valnotia.studios.papanam.R;

public final class LocationEventNotificationAdapter extends PagingDataAdapter {
    /**
     * Items are the same when their ids match, so a changed event updates its row in place;
     * contents are compared on every field the row shows, so any change there rebinds the row.
     */
    public static final DiffUtil.ItemCallback<NotificationEvent> DIFF_CALLBACK = new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldValue, Object newValue) {
                NotificationEvent oldItem = (NotificationEvent) oldValue;
                NotificationEvent newItem = (NotificationEvent) newValue;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Coordinates are compared as exact doubles, so a change past the third decimal
                // still counts as new content even though the row text would read the same.
                return Intrinsics.areEqual(oldItem.id, newItem.id) && Intrinsics.areEqual(oldItem.placeName, newItem.placeName) && oldItem.latitude == newItem.latitude && oldItem.longitude == newItem.longitude && oldItem.entered == newItem.entered && oldItem.timestamp == newItem.timestamp;
            }

            @Override
            public boolean areItemsTheSame(Object oldValue, Object newValue) {
                NotificationEvent oldItem = (NotificationEvent) oldValue;
                NotificationEvent newItem = (NotificationEvent) newValue;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual(oldItem.id, newItem.id);
            }
    };

    /**
     * Formats as month abbreviation, two-digit day, year, then a 12-hour clock with seconds and an
     * AM/PM marker, using the default locale chosen when the adapter is built.
     */
    public final SimpleDateFormat dateFormat;

    /**
     * Looks up its four display views once at construction and wires the locate button; every id
     * must exist in the inflated layout, or the null check throws.
     */
    public final class EventViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public final TextView dateView;

        public final TextView nameView;

        public final TextView coordinatesView;

        public final ImageView indicatorView;

        public EventViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            View dateFound = itemView.findViewById(R.id.locationEventDateView);
            Intrinsics.checkNotNullExpressionValue(dateFound, "v.findViewById(R.id.locationEventDateView)");
            this.dateView = (TextView) dateFound;
            View nameFound = itemView.findViewById(R.id.locationEventNameView);
            Intrinsics.checkNotNullExpressionValue(nameFound, "v.findViewById(R.id.locationEventNameView)");
            this.nameView = (TextView) nameFound;
            View coordinatesFound = itemView.findViewById(R.id.locationEventCoordinatesView);
            Intrinsics.checkNotNullExpressionValue(coordinatesFound, "v.findViewById(R.id.locationEventCoordinatesView)");
            this.coordinatesView = (TextView) coordinatesFound;
            View indicatorFound = itemView.findViewById(R.id.enterExitIndicator);
            Intrinsics.checkNotNullExpressionValue(indicatorFound, "v.findViewById(R.id.enterExitIndicator)");
            this.indicatorView = (ImageView) indicatorFound;
            View locateButton = itemView.findViewById(R.id.locateCoordinatesButton);
            Intrinsics.checkNotNullExpressionValue(locateButton, "v.findViewById(R.id.locateCoordinatesButton)");
            locateButton.setOnClickListener(new ClickHandler(LocationEventNotificationAdapter.this, this, 3));
        }
    }
    public final LocationEventViewModel viewModel;
    public final AddressResolver locationResolver;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent supplies the layout params, but attachToRoot is false because the
        // RecyclerView attaches the row itself.
        return new EventViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.location_event_notification_box, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        EventViewHolder holder = (EventViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // getItem() may return null for a placeholder; checkNotNull rejects it, so placeholders are not expected
        // here.
        Object event = this.getItem(position);
        Intrinsics.checkNotNull(event);
        NotificationEvent notification = (NotificationEvent) event;
        Context context = holder.itemView.getContext();
        // Each coordinate is rounded to three decimals, e.g. 51.50735 and -0.12776 give "(51.507,
        // -0.128)"; String.format uses the default locale, so the decimal separator may be a
        // comma.
        String coordinates = String.format("(%.3f, %.3f)", Arrays.copyOf(new Object[]{notification.latitude, notification.longitude}, 2));
        holder.coordinatesView.setText(coordinates);
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The resolver may answer later; the position and the coordinates text travel with the
        // callback so a stale answer can be dropped and an empty one can fall back to the
        // coordinates.
        this.locationResolver.resolve(context, notification.latitude, notification.longitude, new AddressLookupCallback(position, holder, coordinates));

        TextView nameView = holder.nameView;
        // For example, entered true with place "Home" gives "entered Home".
        String nameText = String.format("%s %s", Arrays.copyOf(new Object[]{notification.entered ? "entered" : "exited", notification.placeName}, 2));
        Intrinsics.checkNotNullExpressionValue(nameText, "format(this, *args)");
        nameView.setText(nameText);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(notification.timestamp);
        holder.dateView.setText(this.dateFormat.format(calendar.getTime()));
        ImageView indicatorView = holder.indicatorView;
        // Entered events get the right arrow and the positive color, exited events the left arrow
        // and the negative color.
        Drawable drawable = AppCompatResources.getDrawable(context, notification.entered ? R.drawable.right_icon : R.drawable.left_icon);
        int colorAttr = notification.entered ? R.attr.positive_color : R.attr.negative_color;
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, a reference in the theme is followed to the final color, which
        // TypedValue.data then holds.
        context.getTheme().resolveAttribute(colorAttr, typedValue, true);
        int color = typedValue.data;
        // getDrawable can return null; passing null to setImageDrawable then clears the indicator.
        if (drawable != null) {
            // SRC_ATOP tints the icon's opaque pixels with the color.
            drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP));
        }
        indicatorView.setImageDrawable(drawable);
    }

    public LocationEventNotificationAdapter(final LocationEventViewModel viewModel,
                                            final AddressResolver locationResolver) {
        super(DIFF_CALLBACK);
        this.viewModel = viewModel;
        this.locationResolver = locationResolver;
        this.dateFormat = new SimpleDateFormat("MMM dd yyyy : hh:mm:ss a", Locale.getDefault());
    }
}
