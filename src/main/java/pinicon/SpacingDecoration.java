/*
 * Sets the spacing around recycler items, with mode choosing one of five fixed pixel layouts. Each
 * call clears outRect first and then sets only the sides its mode needs. Modes 0 and 3 and the
 * default branch also add a 40-pixel bottom gap under the last item only.
 */
package pinicon;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/*
 * Recycler view spacing decoration configuration
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    
    /**
     * Values 0 to 3 pick their own layout; any other value uses the default branch.
     */
    public final int mode;
    
    public SpacingDecoration(int mode) {
        super();
        this.mode = mode;
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        
        switch(mode) {
            
            case 0:
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                outRect.set(0, 0, 0, 0);
                outRect.top = 40;
                // For a list of 5 items, getItemCount() - 1 is 4, so only position 4 gets 40
                // below. A view being removed reports position -1 and gets 0.
                outRect.bottom = (parent.getChildAdapterPosition(view) >= state.getItemCount() - 1) ? 40 : 0;
            return;
            
            // Mode 1 pads every side of each item, so adjacent items sit 10 + 10 = 20 pixels apart
            // and there is no extra gap at the end.
            case 1:
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                outRect.set(0, 0, 0, 0);
                outRect.top = 10;
                outRect.right = 30;
                outRect.left = 30;
                outRect.bottom = 10;
            return;
            
            // Mode 2 sets no bottom offset, so the last item gets no gap below it.
            case 2:
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                outRect.set(0, 0, 0, 0);
                outRect.top = 20;
                outRect.right = 30;
                outRect.left = 30;
            return;
            
            case 3:
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                outRect.set(0, 0, 0, 0);
                outRect.top = 20;
                outRect.right = 30;
                outRect.left = 30;
                outRect.bottom = (parent.getChildAdapterPosition(view) >= state.getItemCount() - 1) ? 40 : 0;
            return;
            
            default:
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(state, "state");
                outRect.set(0, 0, 0, 0);
                outRect.left = 20;
                outRect.right = 20;
                outRect.top = 20;
                outRect.bottom = (parent.getChildAdapterPosition(view) >= state.getItemCount() - 1) ? 40 : 0;
            return;
            
        }
        
    }
}
