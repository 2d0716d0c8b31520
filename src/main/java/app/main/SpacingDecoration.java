/*
 * Adds fixed pixel spacing around RecyclerView items, with the pattern chosen by the number passed
 * to the constructor. The patterns are side margins with a top gap, vertical gaps only, side
 * margins with a larger gap above the first item, or horizontal gaps where only the last item also
 * gets space on its right.
 */
package app.main;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Values 0, 1 and 3 give identical offsets; 2, 4 and any other value each give their own.
     */
    public final int variant;

    public SpacingDecoration(int kind) {
        variant = kind;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int noOffset = 0;
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // All four sides are zeroed first, so any side the branch does not assign ends up
                // with no offset.
                outRect.set(0, 0, 0, 0);
                outRect.left = 30;
                outRect.right = 30;
                outRect.top = 20;
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                outRect.set(0, 0, 0, 0);
                outRect.top = 20;
                outRect.right = 30;
                outRect.left = 30;
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                outRect.set(0, 0, 0, 0);
                outRect.top = 10;
                outRect.bottom = 10;
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                outRect.set(0, 0, 0, 0);
                outRect.top = 20;
                outRect.right = 30;
                outRect.left = 30;
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                outRect.set(0, 0, 0, 0);
                // Only the item at adapter position 0 gets a 40 pixel top gap; a view with no
                // adapter position, reported as -1, gets 0 like the others.
                outRect.top = recyclerView.getChildAdapterPosition(view) == 0 ? 40 : noOffset;
                outRect.bottom = 30;
                outRect.left = 30;
                outRect.right = 30;
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                outRect.set(0, 0, 0, 0);
                outRect.left = 20;
                // Compares against the last index: with 5 items, position 3 gets right 0 and
                // position 4 gets right 20. Gaps between items therefore come from left offsets,
                // and the space after the last item comes from this right offset.
                boolean notLast = recyclerView.getChildAdapterPosition(view) < state.getItemCount() - 1;
                outRect.right = notLast ? noOffset : 20;
                break;
            }
        }
    }
}
