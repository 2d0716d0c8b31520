/*
 * Shows a list of pin icon ids, each as an image, and reports a tapped id to the shared
 * PinIconViewModel. Items are plain Integer keys. Binding turns each key into a drawable through
 * PresetOptions.iconOptions, and falls back to the entry for "0" when a key has no drawable. Each
 * view holder installs a ClickHandler of kind 0, which reads the tapped id from this adapter's
 * current list and posts it to viewModel.selectedIcon.
 */
package pinicon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.presets.PresetOptions;

import androidx.appcompat.content.res.AppCompatResources;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;

public final class PinIconAdapter extends ListAdapter {

    public final PinIconViewModel viewModel;
    /**
     * Ids are compared by value, so an equal id counts as the same unchanged item, and
     * resubmitting a list of equal ids yields no changes to dispatch.
     */
    public static final DiffUtil.ItemCallback<Integer> DIFF_CALLBACK = new DiffUtil.ItemCallback<Integer>() {

        @Override
        public boolean areContentsTheSame(Integer oldItem, Integer newItem) {
            return oldItem.intValue() == newItem.intValue();
        }

        @Override
        public boolean areItemsTheSame(Integer oldItem, Integer newItem) {
            return oldItem.intValue() == newItem.intValue();
        }
    };

    public PinIconAdapter(PinIconViewModel viewModel) {
        super(DIFF_CALLBACK);
        this.viewModel = viewModel;
    }

    public final class PinIconViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final ImageView pinIconView;

        public PinIconViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            View v = itemView.findViewById(R.id.pinIconDisplayView);
            Intrinsics.checkNotNullExpressionValue(v, "v.findViewById(R.id.pinIconDisplayView)");
            pinIconView = (ImageView) v;

            // The listener is set once per holder, not on each bind, and finds its row through
            // getBindingAdapterPosition at click time.
            itemView.setOnClickListener(new ClickHandler(PinIconAdapter.this, this, 0));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View pinIconLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_pin_recycler_box, parent, false);
        return new PinIconViewHolder(pinIconLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PinIconViewHolder vh = (PinIconViewHolder) holder;
        Intrinsics.checkNotNullParameter(vh, "holder");
        Integer pinIcon = (Integer) getItem(position);
        Context context = vh.itemView.getContext();
        ImageView pinIconView = vh.pinIconView;
        int iconKey = pinIcon.intValue();
        // Icon options are keyed by the id as a string, so id 3 looks up "3".
        Integer drawable = (Integer) PresetOptions.iconOptions.get(String.valueOf(iconKey));
        if (drawable == null) {
            drawable = (Integer) PresetOptions.iconOptions.get("0");
            // The "0" entry must exist; without it checkNotNull throws during binding.
            Intrinsics.checkNotNull(drawable);
        }
        pinIconView.setImageDrawable(AppCompatResources.getDrawable(context, drawable.intValue()));
    }

}
