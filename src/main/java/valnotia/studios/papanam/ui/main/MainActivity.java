package valnotia.studios.papanam.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.navigation.NavigationView;

import app.datasource.repo.FirebaseAuthRepo;
import app.main.LogoutCompleteListener;
import app.main.MainDrawerClickListener;
import app.main.MainEventObserver;
import app.main.MainFlagObserver;
import app.main.MainMenuClickListener;
import app.main.MainViewModel;
import app.main.MenuTintAction;
import app.main.SpacingDecoration;
import app.main.TrackerListUpdateAction;
import app.main.TrackerRoomAdapter;
import app.policy.DispatchingClickListener;
import app.tracker.join.JoinTrackerDialogFragment;
import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;
import app.viewmodel.MainViewModelFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import providers.RepoProviders;

import valnotia.studios.papanam.R;

/**
 * The main screen: the paged list of the user's rooms, the create and join buttons, the options
 * menu and the drawer. The work of each control lives in the app/main listeners and observers.
 */
public final class MainActivity extends AppCompatActivity {

    /** Rooms a free account may be in; premium accounts have no room limit. */
    public static final int FREE_ROOM_LIMIT = 3;

    /** How many of my rooms the room count listener reads. */
    private static final long ROOM_COUNT_LIMIT = 100L;

    /** A second back press within this time, in milliseconds, exits. */
    private static final long BACK_PRESS_INTERVAL = 2000L;

