package valnotia.studios.papanam.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.policy.PolicyDialogFragment;
import app.tracker.create.CreateTrackerDialog;
import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.main.MainActivity;
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;
import valnotia.studios.papanam.ui.upgradepremium.UpgradePremiumActivity;

/**
 * Drives the app as a user does: from the launcher through the policy and the sign-in to the main
 * screen and into a room, running the main looper as the app's background work comes back to it.
 */
public final class ScreenDriver {
    /**
     * Only static helpers; no instances.
     */
    private ScreenDriver() {
    }

    /** Exceptions no code caught, on the main thread (as from a main-thread coroutine) or any other. */
    private static final java.util.List<Throwable> UNCAUGHT = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    static {
        // JVM-wide: exceptions on any thread are recorded and rethrown at the next idle instead of
        // being lost. It replaces any earlier default handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> UNCAUGHT.add(error));
    }

    /** Fails with the first exception no code caught, as a device would end the app. */
    private static void rethrowUncaught() {
        // Only the first exception is reported; the list is cleared first, so one failure doesn't
        // fail every later call.
        if (UNCAUGHT.isEmpty()) return;
        Throwable first = UNCAUGHT.get(0);
        UNCAUGHT.clear();
        throw new AssertionError("Uncaught exception in the app", first);
    }

