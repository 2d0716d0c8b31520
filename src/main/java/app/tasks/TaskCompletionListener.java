package app.tasks;

import coroutines.ResumableContinuation;

import playtasks.CompletionListener;
import playtasks.PendingTask;

import results.ResultKt;

/**
 * Listener that resumes the waiting continuation once the {@link PendingTask} has completed.
 * A cancelled task cancels the continuation, a failed task resumes it with the failure and
 * any other task resumes it with its result.
 * @param <TResult> The type of the result of the {@link PendingTask}.
 */
public final class TaskCompletionListener<TResult> implements CompletionListener {

    public final ResumableContinuation<Object> completionSource;

    public TaskCompletionListener(ResumableContinuation<Object> completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void onComplete(PendingTask task) {
        // The exception is checked before the cancel flag, so a task carrying an exception always
        // resumes with that failure even if it also reports cancellation.
        Exception exception = task.getException();

        if (exception == null) {
            if (task.isCanceled()) {
                // Cancels with no cause; the result is never read for a cancelled task.
                completionSource.cancel(null);
            } else {
                completionSource.resumeWith(task.getResult());
            }
        } else {
            completionSource.resumeWith(ResultKt.createFailure(exception));
        }
    }
}
