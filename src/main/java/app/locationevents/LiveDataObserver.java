package app.locationevents;

import a1.o1_2;
import a1.r1_2;

import android.widget.BaseAdapter;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.u;

import d3.v0_2;

import java.util.List;

public final class LiveDataObserver implements c0_2 {
    public final int kind;
    public final LocationEventNotificationFragment owner;

    public LiveDataObserver(LocationEventNotificationFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void a(Object it) {
        // Kind 0 receives the user list; any other kind receives paging data.
        switch (kind) {
            case 0: {
                LocationEventNotificationFragment owner = this.owner;
                List users = (List) it;
                int defaultTabIndex = LocationEventNotificationFragment.DEFAULT_TAB_INDEX;
                v0_2.g(owner, "this$0");
                // A null list leaves the current users in place.
                if (users != null) {
                    LocationEventViewModel viewModel = owner.viewModel;
                    if (viewModel == null) {
                        v0_2.m("viewModel");
                        throw null;
                    }
                    // Old history is cleared before the user list changes, so history is not shown
                    // under a different user.
                    viewModel.historyItems.l(null);
                    UsersSpinnerAdapter spinnerAdapter = owner.usersSpinnerAdapter;
                    if (spinnerAdapter == null) {
                        v0_2.m("usersSpinnerAdapter");
                        throw null;
                    }
                    spinnerAdapter.users.clear();
                    UsersSpinnerAdapter spinnerAdapter2 = owner.usersSpinnerAdapter;
                    if (spinnerAdapter2 == null) {
                        v0_2.m("usersSpinnerAdapter");
                        throw null;
                    }
                    spinnerAdapter2.users.addAll(users);
                    BaseAdapter spinnerAdapter3 = owner.usersSpinnerAdapter;
                    if (spinnerAdapter3 == null) {
                        v0_2.m("usersSpinnerAdapter");
                        throw null;
                    }
                    spinnerAdapter3.notifyDataSetChanged();
                }
                return;
            }
            default: {
                LocationEventNotificationFragment owner = this.owner;
                o1_2 pagingData = (o1_2) it;
                int defaultTabIndex = LocationEventNotificationFragment.DEFAULT_TAB_INDEX;
                v0_2.g(owner, "this$0");
                r1_2 notificationAdapter = owner.locationEventNotificationAdapter;
                if (notificationAdapter == null) {
                    v0_2.m("locationEventNotificationAdapter");
                    throw null;
                }

                // The paging data is bound to the view lifecycle, so submission stops when the
                // view is destroyed.
                androidx.fragment.app.v0_2 viewLifecycleOwner = (androidx.fragment.app.v0_2) owner.J();
                viewLifecycleOwner.c();
                u lifecycle = viewLifecycleOwner.r;

                v0_2.e(lifecycle, "viewLifecycleOwner.lifecycle");
                v0_2.e(pagingData, "it");
                notificationAdapter.k(lifecycle, pagingData);
                return;
            }
        }
    }
}
