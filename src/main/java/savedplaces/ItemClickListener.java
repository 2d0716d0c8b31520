/*
 * Handles clicks on the copy and edit buttons of one saved-place row. At click time it reads the
 * row's current item from the adapter, then posts either a coordinate string or the place itself
 * to a LiveData on the adapter's view model, where the fragment's observers act on it.
 */
package savedplaces;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.model.SavedPlace;

// Action 0 posts the place's coordinates as text; any other action posts the place itself
public final class ItemClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the adapter passes 0 for the copy button and 1 for the edit
     * button.
     */
    public final int action;
    public final SavedPlacesAdapter adapter;
    public final SavedPlacesAdapter.PlaceViewHolder holder;



    public ItemClickListener(SavedPlacesAdapter adapter, SavedPlacesAdapter.PlaceViewHolder holder, int action) {
        this.action = action;

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                SavedPlacesAdapter savedPlacesAdapter = this.adapter;
                RecyclerView.ViewHolder viewHolder = this.holder;
                Intrinsics.checkNotNullParameter(savedPlacesAdapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "this$1");
                // The position is read at click time rather than stored, so a rebound or moved row
                // still resolves to the item it currently shows. A null item, such as an unloaded
                // placeholder, fails the next check with an exception.
                Object item = savedPlacesAdapter.peek(viewHolder.getBindingAdapterPosition());
                Intrinsics.checkNotNull(item);
                SavedPlace savedPlace = (SavedPlace) item;

                SavedPlacesViewModel savedPlacesViewModel = savedPlacesAdapter.viewModel;
                // Plain concatenation keeps full double precision, unlike the rounded display in
                // the row; e.g. 12.34567 and -3.2 give "12.34567,-3.2".
                String coordinates =  savedPlace.latitude + "," + savedPlace.longitude;
                savedPlacesViewModel.coordinatesToCopy.postValue(coordinates);
                return;  }
            default: {



                SavedPlacesAdapter savedPlacesAdapter = adapter;
                RecyclerView.ViewHolder viewHolder = holder;
                Intrinsics.checkNotNullParameter(savedPlacesAdapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "this$1");
                SavedPlacesViewModel savedPlacesViewModel = savedPlacesAdapter.viewModel;
                Object item = savedPlacesAdapter.peek(viewHolder.getBindingAdapterPosition());
                Intrinsics.checkNotNull(item);
                SavedPlace savedPlace = (SavedPlace) item;

                // The edit action posts to placeToEdit, which the fragment observes to open the
                // edit dialog.
                savedPlacesViewModel.placeToEdit.postValue(savedPlace);
                return;
            }
        }
    }
}
