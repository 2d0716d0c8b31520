/*
 * Starts deletion of the fragment's saved place when invoked as a no-argument function. It raises
 * the view model's deletingMessage flag, which the fragment's observer turns into a waiting
 * dialog, then launches DeleteSavedPlaceJob on an IO-dispatcher scope with the place's id.
 */
package place.dialog;

import app.model.SavedPlace;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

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
        // Reads savedPlace without a null check, so this action may only run when the fragment is
        // editing an existing place.
        String placeId = savedPlace.id;
        // LiveData.setValue must run on the main thread, so the flag is raised here, before work
        // moves to the IO dispatcher.
        placeViewModel.deletingMessage.setValue(Boolean.TRUE);
        // Deletes the saved place in a background coroutine
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteSavedPlaceJob(placeViewModel, placeId));
        return Unit.INSTANCE;
    }
}
