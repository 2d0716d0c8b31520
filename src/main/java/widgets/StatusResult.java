/*
 * Immutable outcome of an operation: a success flag with an optional message and cause. SUCCESS is
 * one shared instance with neither set, while the two factories build failures that differ only in
 * whether a cause is attached.
 */
package widgets;

public class StatusResult {

    public static final StatusResult SUCCESS = new StatusResult(true, null, null);

    public final boolean success;
    public final String message;
    public final Throwable throwable;

    public StatusResult(final boolean success, final String message, final Throwable throwable) {
        this.success = success;
        this.message = message;
        this.throwable = throwable;
    }

    public static StatusResult failureWithCause(final String message, final Throwable throwable) {
        return new StatusResult(false, message, throwable);
    }

    public static StatusResult failure(final String message) {
        return new StatusResult(false, message, null);
    }

    public String getMessage() {
        return this.message;
    }
}
