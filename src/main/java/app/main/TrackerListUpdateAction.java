/*
 * Receives a new tracker list and a document snapshot and records the list size in trackerCount.
 * It then makes the list reload by invalidating the view model's current paging source.
 */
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
        List trackerList = (List) trackers;
        com.google.firebase.firestore.DocumentSnapshot lastDocument = (com.google.firebase.firestore.DocumentSnapshot) extra;
        Intrinsics.checkNotNullParameter(trackerList, "trackers");
        // A list of 4 trackers sets trackerCount to 4, replacing the initial -1.
        viewModel.trackerCount = trackerList.size();
        TrackersPagingSource pagingSource = viewModel.pagingSource;
        if (pagingSource != null) {
            // Only the most recent paging source is touched: its loadedCount goes back to 0 before
            // invalidate() runs.
            pagingSource.loadedCount = 0L;
        }
        if (pagingSource != null) {
            // Invalidation makes the pager request a new source from PagingSourceProvider, which
            // replaces viewModel.pagingSource.
            pagingSource.invalidate();
        }

        return kotlin.Unit.INSTANCE;
    }
}
