package savedplaces;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.model.SavedPlace;
import app.datasource.paging.SavedPlacesPagingSource;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

// Called with the current saved places: resets and invalidates the paging source and records whether there are at least two places
public final class PlacesObserver extends Lambda<Unit> implements Function2<List<? extends SavedPlace>, DocumentSnapshot, Unit> {
    /**
     * The view model whose paging source and place count this observer updates.
     */
    public final SavedPlacesViewModel viewModel;

    public PlacesObserver(SavedPlacesViewModel viewModel) {
        super(2);
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke(List<? extends SavedPlace> places, DocumentSnapshot lastDocument) {
        Intrinsics.checkNotNullParameter(places, "places");
        SavedPlacesPagingSource pagingSource = this.viewModel.placesLoader;
        if (pagingSource != null) {
            pagingSource.loadedCount = 0;
        }
        SavedPlacesPagingSource pagingSourceToInvalidate = this.viewModel.placesLoader;
        if (pagingSourceToInvalidate != null) {
            pagingSourceToInvalidate.invalidate();
        }
        // True for two or more places, false for zero or one; the last document is ignored.
        this.viewModel.hasMultiplePlaces = !(places.size() < 2);
        return Unit.INSTANCE;
    }
}
