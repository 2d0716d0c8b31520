package locationhistory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.paging.LoadState;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;
import app.filter.datetime.DateTimeViewModel;
import app.model.UserAndUid;
import app.policy.DispatchingClickListener;
import app.policy.ResultObserver;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

import common.AddressResolver;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import minodor.SwitchCheckedListener;

import valnotia.studios.papanam.R;

/**
 * The recorded positions of a room member: a member picker, the paged positions with their time
 * span and place, locate, auto refresh, the date filter and the info button.
 * Arguments: "extra tracker id", "extra room is premium", "extra room owned".
 */
public final class LocationHistoryFragment extends FullScreenDialogFragment {

    public LocationHistoryViewModel viewModel;
    public DateTimeViewModel filterByDateTimeDialogFragmentViewModel;
    public boolean isRoomOwned;
    public boolean isRoomPremium;
    public Spinner userSpinner;
    public UserSpinnerAdapter userSpinnerAdapter;
    public RecyclerView locationHistoryRecyclerView;
    public LocationHistoryRecyclerAdapter locationHistoryAdapter;
    public View loadingView;
    public View nothingFoundLayout;

    public LocationHistoryFragment() {
        super(R.layout.location_history_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String trackerId = args.getString("extra tracker id");
        isRoomPremium = args.getBoolean("extra room is premium");
        // The info button offers the upgrade to the owner of a room that is not premium (history
        // is recorded for premium rooms only); everyone else gets the explanation.
        isRoomOwned = args.getBoolean("extra room owned") && !isRoomPremium;

        AnalyticsBuilder builder = new AnalyticsBuilder(new ContextHolder(requireContext()), null);
        // The view model can still hold the room and member of an earlier opening, hence the
        // trackerId check below.
        viewModel = builder.getLocationHistoryViewModel();
        filterByDateTimeDialogFragmentViewModel = builder.getDateTimeViewModel();

        userSpinner = view.findViewById(R.id.locationHistoryUserSpinner);
        locationHistoryRecyclerView = view.findViewById(R.id.locationHistoryRecyclerView);
        loadingView = view.findViewById(R.id.locationHistoryLoadingView);
        nothingFoundLayout = view.findViewById(R.id.nothingFoundLayout);
        SwitchCompat autoRefreshSwitch = view.findViewById(R.id.autoRefreshSwitch);

        // Another room's history is not shown: its member is picked anew
        if (trackerId != null && !trackerId.equals(viewModel.trackerId)) {
            viewModel.trackerId = trackerId;
            // With no member set, showUsers falls back to the first member of the new room.
            viewModel.userId = null;
        }

        // The members of the room, as the room screen hands them over (uid and name)
        userSpinnerAdapter = new UserSpinnerAdapter(requireContext(), new ArrayList<>());
        userSpinner.setAdapter(userSpinnerAdapter);
        viewModel.users.observe(getViewLifecycleOwner(), this::showUsers);
        userSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // selectUser ignores the member already shown, so a selection made in code does
                // not reload twice.
                selectUser(userSpinnerAdapter.users.get(position).uid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        locationHistoryAdapter = new LocationHistoryRecyclerAdapter(viewModel, new AddressResolver());
        locationHistoryRecyclerView.setAdapter(locationHistoryAdapter);
        locationHistoryRecyclerView.addOnScrollListener(new LocationHistoryScrollListener(this));
        locationHistoryAdapter.addLoadStateListener(states -> {
            // Any state other than a running refresh ends the indicator; an error also counts and,
            // with nothing loaded, shows the empty layout.
            if (!(states.getRefresh() instanceof LoadState.Loading)) {
                viewModel.loaded();
                boolean empty = locationHistoryAdapter.getItemCount() == 0;
                locationHistoryRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                nothingFoundLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
            return Unit.INSTANCE;
        });
        viewModel.history.observe(getViewLifecycleOwner(),
                data -> locationHistoryAdapter.submitData(getViewLifecycleOwner().getLifecycle(), data));
        viewModel.isLoading.observe(getViewLifecycleOwner(),
                loading -> loadingView.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        viewModel.coordinates.observe(getViewLifecycleOwner(), new ResultObserver(this, builder, 4));

        // Set before the listener is attached, so restoring the choice fires no change.
        autoRefreshSwitch.setChecked(viewModel.autoRefresh);
        autoRefreshSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this, 1));
        view.findViewById(R.id.locationHistoryFilterButton).setOnClickListener(new DialogActionClickListener(this, 14));
        view.findViewById(R.id.locationHistoryInfoButton).setOnClickListener(new DispatchingClickListener(this, 17));

        // With auto refresh, the first recording heard loads the list; otherwise the list loads
        // once now.
        if (viewModel.autoRefresh) {
            viewModel.subscribe();
        } else {
            viewModel.reload();
        }
    }

    /**
     * Puts the members into the picker and keeps the member shown; when that member is not among
     * them (first opening, another room, a member who left), the first one is shown.
     */
    private void showUsers(List<UserAndUid> members) {
        List<UserAndUid> users = userSpinnerAdapter.users;
        users.clear();
        if (members != null) {
            users.addAll(members);
        }
        userSpinnerAdapter.notifyDataSetChanged();
        int selected = -1;
        // When several entries share the uid, the last one is selected.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).uid.equals(viewModel.userId)) {
                selected = i;
            }
        }
        if (selected >= 0) {
            // This fires onItemSelected, whose selectUser finds the same userId and does nothing.
            userSpinner.setSelection(selected);
        } else if (!users.isEmpty()) {
            userSpinner.setSelection(0);
            // Selected directly as well, since the spinner fires no callback when position 0 is
            // already selected.
            selectUser(users.get(0).uid);
        }
    }

    /** Shows the history of another member, from its newest recording. */
    private void selectUser(String userId) {
        if (!userId.equals(viewModel.userId)) {
            viewModel.userId = userId;
            // Forced active so the reload runs now instead of being left as pendingReload.
            viewModel.isActive = true;
            if (viewModel.autoRefresh) {
                viewModel.subscribe();
            } else {
                viewModel.reload();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops listening to new recordings when the view goes; the next opening subscribes again.
        viewModel.stopLoading();
    }
}