    public MainViewModel viewModel;
    /**
     * Kept as the paging adapter so the room screen's result can call refresh on it.
     */
    public PagingDataAdapter trackersRecyclerAdapter;
    // The room screen's return: the list is reloaded, as the user may have left or changed the room.
    public final ActivityResultLauncher<Intent> addRoomResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // The result code is not read, so a cancelled return also closes the waiting
                // dialog and reloads. onCreate has set the adapter by the time a result arrives.
                dismissWaitingDialogs();
                trackersRecyclerAdapter.refresh();
            });

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private long lastBackPress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ContextHolder contextHolder = new ContextHolder(this);
        AnalyticsBuilder builder = new AnalyticsBuilder(contextHolder, null);
        MainViewModelFactory factory = new MainViewModelFactory(builder.initAnalytics(),
                builder.createFirestoreRepo(), new FirebaseAuthRepo(), RepoProviders.getSharedPrefRepo(contextHolder));
        // ViewModelProvider hands a recreated activity the same MainViewModel, which is why the
        // registration below is checked for null.
        viewModel = new ViewModelProvider(this, factory).get(MainViewModel.class);

        TrackerRoomAdapter adapter = new TrackerRoomAdapter(viewModel);
        trackersRecyclerAdapter = adapter;
        RecyclerView recyclerView = findViewById(R.id.trackersRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingDecoration(1));
        recyclerView.setAdapter(adapter);
        View noRoomsView = findViewById(R.id.noRoomsView);
        adapter.addLoadStateListener((CombinedLoadStates states) -> {
            // The notice shows only once a refresh has finished with no rows. While loading, or
            // after a failed refresh (LoadState.Error), it stays hidden even with no rows.
            boolean empty = states.getRefresh() instanceof LoadState.NotLoading && adapter.getItemCount() == 0;
            noRoomsView.setVisibility(empty ? View.VISIBLE : View.GONE);
            // The listener is a Kotlin function type, so Java must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });

        findViewById(R.id.createRoomButton).setOnClickListener(new DispatchingClickListener(this, 6));
        // Joining is held to the free room limit before the dialog opens.
        findViewById(R.id.joinRoomButton).setOnClickListener(v -> checkRoomLimitThen(() -> {
            new JoinTrackerDialogFragment().show(getSupportFragmentManager(), null);
            return Unit.INSTANCE;
        }));

        drawerLayout = findViewById(R.id.mainDrawerLayout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Without an action bar in the theme the home button isn't enabled, but the toggle still
        // follows the drawer.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        drawerToggle.syncState();
        Menu drawerMenu = ((NavigationView) findViewById(R.id.mainNavigationView)).getMenu();
        drawerMenu.findItem(R.id.rateDrawerItem).setOnMenuItemClickListener(new MainDrawerClickListener(this, 0));
        drawerMenu.findItem(R.id.policyDrawerItem).setOnMenuItemClickListener(new MainDrawerClickListener(this, 1));
        drawerMenu.findItem(R.id.socialDrawerItem).setOnMenuItemClickListener(new MainDrawerClickListener(this, 2));
        drawerMenu.findItem(R.id.shareDrawerItem).setOnMenuItemClickListener(new MainDrawerClickListener(this, 3));
        drawerMenu.findItem(R.id.exitDrawerItem).setOnMenuItemClickListener(item -> {
            // Same event as a second back press within BACK_PRESS_INTERVAL.
            viewModel.exitEvent.setValue(true);
            return true;
        });

        viewModel.trackers.observe(this, new MainEventObserver(this, 0));
        viewModel.openRoomEvent.observe(this, new MainEventObserver(this, 1));
        viewModel.logoutEvent.observe(this, new MainEventObserver(this, 2));
        viewModel.exitEvent.observe(this, new MainEventObserver(this, 3));
        viewModel.policyEvent.observe(this, new MainEventObserver(this, 4));
        viewModel.upgradeDialogEvent.observe(this, new MainFlagObserver(this, 0));
        viewModel.premiumDialogEvent.observe(this, new MainFlagObserver(this, 1));
        viewModel.backPressEvent.observe(this, new MainFlagObserver(this, 2));
        viewModel.rateEvent.observe(this, new MainFlagObserver(this, 3));
        viewModel.shareEvent.observe(this, new MainFlagObserver(this, 4));

        // Keeps the room count current; every change of my rooms reloads the paged list.
        if (viewModel.myTrackersRegistration == null) {
            // Registered once per view model, not once per onCreate, so a rotation doesn't add a
            // second listener.
            viewModel.myTrackersRegistration = viewModel.firestoreRepo.listenMyTrackers(null,
                    ROOM_COUNT_LIMIT, new TrackerListUpdateAction(viewModel), null);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed only when the activity is finishing. On a configuration change the registration
        // stays with the view model and the new activity reuses it.
        if (isFinishing() && viewModel != null && viewModel.myTrackersRegistration != null) {
            viewModel.myTrackersRegistration.remove();
            // Cleared so the null check in onCreate registers again for this view model.
            viewModel.myTrackersRegistration = null;
        }
        super.onDestroy();
    }

    /**
     * Runs the action when the user may be in one more room. A free account already in
     * FREE_ROOM_LIMIT rooms gets the upgrade prompt instead. While the count is not known yet
     * (-1) the action runs: the room store checks the room itself.
     */
    public final void checkRoomLimitThen(Function0 action) {
        // Premium skips the count. For a free account a count of 3 or more prompts, while 2 runs
        // the action and so does -1, since -1 < 3.
        if (!viewModel.prefsRepo.isPremium() && viewModel.trackerCount >= FREE_ROOM_LIMIT) {
            viewModel.upgradeDialogEvent.setValue(true);
        } else {
            action.invoke();
        }
    }

    /** Removes every waiting dialog, such as the one shown while a room opens. */
    public final void dismissWaitingDialogs() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All matches are removed in one transaction, and none is fine.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if ("waiting dialog fragment".equals(fragment.getTag())) {
                transaction.remove(fragment);
            }
        }
        // commitAllowingStateLoss doesn't throw when the state is already saved; the removal may
        // then not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem upgradeItem = menu.findItem(R.id.upgradeMenuItem);
        new MenuTintAction(this).invoke(upgradeItem, R.attr.colorOnPrimary);
        upgradeItem.setOnMenuItemClickListener(new MainMenuClickListener(this, 0));
        menu.findItem(R.id.otherAppsMenuItem).setOnMenuItemClickListener(new MainMenuClickListener(this, 1));
        menu.findItem(R.id.supportMenuItem).setOnMenuItemClickListener(new MainMenuClickListener(this, 2));
        menu.findItem(R.id.communityMenuItem).setOnMenuItemClickListener(new MainMenuClickListener(this, 3));
        menu.findItem(R.id.logoutMenuItem).setOnMenuItemClickListener(item -> {
            logout();
            return true;
        });
        return true;
    }

    /** Signs out of Google; LogoutCompleteListener then signs out of the app and opens login. */
    public final void logout() {
        // The app sign-out waits for the Google sign-out to complete, whether it succeeded or
        // failed. The listener is tied to this activity and is dropped when it stops.
        GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
                .addOnCompleteListener(this, new LogoutCompleteListener(viewModel));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button first, to open or close the drawer.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press, and that press doesn't count toward exit.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        long now = System.currentTimeMillis();
        // lastBackPress starts at 0, so a first press never exits. For presses at 10000 and 11500
        // the gap is 1500 < 2000 and the app exits. At 10000 and 12000 the gap of 2000 is not
        // less, so the second press starts a new wait.
        if (now - lastBackPress < BACK_PRESS_INTERVAL) {
            viewModel.exitEvent.setValue(true);
        } else {
            lastBackPress = now;
            viewModel.backPressEvent.setValue(true);
        }
    }
}
