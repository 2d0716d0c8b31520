package app.main;

import app.datasource.paging.TrackersPagingSource;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;


public final class TrackerListUpdateAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final MainViewModel viewModel;

    public TrackerListUpdateAction(MainViewModel viewModel) {
        super(2);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object trackers, Object extra) {
        List list = (List) trackers;
        com.google.firebase.firestore.DocumentSnapshot extraValue = (com.google.firebase.firestore.DocumentSnapshot) extra;
        Intrinsics.checkNotNullParameter(list, "trackers");
        // trackerCount moves from its -1 start value to the list size. The null checks cover the
        // time before the pager has asked for any paging source.
        viewModel.trackerCount = list.size();
        TrackersPagingSource trackerSession = viewModel.trackerSession;
        if (trackerSession != null) {
            // Only the most recent paging source is touched: its loadedCount goes back to 0 before
            // dataSource.b() runs.
            trackerSession.loadedCount = 0L;
        }
        if (trackerSession != null) {
            trackerSession.invalidate();
        }

        return kotlin.Unit.INSTANCE;
    }
}
