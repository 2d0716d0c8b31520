package valnotia.studios.papanam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valnotia.studios.papanam.ui.ScreenDriver.idle;
import static valnotia.studios.papanam.ui.ScreenDriver.idleUntil;
import static valnotia.studios.papanam.ui.ScreenDriver.nextStarted;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import valnotia.studios.papanam.R;
import valnotia.studios.papanam.ui.login.LoginActivity;
import valnotia.studios.papanam.ui.main.MainActivity;

/** Job 2: signing in with Google; a signed-in user goes straight on. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The button must start the Google sign-in screen; checking its class catches any other
     * intent.
     */
    private static Intent pressSignIn(LoginActivity login) {
        login.findViewById(R.id.loginButtonView).performClick();
        // Runs the click's queued work before reading the started activity.
        idle();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        return signIn;
    }

    /** The sign-in screen, reached from the launcher past the policy. */
    private static LoginActivity fromLauncher() throws Exception {
        // For a signed-out user the launcher moves on to the sign-in screen once the policy is
        // agreed.
        return ScreenDriver.start(nextStarted(ScreenDriver.launch()));
    }

    @Test
    public void signingInWithGoogleOpensTheMainScreen() throws Exception {
        LoginActivity login = fromLauncher();
        Intent signIn = pressSignIn(login);

        // The result carries the account, as the Google sign-in screen would return it.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, GoogleSignIn.signInResult(login, signIn, "ann@example.com"));
        Intent next = nextStarted(login);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in screen finishes, so Back does not return to it.
        assertTrue(login.isFinishing());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // The waiting dialog is removed once sign-in completes.
        assertNull(login.getSupportFragmentManager().findFragmentByTag("waiting dialog fragment"));
    }

    @Test
    public void cancellingTheSignInShowsTheErrorAndStays() throws Exception {
        LoginActivity login = fromLauncher();
        Intent signIn = pressSignIn(login);

        // A cancelled sign-in returns no data.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        idleUntil("the error toast", () -> ShadowToast.getLatestToast() != null);

        assertFalse(login.isFinishing());
        // A cancel starts no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNotNull(login.findViewById(R.id.loginButtonView));
        assertNull(login.getSupportFragmentManager().findFragmentByTag("waiting dialog fragment"));
    }

    @Test
    public void aSignedInUserGoesStraightToTheMainScreen() throws Exception {
        LoginActivity first = fromLauncher();
        Intent signIn = pressSignIn(first);
        shadowOf(first).receiveResult(signIn, Activity.RESULT_OK, GoogleSignIn.signInResult(first, signIn, "bob@example.com"));
        // Waits until the first sign-in has reached the main screen before launching again.
        nextStarted(first);

        LoginActivity again = fromLauncher();
        Intent next = nextStarted(again);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A signed-in user never gets the sign-in layout.
        assertNull(again.findViewById(R.id.loginButtonView));
    }
}
