/*
 * Shows premium purchase options as cards in a RecyclerView. Each card gets a title, a message,
 * button text, a button background drawable and a top bar color; the drawable and color are looked
 * up as Android resources from ids in the item. The button's click listener is created once per
 * holder with the adapter and the holder. The adapter keeps the view model supplied to its
 * constructor.
 */
package premium.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.main.ClickHandler;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import app.premium.model.PremiumButtonModel;

import valnotia.studios.papanam.R;

public final class PremiumButtonsAdapter extends ListAdapter<PremiumButtonModel, PremiumButtonsAdapter.PremiumButtonViewHolder>
{
    /**
     * areItemsTheSame matches items by tag alone; areContentsTheSame never reports a match, so any
     * two items compared there always count as differing.
     */
    public static final DiffUtil.ItemCallback<PremiumButtonModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<PremiumButtonModel>() {

        @Override
        public boolean areContentsTheSame(@NonNull final PremiumButtonModel oldItem,
                                        @NonNull final PremiumButtonModel newItem)
        {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Returning false means every matched item is reported as changed on each submitList
            // and rebound, even if nothing in it differs.
            return false;
        }

        @Override
        public boolean areItemsTheSame(@NonNull final PremiumButtonModel oldItem,
                                        @NonNull final PremiumButtonModel newItem)
        {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.tag, newItem.tag);
        }
    };

    public final class PremiumButtonViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * The whole card view, kept so binding can reach a Context for resource lookups.
         */
        public final View rootView;

        public final TextView messageView;
        public final Button premiumButton;
        public final TextView titleView;
        public final View upperBar;
        public static final int VIEW_TYPE;

        public PremiumButtonViewHolder(@NonNull final View view)
        {
            super(view);

            this.rootView = view;
            final View message = view.findViewById(R.id.messageView);
            Intrinsics.checkNotNullExpressionValue(message, "v.findViewById(R.id.messageView)");
            this.messageView = (TextView)message;
            View child = view.findViewById(R.id.premiumButton);
            Intrinsics.checkNotNullExpressionValue(child, "v.findViewById(R.id.premiumButton)");
            this.premiumButton = (Button)child;
            child = view.findViewById(R.id.titleView);
            Intrinsics.checkNotNullExpressionValue(child, "v.findViewById(R.id.titleView)");
            this.titleView = (TextView)child;
            child = view.findViewById(R.id.upperBar);
            Intrinsics.checkNotNullExpressionValue(child, "v.findViewById(R.id.upperBar)");
            this.upperBar = child;
            // Set once when the holder is created, not in onBindViewHolder, so a recycled holder
            // keeps the same listener object across items.
            this.premiumButton.setOnClickListener(new ClickHandler(
                PremiumButtonsAdapter.this, this, 5
            ));
        }

        static
        {
            VIEW_TYPE = 0;
        }
    }

    public final PremiumViewModel viewModel;

    @Override
    public void onBindViewHolder(@NonNull final PremiumButtonViewHolder holder, final int position)
    {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Reads the item from the list last committed through submitList.
        final PremiumButtonModel item = getCurrentList().get(position);

        final Context context = holder.rootView.getContext();

        holder.messageView.setText(item.message);
        final Button premiumButton = holder.premiumButton;
        premiumButton.setText(item.buttonText);

        final int icon = item.icon;
        // item.icon is a drawable resource id, unlike the color strings in BenefitsAdapter; an id
        // that does not resolve makes the lookup throw Resources.NotFoundException.
        premiumButton.setBackground(ContextCompat.getDrawable(context, icon));
        holder.titleView.setText(item.title);
        // item.color is likewise a color resource id, resolved against the current configuration,
        // not a raw ARGB value.
        holder.upperBar.setBackgroundColor(ContextCompat.getColor(context, item.color));
    }

    @NonNull
    @Override
    public PremiumButtonViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType)
    {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the holder's view itself.
        final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_button_recycler_box, parent, false);
        return new PremiumButtonViewHolder(root);
    }

    public PremiumButtonsAdapter(final PremiumViewModel viewModel)
    {
        super(DIFF_CALLBACK);
        this.viewModel = viewModel;
    }
}
