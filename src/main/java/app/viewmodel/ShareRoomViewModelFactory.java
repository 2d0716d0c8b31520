/*
 * Supplies ShareRoomViewModel, from app.share.room, with the analytics instance; no repository is
 * involved.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.share.room.ShareRoomViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ShareRoomViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    /**
     * The analytics reference is kept for the factory's lifetime and shared by every created
     * ViewModel.
     */
    public ShareRoomViewModelFactory(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new ShareRoomViewModel(analytics);
    }
}
