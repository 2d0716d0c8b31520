/*
 * Small static helpers: remove a fragment in a fresh transaction, join three strings, and append
 * three strings to a builder before logging the builder's whole content as a warning.
 */
package app.util.compat;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class AppUtils {
    /**
     * Removes the fragment through a new transaction and commits it straight away.
     */
    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        // commit() runs the removal asynchronously and throws IllegalStateException if it is
        // called after the manager's state has been saved.
        transaction.commit();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static void appendAndLogWarning(StringBuilder sb, String first, String second, String third, String tag) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        // The log message is the whole builder, so any text it held before this call is included.
        Log.w(tag, sb.toString());
    }
}
