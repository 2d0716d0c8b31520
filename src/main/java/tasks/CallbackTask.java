/*
 * Base AsyncTask whose post-execute step runs on the main thread and hands the finished task back
 * to a TaskQueue through its callback, so the next queued task can start.
 */
package tasks;

import android.os.AsyncTask;

public abstract class CallbackTask extends AsyncTask {
    public final TaskParams params;
    public TaskCallback callback;

    public CallbackTask(TaskParams params) {
        this.params = params;
    }

    @Override
    public void onPostExecute(Object _result) {
        deliverResult((String)_result);
    }

    public void deliverResult(String _result) {
        // With no callback set, nothing is notified and the queue does not advance, and a callback
        // that is not a TaskQueue makes the cast throw.
        TaskCallback callback = this.callback;
        if(callback != null) {
            // hand control back to the queue so it can start the next task
            TaskQueue queue = (TaskQueue) callback;
            queue.currentTask = null;
            queue.runNext();
        }
    }

    public interface TaskParams {}

    public interface TaskCallback {}
}
