/*
 * Always serializes the view hierarchy in the background. On the main thread it sends the result
 * once to each listed session that is not newer than the snapshot and not already in state 3, then
 * advances the task queue.
 */
package tasks;

import bridge.ScriptBridge;

import java.util.HashSet;

import org.json.JSONObject;

import publish.PublishState;

import registry.SessionRegistry;

import session.Session;

public class ViewHierarchyTask extends HierarchyPublishTask {

    public ViewHierarchyTask(TaskParams params, HashSet<String> _accessibilityIds,
                      JSONObject _traversedViewHierarchy, long _timestamp) {
        super(params, _accessibilityIds, _traversedViewHierarchy, _timestamp);
    }

    @Override
    public void onPostExecute(Object _result) {
        deliverResult((String)_result);
    }

    @Override
    public void deliverResult(String _result) {
        SessionRegistry mCurrentGpCountersMap = SessionRegistry.instance;
        if (mCurrentGpCountersMap != null) {
            for (Session gpCounter : mCurrentGpCountersMap.getSessions()) {
                if (accessibilityIds.contains(gpCounter.id)) {
                    final PublishState viewHierarchyLogger = gpCounter.publishState;
                    // Setting state to 3 before the call makes later tasks skip this session while
                    // its state stays 3. For example, a session with lastTimestamp 50 in any other
                    // state accepts a snapshot stamped 60, and a second snapshot is then skipped.
                    if (timestamp >= viewHierarchyLogger.lastTimestamp && viewHierarchyLogger.state != 3) {
                        viewHierarchyLogger.state = 3;
                        ScriptBridge.INSTANCE.callMethod(viewHierarchyLogger.getTarget(), "setNativeViewHierarchy", _result);
                    }
                }
            }
        }

        TaskCallback callback = this.callback;
        if(callback != null) {
            TaskQueue queue = (TaskQueue) callback;
            queue.currentTask = null;
            queue.runNext();
        }
    }

    @Override
    public Object doInBackground(Object[] _objects) {
        return viewHierarchy.toString();
    }
}
