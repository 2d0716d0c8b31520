/*
 * One Observer class serves two LiveData streams of the fragment, chosen by the kind given at
 * construction. Kind 0 receives a list of users: it clears the view model's users value, replaces
 * the spinner adapter's contents with the list and tells the spinner to redraw. Any other kind
 * receives paging data and submits it to the notification adapter, tied to the fragment's view
 * lifecycle.
 */
package app.locationevents;

import android.widget.BaseAdapter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingDataAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LiveDataObserver implements Observer {
    public final int kind;
    public final LocationEventNotificationFragment owner;

    public LiveDataObserver(LocationEventNotificationFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // Any kind other than 0 takes the paging branch, so a value of the wrong type for its kind
        // fails at the cast.
        switch (kind) {
            case 0: {
                LocationEventNotificationFragment owner = this.owner;
                List users = (List) value;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Only a non-null list is applied; a null value leaves the spinner and the view
                // model untouched.
                if (users != null) {
                    LocationEventViewModel viewModel = owner.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.users.setValue(null);
                    UsersSpinnerAdapter adapterToClear = owner.usersSpinnerAdapter;
                    if (adapterToClear == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("usersSpinnerAdapter");
                        throw null;
                    }
                    // Clearing and then adding all entries replaces the contents inside the same
                    // list object the adapter reads; an empty list leaves the spinner with no
                    // entries.
                    adapterToClear.users.clear();
                    UsersSpinnerAdapter adapterToFill = owner.usersSpinnerAdapter;
                    if (adapterToFill == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("usersSpinnerAdapter");
                        throw null;
                    }
                    adapterToFill.users.addAll(users);
                    BaseAdapter adapterToNotify = owner.usersSpinnerAdapter;
                    if (adapterToNotify == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("usersSpinnerAdapter");
                        throw null;
                    }
                    adapterToNotify.notifyDataSetChanged();
                }
                return;
            }
            default: {
                LocationEventNotificationFragment owner = this.owner;
                PagingData pagingData = (PagingData) value;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                PagingDataAdapter notificationAdapter = owner.locationEventNotificationAdapter;
                if (notificationAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("locationEventNotificationAdapter");
                    throw null;
                }

                LifecycleOwner viewLifecycleOwner = owner.getViewLifecycleOwner();
                Lifecycle lifecycle = viewLifecycleOwner.getLifecycle();

                Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner.lifecycle");
                Intrinsics.checkNotNullExpressionValue(pagingData, "it");
                // Submitting with the view lifecycle ties collection of this paging data to that
                // lifecycle, and a later submission replaces the previous one.
                notificationAdapter.submitData(lifecycle, pagingData);
                return;
            }
        }
    }
}
