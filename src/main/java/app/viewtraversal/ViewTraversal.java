/*
 * Contract for walking a view tree: traverse hands children to a callback, getRect reports a
 * view's bounds as JSON.
 */
package app.viewtraversal;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraversal {

    void traverse(View view, JSONObject parent, TraversalCallback callback, boolean deepSort);

    JSONObject getRect(View view);

    /**
     * Declares no methods, so implementations cast it to the callback type they need.
     */
    interface TraversalCallback {
    }
}
