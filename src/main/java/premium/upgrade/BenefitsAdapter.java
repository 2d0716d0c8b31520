/*
 * Shows benefit cards in a RecyclerView. Each card sets its title text and a background color
 * parsed from the item's color string. It also fills a nested LinearLayout with one inflated row
 * per sub-benefit. Lists are supplied through ListAdapter, which diffs them with DIFF_CALLBACK and
 * rebinds only the positions it reports as changed.
 */
package premium.upgrade;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.premium.model.BenefitItemModel;

import valnotia.studios.papanam.R;

public final class BenefitsAdapter extends ListAdapter<BenefitItemModel, BenefitsAdapter.BenefitsViewHolder>
{
    /**
     * Items are matched by title alone; areItemsTheSame compares titles, areContentsTheSame
     * compares title and color. Sub-benefits take part in neither.
     */
    public static final DiffUtil.ItemCallback<BenefitItemModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<BenefitItemModel>()
    {
        @Override
        public boolean areContentsTheSame(@NonNull final BenefitItemModel oldItem, @NonNull final BenefitItemModel newItem)
        {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Because sub-benefits are not compared, an item whose only change is its sub-benefit
            // list is not rebound, so its card can keep showing the old rows.
            return Intrinsics.areEqual(oldItem.title, newItem.title) &&
                    Intrinsics.areEqual(oldItem.color, newItem.color);
        }

        @Override
        public boolean areItemsTheSame(@NonNull final BenefitItemModel oldItem, @NonNull final BenefitItemModel newItem)
        {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.title, newItem.title);
        }
    };

    /**
     * Finds its three child views once per inflated card; checkNotNullExpressionValue throws if
     * the layout lacks any of them.
     */
    public static final class BenefitsViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView benefitView;
        public final ViewGroup benefitBox;
        public final LinearLayout subBenefitsView;

        public BenefitsViewHolder(@NonNull final View v)
        {
            super(v);

            final View benefit = v.findViewById(R.id.benefitView);
            Intrinsics.checkNotNullExpressionValue(benefit, "v.findViewById(R.id.benefitView)");
            this.benefitView = (TextView) benefit;

            final View box = v.findViewById(R.id.benefitBox);
            Intrinsics.checkNotNullExpressionValue(box, "v.findViewById(R.id.benefitBox)");
            this.benefitBox = (ViewGroup) box;

            final View subBenefits = v.findViewById(R.id.subBenefitsView);
            Intrinsics.checkNotNullExpressionValue(subBenefits, "v.findViewById(R.id.subBenefitsView)");
            this.subBenefitsView = (LinearLayout) subBenefits;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BenefitsViewHolder holder, final int position)
    {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final BenefitItemModel item = getCurrentList().get(position);

        holder.benefitView.setText(item.title);
        // Color.parseColor accepts strings such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException for a string it cannot parse.
        holder.benefitBox.setBackgroundColor(Color.parseColor(item.color));


        // Clearing matters here for the same reason as in the other branch: a recycled card would
        // otherwise still show the previous item's rows.
        if (item.subBenefits == null)
            holder.subBenefitsView.removeAllViews();

        else
        {
            // getting the context from the sub-benefits layout
            // context is being used to inflate new views
            final Context context = holder.subBenefitsView.getContext();
            // a recycled holder first drops the sub-benefit rows of its last item
            holder.subBenefitsView.removeAllViews();

            // the sub-benefits of this item
            final Iterable<BenefitItemModel> subBenefits = item.subBenefits;

            // iterating over the sub-benefits when there are any
            if (subBenefits != null)
            {
                // Adds one row per sub-benefit, in list order, each inflated with attachToRoot
                // false and then added with addView; an empty list leaves the container empty
                // after the clear above.
                for (final BenefitItemModel subBenefit : subBenefits)
                {
                    // starting to add elements to the list layout
                    // inflating the benefits item layout
                    final View view = LayoutInflater.from(context).inflate(R.layout.sub_premium_benefits_box, holder.subBenefitsView, false);
                    // setting up texts
                    final TextView benefitMessage = (TextView) view.findViewById(R.id.subBenefitsMessage);
                    benefitMessage.setText(subBenefit.title);

                    // The row's color follows the same parseColor rule as the card's, so a bad
                    // sub-benefit color string also throws during binding.
                    final ViewGroup benefitBox = (ViewGroup) view.findViewById(R.id.subPremiumBenefitsBox);
                    benefitBox.setBackgroundColor(Color.parseColor(subBenefit.color));
                    // adding the benefit item view to the list
                    holder.subBenefitsView.addView(view);
                }
            }
        }
    }

    @NonNull
    @Override
    public BenefitsViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType)
    {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the holder's view itself.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.upgrade_premium_benefits_recycler_box, parent, false);
        return new BenefitsViewHolder(v);
    }

    public BenefitsAdapter()
    {
        // ListAdapter uses this callback to compute list diffs off the main thread whenever
        // submitList is called.
        super(DIFF_CALLBACK);
    }
}
