package app.viewtraversal;

import android.view.View;

import geometry.RectJson;
import registry.ViewTracker;
import session.TrackedView;
import walker.ViewCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Visits each distinct visible window root once, lowest z first, and passes the delegate on so
 * that the delegate walks everything below each root.
 */
public class RootViewTraversal implements ViewTraversal {

    public final ViewTraversal delegate;

    public RootViewTraversal(ViewTraversal delegate) {
        this.delegate = delegate;
    }

    /**
     * A root pass has no view of its own, so it reports a zero-sized rect at the origin.
     */
    @Override
    public JSONObject getRect(View view) {
        return RectJson.of(0, 0, 0, 0);
    }

    /**
     * deepSort is not read here. callback must be a ViewCallback or the cast fails. With no
     * tracker instance, or no tracked views, nothing is visited.
     */
    @Override
    public void traverse(View view, JSONObject parent, TraversalCallback callback, boolean deepSort) {
        ViewTracker instance = ViewTracker.instance;
        if (instance != null) {
            Collection<TrackedView> trackedViews = instance.getTrackedViews();
            List<View> rootViews = new ArrayList<>();
            // Roots are matched by reference, not by equals. Capacity is twice the tracked count
            // plus three: 5 tracked views give 13.
            Map<View, View> visitedRootViews = new IdentityHashMap<>(trackedViews.size() * 2 + 3);

            // Collect distinct root views, ordered from lowest on the z axis to highest
            for (final TrackedView trackedView : trackedViews) {
                View rootView;

                final View trackedView2 = trackedView.getView();

                // A view counts as visible only if it is attached, shown and no view in its
                // parent chain is fully transparent.
                if (trackedView2 == null) {
                    continue;
                }
                boolean isVisible = false;

                if (trackedView2.isAttachedToWindow() && trackedView2.isShown()) {
                    // The walk ends once getParent() is no longer a View. A single zero alpha
                    // anywhere in the chain hides the view.
                    for (View current = trackedView2; current != null; current = (current.getParent() instanceof View ? (View) current.getParent() : null)) {
                        if (current.getAlpha() == 0f) {
                            isVisible = false;
                            break;
                        } else {
                            isVisible = true;
                        }
                    }

                } else {
                    isVisible = false;
                }

                if (isVisible && (rootView = trackedView2.getRootView()) != null && !visitedRootViews.containsKey(rootView)) {
                    visitedRootViews.put(rootView, rootView);

                    float rootZ = rootView.getZ();
                    int idx = rootViews.size();
                    // Find the index to insert the element such that the list remains sorted
                    while (idx > 0 && rootViews.get(idx - 1).getZ() > rootZ) {
                        idx--;
                    }
                    rootViews.add(idx, rootView);
                }
            }
            // Traverse through the root views in order of lowest to highest z axis
            for (View rootView : rootViews) {
                ((ViewCallback) callback).visit(rootView, delegate, parent);
            }
        }
    }
}
