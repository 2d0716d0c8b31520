package app.datasource.repo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings on this device, in one SharedPreferences file. The keys callers use:
 * "is premium" (the purchase state the splash screen stores after asking billing), "policy
 * accepted", "last message sent date" (the chat's send cooldown), "current room private key", and
 * "show change user name new indicator" / "show change user photo new indicator".
 */
public final class SharedPreferenceRepo {
    public static final String PREFERENCES_NAME = "app_preferences";
    public static final String KEY_IS_PREMIUM = "is premium";
    public static final String KEY_POLICY_ACCEPTED = "policy accepted";

    public final SharedPreferences sharedPreferences;
    /** One editor kept for all writes; callers put values and then apply(). */
    public final SharedPreferences.Editor editor;
    /** Other names callers use for sharedPreferences. */
    public final SharedPreferences preferences;
    public final SharedPreferences prefs;

    public SharedPreferenceRepo(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.editor = this.sharedPreferences.edit();
        this.preferences = this.sharedPreferences;
        this.prefs = this.sharedPreferences;
    }

    /** Whether the last purchase check found an active subscription. */
    public boolean isPremium() {
        return this.sharedPreferences.getBoolean(KEY_IS_PREMIUM, false);
    }

    /** Whether the user agreed to the privacy policy. */
    public boolean isPolicyAccepted() {
        return this.sharedPreferences.getBoolean(KEY_POLICY_ACCEPTED, false);
    }

    // Other names callers use for isPremium().

    public boolean isPremiumUser() {
        return isPremium();
    }

    public boolean hasExtendedLimit() {
        return isPremium();
    }

    public boolean getPreferences() {
        return isPremium();
    }

    public boolean isEnabled() {
        return isPremium();
    }

    public boolean shouldShareLocation() {
        return isPremium();
    }

    public boolean isSignedIn() {
        return isPremium();
    }
}
