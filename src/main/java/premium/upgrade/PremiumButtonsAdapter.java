package premium.upgrade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.main.ClickHandler;

import util.Checks;

import inflater.ViewInflater;

import models.PremiumButtonModel;

import valnotia.studios.papanam.R;

import resources.ResourceHelper;

public final class PremiumButtonsAdapter extends ListAdapter<PremiumButtonModel, PremiumButtonsAdapter.PremiumButtonViewHolder>
{
    /**
     * b matches items by id alone; a never reports a match, so any two items compared there always
     * count as differing.
     */
    public static final DiffUtil.ItemCallback<PremiumButtonModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<PremiumButtonModel>() {

        @Override
        public boolean a(@NonNull final PremiumButtonModel oldItem,
                                        @NonNull final PremiumButtonModel newItem)
        {
            Checks.checkNotNullParameter(oldItem, "oldItem");
            Checks.checkNotNullParameter(newItem, "newItem");
            return false;
        }

        @Override
        public boolean b(@NonNull final PremiumButtonModel oldItem,
                                        @NonNull final PremiumButtonModel newItem)
        {
            Checks.checkNotNullParameter(oldItem, "oldItem");
            Checks.checkNotNullParameter(newItem, "newItem");
            return Checks.areEqual(oldItem.id, newItem.id);
        }
    };

    /**
     * Inner, not static, so the click handler can be given the enclosing adapter.
     */
    public final class PremiumButtonViewHolder extends RecyclerView.ViewHolder
    {
        public final View rootView;

        public final TextView messageView;
        public final Button premiumButton;
        public final TextView titleView;
        public final View upperBar;
        public static final int zero;

        public PremiumButtonViewHolder(@NonNull final View view)
        {
            super(view);

            this.rootView = view;
            final View message = view.findViewById(R.id.messageView);
            Checks.checkNotNullExpressionValue(message, "v.findViewById(R.id.messageView)");
            this.messageView = (TextView)message;
            View child = view.findViewById(R.id.premiumButton);
            Checks.checkNotNullExpressionValue(child, "v.findViewById(R.id.premiumButton)");
            this.premiumButton = (Button)child;
            child = view.findViewById(R.id.titleView);
            Checks.checkNotNullExpressionValue(child, "v.findViewById(R.id.titleView)");
            this.titleView = (TextView)child;
            child = view.findViewById(R.id.upperBar);
            Checks.checkNotNullExpressionValue(child, "v.findViewById(R.id.upperBar)");
            this.upperBar = child;
            // Set once per holder, not on each bind, so the same listener serves every item this
            // holder later shows.
            this.premiumButton.setOnClickListener(new ClickHandler(
                PremiumButtonsAdapter.this, this, 5
            ));
        }

        static
        {
            zero = 0;
        }
    }

    public final PremiumViewModel listener;

    @Override
    public void onBindViewHolder(@NonNull final PremiumButtonViewHolder holder, final int position)
    {
        Checks.checkNotNullParameter(holder, "holder");
        final PremiumButtonModel item = this.d.f.get(position);

        final Context context = holder.rootView.getContext();

        holder.messageView.setText(item.message);
        final Button premiumButton = holder.premiumButton;
        premiumButton.setText(item.buttonText);

        final int icon = item.icon;
        final Object lock = ResourceHelper.lock;
        // item.icon is resolved to a drawable through the holder's own context and replaces the
        // button's whole background.
        premiumButton.setBackground(ResourceHelper.DrawableResolver.resolve(context, icon));
        holder.titleView.setText(item.title);
        holder.upperBar.setBackgroundColor(ResourceHelper.resolveColor(context, item.color));
    }

    @NonNull
    @Override
    public PremiumButtonViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType)
    {
        Checks.checkNotNullParameter(parent, "parent");
        // Inflated with parent for layout params but not attached; RecyclerView attaches it.
        final View root = ViewInflater.inflate(parent, R.layout.premium_button_recycler_box, parent, false,
                        "from(parent.context)\n   \u2026ycler_box, parent, false)");
        return new PremiumButtonViewHolder(root);
    }

    public PremiumButtonsAdapter(final PremiumViewModel listener)
    {
        super(DIFF_CALLBACK);
        this.listener = listener;
    }
}
