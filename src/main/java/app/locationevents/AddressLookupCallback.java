package app.locationevents;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AddressLookupCallback extends Lambda implements Function1 {
    public final int position;
    public final LocationEventNotificationAdapter.EventViewHolder holder;
    public final String text;

    @Override
    public Object invoke(Object o) {
        String it = (String) o;
        Intrinsics.checkNotNullParameter(it, "it");
        // Applies the result only if the holder still shows the same position; a recycled holder
        // keeps its newer content.
        if (position == this.holder.getBindingAdapterPosition()) {
            Dispatchers dispatchers = Dispatchers.INSTANCE;
            // Launches on the main dispatcher so the view is updated on the UI thread.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateNameTextJob(it, this.holder, text, null));
        }
        return Unit.INSTANCE;
    }

    public AddressLookupCallback(int position, LocationEventNotificationAdapter.EventViewHolder holder, String text) {
        super(1);
        this.position = position;
        this.holder = holder;
        this.text = text;
    }
}
