package app.util;

import android.view.View;

/**
 * Finds a child view by id for the fragments that bind their views by hand; null when the view
 * has no such child.
 */
public final class ViewFinder {

    /**
     * Static helper only; the private constructor prevents instances.
     */
    private ViewFinder() {
    }

    public static View find(View root, int id) {
        return root.findViewById(id);
    }
}
