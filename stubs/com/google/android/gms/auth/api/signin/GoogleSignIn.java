// Stand-in for Google Sign-In (play-services-auth): a plain stand-in. The sign-in step is the
// stand-in SignInHubActivity (an email form); the account it returns is read from the activity
// result and kept, in the app's preferences, as the last signed-in account until signOut.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final String PREFERENCES = "com.google.android.gms.signin";
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The account in a sign-in result; a result without one (cancelled) fails. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Every failure, a null intent too, fails with the cancelled status here. Play services
        // reports the failing status the sign-in result carries.
        GoogleSignInAccount account = GoogleSignInAccount.fromIntent(data);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(account);
    }

    /**
     * Stand-in only: the activity result the sign-in step gives when the user picks the account
     * with this email, for the options in the sign-in intent; the account becomes the last
     * signed-in one. SignInHubActivity's form uses it, and a test may call it to sign in without
     * the form (then hand the result to the activity that launched the sign-in intent).
     */
    public static Intent signInResult(Context context, Intent signInIntent, String email) {
        GoogleSignInAccount account = GoogleSignInAccount.forEmail(email,
                signInIntent.getBooleanExtra(SignInHubActivity.EXTRA_ID_TOKEN_REQUESTED, false),
                signInIntent.getStringExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID));
        Intent result = account.toIntent();
        SharedPreferences.Editor editor = preferences(context).edit().clear();
        for (String key : result.getExtras().keySet()) editor.putString(key, result.getStringExtra(key));
        editor.commit();
        return result;
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences preferences = preferences(context);
        String id = preferences.getString(GoogleSignInAccount.EXTRA_ID, null);
        if (id == null) return null;
        return new GoogleSignInAccount(id, preferences.getString(GoogleSignInAccount.EXTRA_EMAIL, null),
                preferences.getString(GoogleSignInAccount.EXTRA_ID_TOKEN, null));
    }

    static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
