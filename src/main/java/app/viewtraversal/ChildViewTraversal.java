/*
 * Reports a view's on-screen rectangle as JSON and hands each direct child of a ViewGroup to the
 * callback, together with this traversal so the same rules apply further down. With deepSort,
 * children are visited in ascending z order; otherwise they follow child index order.
 */
package app.viewtraversal;

import android.view.View;
import android.view.ViewGroup;

import geometry.RectJson;
import walker.ViewCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChildViewTraversal implements ViewTraversal {

    /**
     * Reused buffer that every getRect call overwrites with the view's x and y on screen.
     */
    public final int[] location = new int[2];

    @Override
    public JSONObject getRect(View view) {
        if (view == null) {
            // A null view yields a zero rectangle instead of throwing.
            return RectJson.of(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Fills location with screen coordinates, then width and height complete the rectangle.
        view.getLocationOnScreen(location);
        return RectJson.of(location[0], location[1], width, height);
    }

    @Override
    public void traverse(View view, JSONObject parent, TraversalCallback callback, boolean deepSort) {
        // A leaf view has no children, so nothing is visited.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        // If requested, group the children by z value and visit them in ascending z order
        if (deepSort) {
            // Children are bucketed by exact z value; within a bucket they keep child index order.
            Map<Float, List<View>> zMap = new HashMap<>();

            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View child = viewGroup.getChildAt(i);
                List<View> viewList = zMap.get(child.getZ());
                if (viewList == null) {
                    viewList = new ArrayList<>();
                    zMap.put(child.getZ(), viewList);
                }
                viewList.add(child);
            }

            List<Float> zKeys = new ArrayList<>(zMap.keySet());
            // Keys sort in ascending z; children A at z 2, B at z 0 and C at z 2 are visited as B,
            // A, C.
            Collections.sort(zKeys);
            for (Float zKey : zKeys) {
                List<View> viewList = zMap.get(zKey);

                for (View viewOnSameZ : viewList) {
                    ((ViewCallback) callback).visit(viewOnSameZ, this, parent);
                }
            }

        } else {
            // Without deepSort, children are visited in child index order whatever their z; the
            // callback must be a ViewCallback or the cast throws.
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View child = viewGroup.getChildAt(i);
                ((ViewCallback) callback).visit(child, this, parent);
            }
        }
    }
}
