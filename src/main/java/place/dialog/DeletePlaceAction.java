package place.dialog;

import app.model.SavedPlace;

import f6.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import u9.j0_2;

/**
 * Starts deletion of the place being edited and raises the deleting flag so the waiting dialog
 * appears first.
 */
public final class DeletePlaceAction extends Lambda implements Function0 {

    public final NewPlaceFragment fragment;

    public DeletePlaceAction(NewPlaceFragment newPlaceFragment) {
        super(0);
        this.fragment = newPlaceFragment;
    }

    @Override
    public Object invoke() {
        NewPlaceFragment newPlaceFragment = this.fragment;
        PlaceViewModel placeViewModel = newPlaceFragment.viewModel;
        SavedPlace savedPlace = newPlaceFragment.savedPlace;
        // Needs savedPlace to be non-null; the delete button is hidden when no place was passed
        // in.
        String placeId = savedPlace.id;
        // Set before the coroutine starts so the dialog is up before any result arrives on
        // deleteResult.
        placeViewModel.deletingMessage.l(Boolean.TRUE);
        // Deletes the saved place in a background coroutine
        n_2.v(e9.f_2.b(j0_2.d), null, 0, new DeleteSavedPlaceCoroutine(placeViewModel, placeId, null), 3, null);
        return Unit.INSTANCE;
    }
}
