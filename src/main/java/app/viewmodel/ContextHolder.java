/*
 * Wraps a single Android Context in an immutable public field.
 */
package app.viewmodel;

import android.content.Context;

public final class ContextHolder {
    public final Context context;
    public ContextHolder(Context context) {
        this.context = context;
    }
}
