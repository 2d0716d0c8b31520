/*
 * Static helpers: a null-checked view lookup, and maps from integer codes to limit and result
 * names.
 */
package ad.bridge;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {
    public static View findRequiredView(View view, String paramName, int id, String message) {
        Intrinsics.checkNotNullParameter(view, paramName);
        View found = view.findViewById(id);
        // The Kotlin intrinsic throws with this message when findViewById returns null.
        Intrinsics.checkNotNullExpressionValue(found, message);
        return found;
    }

    public static String toLimitName(int code) {
        switch (code) {
            case 1:
                return "LIMIT_TO_FIRST";
            case 2:
                return "LIMIT_TO_LAST";
            default:
                // Throwing null raises a NullPointerException for any code other than 1 or 2.
                throw null;
        }
    }

    public static String toResultName(int code) {
        switch (code) {
            case 1:
                return "OK";
            case 2:
                return "TRANSIENT_ERROR";
            case 3:
                return "FATAL_ERROR";
            default:
                // Unknown codes yield the text "null", not a null reference.
                return "null";
        }
    }
}
