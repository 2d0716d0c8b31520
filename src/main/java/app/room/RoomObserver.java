/*
 * Reacts to RoomViewModel's one-shot LiveData events for the room info screen, with kind picking
 * the event: 0 a location to jump to, 1 an updated tracker, 2 a transfer request, 3 a kick
 * request, any other kind the copy-room-id flag. Each branch clears its event to null or FALSE
 * before acting. That way a value LiveData redelivers to a re-subscribed observer does not repeat
 * a dialog or action. The clearing value also comes back through this observer, so every branch
 * ignores null or FALSE.
 */
package app.room;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.admin.kick.KickUserDialogFragment;
import app.model.Tracker;
import app.tracker.TrackerViewModel;
import app.ui.dialog.TransferConfirmDialogFragment;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class RoomObserver implements Observer
{
    public final int kind;
    public final RoomInfoFragment fragment;

    public RoomObserver(RoomInfoFragment roomInfoFragment, int kind) {
        this.kind = kind;
        this.fragment = roomInfoFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            default: {
                RoomInfoFragment fragment = this.fragment;
                // The cast and the not-null check need a non-null Boolean. copyRoomId starts as
                // FALSE, so the first delivery passes the check and is ignored.
                Boolean copyRequested = (Boolean) object;
                Intrinsics.checkNotNullParameter(fragment,"this$0");
                Intrinsics.checkNotNullExpressionValue(copyRequested,"it");
                if (copyRequested.booleanValue()) {
                    RoomViewModel viewModel = fragment.viewModel;
                    if (viewModel != null) {
                        // The flag is reset before copying. The FALSE delivery that follows lands
                        // in the outer else and does nothing.
                        viewModel.copyRoomId.setValue(Boolean.FALSE);
                        RoomViewModel viewModel2 = fragment.viewModel;
                        if (viewModel2 != null) {
                            Tracker tracker = viewModel2.tracker;
                            if (tracker != null) {
                                TrackerViewModel trackerViewModel = fragment.trackerActivityViewModel;
                                if (trackerViewModel != null) {
                                    // The copying is left to the activity-level TrackerViewModel.
                                    // With no tracker loaded, nothing is copied even though the
                                    // flag is already reset.
                                    trackerViewModel.copyText(tracker.id);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("trackerActivityViewModel");
                                    throw null;
                                }
                            } else {
                                return;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    return;
                }
            }
            case 3: {
                RoomInfoFragment fragment = this.fragment;
                Pair request = (Pair) object;
                Intrinsics.checkNotNullParameter(fragment,"this$0");
                if (request != null) {
                    RoomViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Clearing before showing means a re-subscribed observer receives null instead
                    // of reopening the kick dialog.
                    viewModel.kickUserRequest.setValue(null);
                    KickUserDialogFragment dialog = new KickUserDialogFragment();
                    Bundle bundle = new Bundle();
                    // The pair's first value goes in as the uid to kick and the second as the user
                    // name shown.
                    bundle.putString("extra user to kick uid",(String) request.getFirst());
                    bundle.putString("extra user name to kick",(String) request.getSecond());
                    dialog.setArguments(bundle);
                    dialog.show(fragment.getParentFragmentManager(),null);
                }
                return;
            }
            case 2: {
                RoomInfoFragment fragment = this.fragment;
                Pair request = (Pair) object;
                Intrinsics.checkNotNullParameter(fragment,"this$0");
                if (request != null) {
                    RoomViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Same clear-then-show order as the kick branch, with the uid first and the
                    // name second.
                    viewModel.transferUserRequest.setValue(null);
                    TransferConfirmDialogFragment dialog = new TransferConfirmDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra user to transfer uid",(String) request.getFirst());
                    bundle.putString("extra user name to transfer",(String) request.getSecond());
                    dialog.setArguments(bundle);
                    dialog.show(fragment.getParentFragmentManager(),null);
                }
                return;
            }
            case 1: {
                RoomInfoFragment fragment = this.fragment;
                Tracker tracker = (Tracker) object;
                Intrinsics.checkNotNullParameter(fragment,"this$0");
                if (tracker != null) {
                    RoomViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.trackerUpdate.setValue(null);
                    TextView capacityView = fragment.capacityCountDisplay;
                    if (capacityView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("capacityCountDisplay");
                        throw null;
                    }
                    // The label reads current/total: with currentCapacity 3 and tracker.capacity
                    // 10, it becomes "3/10". The current count comes from the view model, not from
                    // the tracker.
                    Object[] args = new Object[2];
                    RoomViewModel viewModel2 = fragment.viewModel;
                    if (viewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    args[0] = viewModel2.currentCapacity;
                    args[1] = tracker.capacity;
                    String capacityText = String.format("%s/%s",Arrays.copyOf(args,2));
                    Intrinsics.checkNotNullExpressionValue(capacityText,"format(format, *args)");
                    capacityView.setText(capacityText);
                    TextView nameView = fragment.roomNameDisplay;
                    if (nameView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("roomNameDisplay");
                        throw null;
                    }
                    nameView.setText(tracker.name);
                    // The new name and capacity, plus the view model's current count, are written
                    // back into the fragment's arguments. Arguments are kept when a fragment is
                    // recreated, so later reads of them reflect this update. requireArguments
                    // throws if the fragment has none.
                    fragment.requireArguments().putString("extra tracker name",tracker.name);
                    fragment.requireArguments().putInt("extra tracker capacity",tracker.capacity);
                    Bundle arguments = fragment.requireArguments();
                    RoomViewModel viewModel3 = fragment.viewModel;
                    if (viewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    arguments.putInt("extra tracker current capacity",viewModel3.currentCapacity);
                }
                return;
            }
            case 0: {
                RoomInfoFragment fragment = this.fragment;
                Pair location = (Pair) object;
                Intrinsics.checkNotNullParameter(fragment,"this$0");
                if (location != null) {
                    RoomViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Clearing first keeps a redelivered location from moving the camera again.
                    viewModel.location.setValue(null);
                    TrackerViewModel trackerViewModel = fragment.trackerActivityViewModel;
                    if (trackerViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trackerActivityViewModel");
                        throw null;
                    }
                    trackerViewModel.closeDrawer();
                    fragment.dismiss();
                    TrackerViewModel trackerViewModel2 = fragment.trackerActivityViewModel;
                    if (trackerViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trackerActivityViewModel");
                        throw null;
                    }
                    // Both pair values are read through Number and passed in order as doubles to
                    // moveCamera.
                    trackerViewModel2.moveCamera(((Number) location.getFirst()).doubleValue(),((Number) location.getSecond()).doubleValue());
                }
                return;
            }
        }
    }
}
