package d3;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's Intrinsics under the short name and member names a release build gave them; each
 * member hands on to the real one.
 */
public final class v0_2 {

    private v0_2() {
    }

    /** areEqual */
    public static boolean b(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** checkNotNull */
    public static void d(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** checkNotNullExpressionValue */
    public static void e(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNullParameter */
    public static void g(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** stringPlus */
    public static String l(String text, Object other) {
        return Intrinsics.stringPlus(text, other);
    }

    /** throwUninitializedPropertyAccessException */
    public static void m(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
