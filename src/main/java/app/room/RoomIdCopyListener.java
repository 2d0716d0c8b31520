/*
 * Handles two click actions for the room info screen, selected by kind. Kind 0 opens the room
 * editor for the current tracker. Any other kind logs a copy_room_id analytics event and raises
 * the copyRoomId flag. The fragment's viewModel must be initialised, otherwise an
 * UninitializedPropertyAccessException is thrown, and a missing tracker makes kind 0 do nothing.
 */
package app.room;

import android.os.Bundle;
import android.view.View;

import app.room.edit.EditRoomFragment;
import app.model.Tracker;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class RoomIdCopyListener implements View.OnClickListener
{
    public final int kind;
    public final RoomInfoFragment fragment;

    public RoomIdCopyListener(RoomInfoFragment roomInfoFragment, int kind) {
        this.kind = kind;
        this.fragment = roomInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        // default comes before case 0 but runs only for nonzero kinds, and every path in it
        // returns or throws.
        switch (kind) {
            default: {
                RoomInfoFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment,"this$0");
                RoomViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    FirebaseAnalytics analytics = viewModel.analytics;
                    Intrinsics.checkNotNullParameter(analytics,"analytics");
                    String value = String.valueOf(1);
                    Intrinsics.checkNotNullParameter(value,"value");
                    Bundle bundle = new Bundle();
                    bundle.putString("value",value);
                    analytics.logEvent("copy_room_id",bundle);
                    // RoomObserver's default branch reacts to this TRUE by resetting the flag to
                    // FALSE and copying tracker.id.
                    viewModel.copyRoomId.postValue(Boolean.TRUE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            case 0:
                final RoomInfoFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment,"this$0");
                RoomViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    Tracker tracker = viewModel.tracker;
                    // Until a tracker is loaded, the click opens nothing.
                    if (tracker != null) {
                        final EditRoomFragment dialog = new EditRoomFragment();
                        final Bundle bundle = new Bundle();
                        // The whole Tracker goes in as a Parcelable under "extra tracker", so the
                        // editor receives the tracker itself rather than only its id.
                        bundle.putParcelable("extra tracker",tracker);
                        dialog.setArguments(bundle);
                        dialog.show(fragment.getParentFragmentManager(),null);
                        return;
                    } else {
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}
