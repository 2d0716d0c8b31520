package valnotia.studios.papanam.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.policy.PolicyDialogFragment;
import app.tracker.create.CreateTrackerDialog;
import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.main.MainActivity;
import valnotia.studios.papanam.ui.tracker.tracker.TrackerActivity;

/**
 * Drives the app as a user does: from the launcher through the policy and the sign-in to the main
 * screen and into a room, running the main looper as the app's background work comes back to it.
 */
public final class ScreenDriver {
    private ScreenDriver() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("Timed out waiting for " + what);
            Thread.sleep(10);
        }
    }

    /** The next activity the given one starts, waiting for it. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil("an activity to be started", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity the intent names, as the system does. */
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The policy dialog's view while it is shown. */
    public static View policyView(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PolicyDialogFragment) return fragment.requireView();
        }
        return null;
    }

    /**
     * From the launcher to the main screen: agrees to the policy when it is asked for and signs in
     * with the Google account of the given email when the sign-in screen shows.
     */
    public static MainActivity toMainScreen(String email) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FragmentActivity activity = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        View policy = policyView(activity);
        if (policy != null) {
            ((CheckBox) policy.findViewById(R.id.agreeCheckBox)).setChecked(true);
            policy.findViewById(R.id.agreeButton).performClick();
        }
        while (!(activity instanceof MainActivity)) {
            Intent next = nextStarted(activity);
            activity = start(next);
            View signInButton = activity.findViewById(R.id.loginButtonView);
            if (signInButton != null && shadowOf(activity).peekNextStartedActivity() == null) {
                signInButton.performClick();
                idle();
                Intent signIn = shadowOf(activity).getNextStartedActivity();
                shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, GoogleSignIn.signInResult(activity, signIn, email));
            }
        }
        return (MainActivity) activity;
    }

    /** Creates a room of that name and capacity through the main screen's create dialog. */
    public static void createRoom(MainActivity main, String name, int capacity) throws InterruptedException {
        main.findViewById(R.id.createRoomButton).performClick();
        idle();
        CreateTrackerDialog create = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CreateTrackerDialog) create = (CreateTrackerDialog) fragment;
        }
        create.trackerNameInputBox.getEditText().setText(name);
        create.trackerCapacityInputBox.getEditText().setText(String.valueOf(capacity));
        create.createButton.performClick();
        CreateTrackerDialog dialog = create;
        idleUntil("the room " + name + " to be created", () -> !dialog.isAdded());
    }

    /** Opens the room of that name from the main screen's list. */
    public static TrackerActivity openRoom(MainActivity main, String name) throws Exception {
        RecyclerView list = main.findViewById(R.id.trackersRecyclerView);
        View[] row = new View[1];
        idleUntil("the room " + name + " in the list", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (name.contentEquals(((TextView) child.findViewById(R.id.trackerNameView)).getText())) row[0] = child;
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.openRoomButton).performClick();
        return start(nextStarted(main));
    }
}
