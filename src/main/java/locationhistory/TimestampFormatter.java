/*
 * Formats an epoch-millisecond Number as text by loading it into the adapter's shared Calendar and
 * running the adapter's SimpleDateFormat on the resulting Date.
 */
package locationhistory;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class TimestampFormatter extends Lambda implements Function1 {

    public final LocationHistoryRecyclerAdapter adapter;

    public TimestampFormatter(LocationHistoryRecyclerAdapter adapter) {
        super(1);

        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object millis) {
        // Any Number works here; an argument that is not a Number fails this cast.
        long timestamp = ((Number) millis).longValue();

        adapter.calendar.setTimeInMillis(timestamp);

        return this.adapter.dateFormat.format(
                this.adapter.calendar.getTime());
    }
}
