/*
 * Shows paged location events as rows with a name and a coloured indicator, fed by PagingData that
 * the fragment submits. DiffUtil uses the id to match rows across page updates and the compared
 * fields to decide whether a matched row must be rebound. Each row is inflated from
 * location_event_box, and its views are looked up once in EventViewHolder; onBindViewHolder fills
 * them on every bind. Each row's click goes to ClickHandler together with this adapter and the
 * holder.
 */
package telnozo;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import pinicon.ClickHandler;

import app.model.LocationEvent;

import valnotia.studios.papanam.R;

public final class LocationEventAdapter extends PagingDataAdapter {

    public final LocationEventViewModel viewModel;

    /**
     * The callback holds no state, so one static instance serves every adapter.
     */
    public static final DiffUtil.ItemCallback<LocationEvent> diffCallback = new DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            LocationEvent oldEvent = (LocationEvent) oldItem;
            LocationEvent newEvent = (LocationEvent) newItem;
            // Identity is the id alone, so a renamed or moved event keeps its row, which is then
            // rebound if areContentsTheSame returns false.
            return Intrinsics.areEqual(newEvent.id, oldEvent.id);
        }
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            //compare id, name, latitude, longitude, radius and enabled state
            LocationEvent oldEvent = (LocationEvent) oldItem;
            LocationEvent newEvent = (LocationEvent) newItem;
            Intrinsics.checkNotNullParameter(oldEvent, "oldItem");
            Intrinsics.checkNotNullParameter(newEvent, "newItem");
            return Intrinsics.areEqual(newEvent.id, oldEvent.id)
                    && Intrinsics.areEqual(newEvent.name, oldEvent.name)
                    && newEvent.latitude == oldEvent.latitude
                    && newEvent.longitude == oldEvent.longitude
                    && newEvent.radius == oldEvent.radius
                    && newEvent.enabled == oldEvent.enabled;
        }
    };

    public LocationEventAdapter(LocationEventViewModel viewModel) {
        // The paging base class uses this callback to diff each newly submitted list against the
        // current one.
        super(diffCallback);
        this.viewModel = viewModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.location_event_box,
                parent,
                false
        );
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventViewHolder eventHolder = (LocationEventAdapter.EventViewHolder) holder;
        Intrinsics.checkNotNullParameter(eventHolder, "holder");
        Object item = this.getItem(position);
        // Placeholders are turned off in the view model's PagingConfig, so getItem returns a
        // loaded event here and this check is expected to pass.
        Intrinsics.checkNotNull(item);
        LocationEvent event = (LocationEvent) item;

        Context context = eventHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Enabled events get positive_color and disabled ones get
        // secondary_action_item_icon_color; both are theme attributes rather than colours, so they
        // must be resolved first.
        int colorAttr = event.enabled ? R.attr.positive_color : R.attr.secondary_action_item_icon_color;
        //resolve the theme colour for the indicator
        TypedValue value = new TypedValue();
        // resolveRefs is true, so an attribute that points at another resource is followed to its
        // final value, whose data is then used as the colour int.
        context.getTheme().resolveAttribute(colorAttr, value, true);
        int color = value.data;

        eventHolder.eventName.setText(event.name);
        eventHolder.enabledIndicator.setCardBackgroundColor(color);
    }

    public final class EventViewHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT_INDEX = 0;
        public final View itemView;
        public final TextView eventName;
        public final CardView enabledIndicator;

        public EventViewHolder(View eventView) {
            super(eventView);
            this.itemView = eventView;
            // Both lookups happen once here, so binding does not search the view tree each time.
            View view = eventView.findViewById(R.id.eventNameView);
            Intrinsics.checkNotNullExpressionValue(view, "v.findViewById(R.id.eventNameView)");
            this.eventName = (TextView) view;
            View indicatorView = eventView.findViewById(R.id.enabledIndicatorView);
            Intrinsics.checkNotNullExpressionValue(indicatorView, "v.findViewById(R.id.enabledIndicatorView)");
            this.enabledIndicator = (CardView) indicatorView;
            // The listener is set once when the holder is created, not on each bind, so the same
            // listener serves whatever event is bound to this holder later.
            eventView.setOnClickListener(new ClickHandler(LocationEventAdapter.this, this, 2));
        }
    }
}
