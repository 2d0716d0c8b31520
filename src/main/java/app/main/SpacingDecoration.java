package app.main;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * One decoration class for several lists; the constructor value picks the offsets, in pixels.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SpacingDecoration(int variant) {
        spacing = variant;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int variant = spacing;
        int noOffset = 0;
        // Every branch zeroes the rect first, so sides it leaves alone end up 0.
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(rect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                rect.set(0, 0, 0, 0);
                rect.left = 30;
                rect.right = 30;
                rect.top = 20;
                break;
            }
            // Cases 1 and 3 give the same offsets as case 0.
            case 1: {
                Intrinsics.checkNotNullParameter(rect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                rect.set(0, 0, 0, 0);
                rect.top = 20;
                rect.right = 30;
                rect.left = 30;
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(rect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                rect.set(0, 0, 0, 0);
                rect.top = 10;
                rect.bottom = 10;
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(rect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                rect.set(0, 0, 0, 0);
                rect.top = 20;
                rect.right = 30;
                rect.left = 30;
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(rect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                rect.set(0, 0, 0, 0);
                // Only the first item gets the 40 px top gap; the rest get none, so the list
                // starts with extra room above.
                rect.top = recyclerView.getChildAdapterPosition(view) == 0 ? 40 : noOffset;
                rect.bottom = 30;
                rect.left = 30;
                rect.right = 30;
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(rect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                rect.set(0, 0, 0, 0);
                rect.left = 20;
                // Uses the adapter count from state; for example with 5 items, position 4 is last
                // and gets the 20 px right margin, the others get 0.
                boolean notLast = recyclerView.getChildAdapterPosition(view) < state.getItemCount() - 1;
                rect.right = notLast ? noOffset : 20;
                break;
            }
        }
    }
}
