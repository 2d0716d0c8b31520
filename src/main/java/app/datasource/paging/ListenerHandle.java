/*
 * Adapts a no-argument function into a Firestore ListenerRegistration: each call to remove()
 * invokes that function once, with no guard against repeated calls.
 */
package app.datasource.paging;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.firestore.ListenerRegistration;

import kotlin.jvm.functions.Function0;

public final class ListenerHandle implements ListenerRegistration
{
    public final Function0 action;

    public ListenerHandle(final Function0 action) { this.action = action; }

    @Override
    public final void remove()
    {
        Intrinsics.checkNotNullParameter(action, "$tmp0");
        action.invoke();
    }
}
