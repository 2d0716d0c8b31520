/*
 * Produces EditRoomViewModel instances from a Firestore repo and a SharedPreferenceRepo; unlike
 * most factories here, it takes no FirebaseAnalytics.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.datasource.repo.FirestoreRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.room.edit.EditRoomViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class EditRoomViewModelFactory implements ViewModelProvider.Factory {
    public final FirestoreRepo firestoreRepo;
    public final SharedPreferenceRepo sharedPreferenceRepo;
    public EditRoomViewModelFactory(FirestoreRepo firestoreRepo, SharedPreferenceRepo sharedPreferenceRepo) {
        this.firestoreRepo = firestoreRepo;
        this.sharedPreferenceRepo = sharedPreferenceRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // A new instance is returned on each call; caching across configuration changes is left to
        // ViewModelProvider.
        return (T) new EditRoomViewModel(firestoreRepo, sharedPreferenceRepo);
    }
}
