// Stand-in for Firebase Authentication: a plain stand-in, for running the app without Google's
// servers. Signing in with a Google credential makes the user of that Google account the current
// user (its uid follows from the account id in the credential's token) until signOut; the current
// user is kept in the app's preferences, as the real client keeps it across restarts. Nobody is
// signed in at first.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class FirebaseAuth {
    private static final String PREFERENCES = "com.google.firebase.auth";
    private static final String UID = "uid";
    private static Object owner;
    private static FirebaseAuth instance;
    private String memoryUid;

    public static synchronized FirebaseAuth getInstance() {
        Object app = currentApplication();
        if (instance == null || owner != app) {
            owner = app;
            instance = new FirebaseAuth();
        }
        return instance;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private SharedPreferences preferences() {
        return owner instanceof Context ? ((Context) owner).getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) : null;
    }

    public synchronized FirebaseUser getCurrentUser() {
        SharedPreferences preferences = preferences();
        String uid = preferences == null ? memoryUid : preferences.getString(UID, null);
        return uid == null ? null : new FirebaseUser(uid);
    }

    /** Signs in the Google account named in the credential's id token; a token that names none fails. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String uid;
        try {
            // Only the token's payload is read in this stub; Firebase verifies the token's
            // signature and expiry on its servers.
            String[] parts = credential.idToken.split("\\.");
            String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                    StandardCharsets.UTF_8);
            String accountId = new JSONObject(payload).getString("sub");
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(("uid:" + accountId).getBytes(StandardCharsets.UTF_8));
            uid = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)
                    .replace("-", "").replace("_", "").substring(0, 28);
        } catch (Exception e) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        synchronized (this) {
            SharedPreferences preferences = preferences();
            if (preferences == null) {
                memoryUid = uid;
            } else {
                preferences.edit().putString(UID, uid).commit();
            }
        }
        FirebaseUser user = new FirebaseUser(uid);
        // The task is already complete in this stub, unlike Firebase, which completes it later.
        return Tasks.forResult(() -> user);
    }

    public synchronized void signOut() {
        SharedPreferences preferences = preferences();
        memoryUid = null;
        if (preferences != null) preferences.edit().remove(UID).commit();
    }
}