    public static void idle() {
        // Runs only tasks already due; delayed ones wait.
        shadowOf(Looper.getMainLooper()).idle();
        rethrowUncaught();
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Ten-second limit, so a condition that never holds fails with its name instead of
        // hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Advancing the clock 20 ms also runs delayed posts, which idle() would leave waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            rethrowUncaught();
            // Checked after each idle, so even a condition already true gets one looper pass
            // first.
            if (condition.getAsBoolean()) return;
            // The deadline is checked after the condition, so the last pass still counts.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("Timed out waiting for " + what);
            // Lets other threads, such as database and store callbacks, move on.
            Thread.sleep(10);
        }
    }

    /** The next activity the given one starts, waiting for it. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // A one-slot array, since the lambda can only capture effectively final locals; reading
        // the intent also removes it from the queue.
        Intent[] next = new Intent[1];
        idleUntil("an activity to be started", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity the intent names, as the system does. */
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // The intent must name its component; an implicit intent fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The policy dialog's view while it is shown. */
    public static View policyView(FragmentActivity activity) {
        // Null when the policy dialog is not shown.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PolicyDialogFragment) return fragment.requireView();
        }
        return null;
    }

    /** The launcher's intent, as the home screen sends it. */
    public static Intent launcher() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity for this package.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Starts the launcher activity and agrees to the policy when it is asked for. */
    public static FragmentActivity launch() throws Exception {
        FragmentActivity activity = start(launcher());
        View policy = policyView(activity);
        if (policy != null) {
            ((CheckBox) policy.findViewById(R.id.agreeCheckBox)).setChecked(true);
            policy.findViewById(R.id.agreeButton).performClick();
        }
        return activity;
    }

    /** Opens the upgrade screen from the main screen's menu and waits for the subscriptions' prices. */
    public static UpgradePremiumActivity upgradeScreen(MainActivity main) throws Exception {
        // The popup serves only as a Menu to fill with the main screen's options.
        android.widget.PopupMenu popup = new android.widget.PopupMenu(main, null);
        main.onCreateOptionsMenu(popup.getMenu());
        popup.getMenu().performIdentifierAction(R.id.upgradeMenuItem, 0);
        UpgradePremiumActivity screen = start(nextStarted(main));
        RecyclerView buttons = screen.findViewById(R.id.premiumButtonsRecycler);
        idleUntil("the prices", () -> {
            // Measured and laid out on every poll, so rows bound after the prices arrive become
            // child views.
            buttons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            buttons.layout(0, 0, 1080, 4000);
            // Done once there are four buttons and the fourth shows something other than "$0.00".
            return buttons.getChildCount() == 4
                    && !((TextView) buttons.getChildAt(3).findViewById(R.id.premiumButton)).getText().toString().equals("$0.00");
        });
        return screen;
    }

    /**
     * From the launcher to the main screen: agrees to the policy when it is asked for and signs in
     * with the Google account of the given email when the sign-in screen shows.
     */
    public static MainActivity toMainScreen(String email) throws Exception {
        FragmentActivity activity = launch();
        // Each pass starts whatever the current screen starts next, until the main screen is
        // reached.
        while (!(activity instanceof MainActivity)) {
            Intent next = nextStarted(activity);
            activity = start(next);
            View signInButton = activity.findViewById(R.id.loginButtonView);
            // Clicks only when the screen has not already moved on by itself, as it does for a
            // signed-in user.
            if (signInButton != null && shadowOf(activity).peekNextStartedActivity() == null) {
                signInButton.performClick();
                idle();
                Intent signIn = shadowOf(activity).getNextStartedActivity();
                // Returns the account as the Google sign-in screen would.
                shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, GoogleSignIn.signInResult(activity, signIn, email));
            }
        }
        return (MainActivity) activity;
    }

    /** Opens the room of that name from the main screen's list. */
    public static TrackerActivity openRoom(MainActivity main, String name) throws Exception {
        RecyclerView list = main.findViewById(R.id.trackersRecyclerView);
        View[] row = new View[1];
        // Only rows already created as child views are searched; with repeated names the last
        // match wins.
        idleUntil("the room " + name + " in the list", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (name.contentEquals(((TextView) child.findViewById(R.id.trackerNameView)).getText())) row[0] = child;
            }
            return row[0] != null;
        });
        // The room opens as the activity the click starts.
        row[0].findViewById(R.id.openRoomButton).performClick();
        return start(nextStarted(main));
    }

    /** Creates a room from the main screen's create dialog and waits until the dialog closes. */
    public static void createRoom(MainActivity main, String name, int capacity) throws InterruptedException {
        main.findViewById(R.id.createRoomButton).performClick();
        idle();
        CreateTrackerDialog create = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The last create dialog found; none shown fails below with a null pointer.
            if (fragment instanceof CreateTrackerDialog) create = (CreateTrackerDialog) fragment;
        }
        create.trackerNameInputBox.getEditText().setText(name);
        create.trackerCapacityInputBox.getEditText().setText(String.valueOf(capacity));
        create.createButton.performClick();
        // The dialog closing marks the room as created.
        idleUntil("the room " + name + " to be created", () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CreateTrackerDialog) return false;
            }
            return true;
        });
    }

    /** The next service the app asks to start, waiting for it. */
    public static Intent nextStartedService() throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        // Reading the service intent removes it from the queue.
        idleUntil("a service to be started", () -> (next[0] = app.getNextStartedService()) != null);
        return next[0];
    }

    /** Runs the service the intent names, as the system does on a start request. */
    public static <T extends Service> T runService(Intent intent) throws Exception {
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        @SuppressWarnings("unchecked")
        org.robolectric.android.controller.ServiceController<? extends Service> controller =
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
        // Kept so stopRequestedServices can destroy it when the app asks.
        RUNNING.add(controller);
        // Unchecked: the caller's type must match the service the intent names.
        T service = (T) controller.get();
        idle();
        return service;
    }

    private static final java.util.List<org.robolectric.android.controller.ServiceController<? extends Service>> RUNNING = new java.util.ArrayList<>();

    /** Stops, as the system does, the running services (started by runService) that the app has asked to stop. */
    public static void stopRequestedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent stop;
        // Drains every stop request; each one destroys all running services of that class.
        while ((stop = app.getNextStoppedService()) != null) {
            for (java.util.Iterator<org.robolectric.android.controller.ServiceController<? extends Service>> it = RUNNING.iterator(); it.hasNext(); ) {
                org.robolectric.android.controller.ServiceController<? extends Service> controller = it.next();
                if (controller.get().getClass().getName().equals(stop.getComponent().getClassName())) {
                    controller.destroy();
                    it.remove();
                }
            }
        }
        idle();
    }

    /** A GPS fix at the given place, now, fed to the device's location manager. */
    public static void locationFix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A 5 m accuracy.
        location.setAccuracy(5f);
        // Both the wall-clock time and the elapsed-realtime stamp are set, so the fix is current
        // by either clock.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    /**
     * Signs in, creates a room of three from the main screen and opens it; runs the location
     * sharing service the room screen asks for and feeds it a first fix at the given place.
     */
    public static TrackerActivity roomWithMyFirstFix(String email, String room, double latitude, double longitude) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = toMainScreen(email);
        createRoom(main, room, 3);
        TrackerActivity tracker = openRoom(main, room);
        runService(nextStartedService());
        locationFix(latitude, longitude);
        // The view model's userName is set once the fix has come through.
        idleUntil("my marker on the map", () -> tracker.viewModel.userName != null);
        return tracker;
    }
}
