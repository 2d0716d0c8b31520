/*
 * Reacts to RoomViewModel's result events for the room info screen, with kind selecting the event:
 * 0 a failed kick, 1 the room's user list, 2 the password-generation result, 3 the
 * ownership-transfer result, any other kind the copy-password flag. Event branches reset their
 * LiveData first, so redelivery to a re-subscribed observer does not repeat a toast or a copy, and
 * the reset value coming back is ignored. The password and transfer branches also remove every
 * fragment tagged "waiting dialog fragment", the tag GeneratePasswordAction shows its waiting
 * dialog under.
 */
package app.room;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import app.model.Tracker;
import app.tracker.TrackerViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class RoomResultObserver implements Observer
{
    public final int kind;
    public final RoomInfoFragment fragment;

    public RoomResultObserver(RoomInfoFragment roomInfoFragment, int kind) {
        this.kind = kind;
        this.fragment = roomInfoFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            default: {
                RoomInfoFragment fragment = this.fragment;
                // copyRoomPassword starts at FALSE, so this check passes on the first delivery; a
                // null here would throw a NullPointerException.
                Boolean copyRequested = (Boolean) object;
                Intrinsics.checkNotNullParameter(fragment,"this$0");
                Intrinsics.checkNotNullExpressionValue(copyRequested,"it");
                if (copyRequested.booleanValue()) {
                    RoomViewModel viewModel = fragment.viewModel;
                    if (viewModel != null) {
                        viewModel.copyRoomPassword.setValue(Boolean.FALSE);
                        RoomViewModel viewModel2 = fragment.viewModel;
                        if (viewModel2 != null) {
                            Tracker tracker = viewModel2.tracker;
                            if (tracker != null) {
                                TrackerViewModel trackerViewModel = fragment.trackerActivityViewModel;
                                if (trackerViewModel != null) {
                                    // Copies the loaded tracker's password. When no tracker is
                                    // loaded, the flag is still reset but nothing is copied.
                                    trackerViewModel.copyText(tracker.password);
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
                Boolean transferred = (Boolean) object;
                RoomInfoFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment,"this$0");
                // null is the cleared state, which comes back after the reset below and is
                // skipped. TRUE and FALSE both produce a toast.
                if (transferred != null) {
                    RoomViewModel viewModel = fragment.viewModel;
                    if (viewModel != null) {
                        viewModel.ownershipTransferred.setValue(null);
                        // true picks the success text, false the failure text.
                        int message = transferred.booleanValue() ? valnotia.studios.papanam.R.string.room_owner_ship_transfer_success : valnotia.studios.papanam.R.string.room_owner_ship_transfer_failed;
                        Context context = fragment.requireContext();
                        String text = fragment.getString(message);
                        Intrinsics.checkNotNullExpressionValue(text,"getString(message)");
                        Toast.makeText(context,text,Toast.LENGTH_SHORT).show();
                        FragmentManager fragmentManager = fragment.getParentFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        Iterable<Fragment> fragments = fragmentManager.getFragments();
                        Intrinsics.checkNotNullExpressionValue(fragments,"fragmentManager.fragments");
                        // Every fragment carrying the waiting tag is removed in one transaction,
                        // so several stacked waiting dialogs close together. With none present,
                        // the empty transaction is still committed.
                        for (final Fragment dialog : fragments) {
                            if (Intrinsics.areEqual(dialog.getTag(),"waiting dialog fragment")) {
                                transaction.remove(dialog);
                            }
                        }
                        transaction.commit();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    return;
                }
            }
            case 2: {
                Boolean generated = (Boolean) object;
                RoomInfoFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment,"this$0");
                if (generated != null) {
                    RoomViewModel viewModel = fragment.viewModel;
                    if (viewModel != null) {
                        viewModel.passwordGenerated.setValue(null);
                        // Same pattern as the transfer branch: clear to null, toast success or
                        // failure, then remove every waiting dialog.
                        int message = generated.booleanValue() ? valnotia.studios.papanam.R.string.new_password_generated : valnotia.studios.papanam.R.string.generating_new_password_failed;
                        Context context = fragment.requireContext();
                        String text = fragment.getString(message);
                        Intrinsics.checkNotNullExpressionValue(text,"getString(message)");
                        Toast.makeText(context,text,Toast.LENGTH_SHORT).show();
                        FragmentManager fragmentManager = fragment.getParentFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        Iterable<Fragment> fragments = fragmentManager.getFragments();
                        Intrinsics.checkNotNullExpressionValue(fragments,"fragmentManager.fragments");
                        for (final Fragment dialog : fragments) {
                            if (Intrinsics.areEqual(dialog.getTag(),"waiting dialog fragment")) {
                                transaction.remove(dialog);
                            }
                        }
                        transaction.commit();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    return;
                }
            }
            case 1: {
                // users starts as an empty list, so the first delivery submits an empty list; a
                // null would make the ArrayList copy below throw.
                List users = (List)object;
                RoomInfoFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment,"this$0");
                ListAdapter adapter = fragment.roomUsersRecyclerAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("roomUsersRecyclerAdapter");
                    throw null;
                }
                // A fresh ArrayList is submitted because ListAdapter ignores submitList when given
                // the list instance it already holds. The copy lets a list changed in place still
                // be diffed.
                adapter.submitList(new ArrayList<>(users));
                return;
            }
            case 0: {
                Boolean kickFailed = (Boolean) object;
                RoomInfoFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment,"this$0");
                Intrinsics.checkNotNullExpressionValue(kickFailed,"it");
                // Only TRUE shows the toast. Resetting to false right away makes it show once per
                // failure and ignores the false that comes back.
                if (kickFailed.booleanValue()) {
                    RoomViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.kickUserFailed.setValue(false);
                    Context context = fragment.requireContext();
                    String kickUserFail = fragment.getString(valnotia.studios.papanam.R.string.kick_user_failed);
                    Intrinsics.checkNotNullExpressionValue(kickUserFail,"getString(R.string.kick_user_failed)");
                    Toast.makeText(context,kickUserFail,Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
