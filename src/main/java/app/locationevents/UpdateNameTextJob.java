package app.locationevents;

import f6.n_2;

import l9.p_2;

import u9.b0_2;

@g9.e_2(
        c = "valnotia.studios.papanam.ui.tracker.locationevent.locationeventtabnotification.LocationEventNotificationAdapter$onBindViewHolder$1$1",
        f = "LocationEventNotificationAdapter.kt",
        l = {},
        m = "invokeSuspend"
)
public final class UpdateNameTextJob extends g9.h_2 implements p_2 {
    public final String name;
    public final LocationEventNotificationAdapter.EventViewHolder holder;
    public final String fallbackText;

    @Override
    public Object G(Object o, Object o1) {
        b0_2 scope = (b0_2) o;
        e9.d_2 completion = (e9.d_2) o1;
        UpdateNameTextJob job = new UpdateNameTextJob(name, holder, fallbackText, completion);
        b9.j_2 unit = b9.j_2.a;
        job.s(unit);
        return unit;
    }

    @Override
    public final e9.d_2<b9.j_2> q(Object value, e9.d_2<?> completion) {
        return (e9.d_2<b9.j_2>) (e9.d_2) new UpdateNameTextJob(name, holder, fallbackText, (e9.d_2) completion);
    }

    @Override
    public final Object s(Object result) {
        n_2.I(result);
        String name = this.name;
        String fallbackText = this.fallbackText;
        // An empty address falls back to the coordinates text, so the row never goes blank.
        name = name.length() == 0 ? fallbackText : name;
        // The address goes into the coordinates view, replacing the coordinates shown at bind
        // time.
        this.holder.coordinatesView.setText((CharSequence) name);
        return b9.j_2.a;
    }

    public UpdateNameTextJob(String name, LocationEventNotificationAdapter.EventViewHolder holder, String fallbackText, e9.d_2<? super UpdateNameTextJob> completion) {
        super(2, (e9.d_2) completion);
        this.name = name;
        this.holder = holder;
        this.fallbackText = fallbackText;
    }
}
