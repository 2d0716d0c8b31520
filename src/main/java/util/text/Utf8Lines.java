/*
 * Provides a lowercase hex digit table and a helper that reads one UTF-8 line from a SourceBuffer,
 * then consumes that line's terminator.
 */
package util.text;

import buffer.SourceBuffer;

import kotlin.jvm.internal.Intrinsics;

import textutil.TextCharsets;

public final class Utf8Lines {

    /**
     * Index 0 to 15 gives the byte of the matching lowercase hex character.
     */
    public static final byte[] HEX_DIGITS;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(TextCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        HEX_DIGITS = bytes;
    }

    // Reads the line ending at newlineIndex, then skips its "\n" or "\r\n" terminator.
    public static final String readUtf8Line(SourceBuffer bufferedSource, long newlineIndex) {
        Intrinsics.checkNotNullParameter(bufferedSource, "$this$readUtf8Line");
        long skipCount;
        String string;
        // The index > 0 test stops an empty first line from reading byte -1. For "ab\r\n" with
        // index 3, byte 2 is '\r', so two bytes are read and two skipped; newlineIndex must point
        // at a '\n', which is not checked.
        if (newlineIndex > 0 && bufferedSource.getByte(newlineIndex - 1) == (byte) '\r') {
            string = bufferedSource.readString(newlineIndex - 1, TextCharsets.UTF_8);
            skipCount = 2L;
        } else {
            string = bufferedSource.readString(newlineIndex, TextCharsets.UTF_8);
            skipCount = 1L;
        }
        bufferedSource.skip(skipCount);
        return string;
    }

}
