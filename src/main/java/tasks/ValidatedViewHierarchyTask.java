/*
 * Serializes a view hierarchy JSON in the background only when it differs from the last one
 * recorded on the shared HierarchyState params. Then, on the main thread, it sends the string to
 * each matching session and advances the task queue. An unchanged hierarchy yields null, which
 * TextUtils.isEmpty treats as empty, so nothing is sent but the queue still moves on.
 */
package tasks;

import android.text.TextUtils;

import bridge.ScriptBridge;

import hierarchy.HierarchyState;

import java.util.HashSet;

import json.JsonUtils;

import org.json.JSONObject;

import publish.PublishState;

import registry.SessionRegistry;

import session.Session;

public class ValidatedViewHierarchyTask extends HierarchyPublishTask {

    public ValidatedViewHierarchyTask(TaskParams _params,
                                      HashSet<String> _accessibilityIds, JSONObject mTraversedViewHierarchy,
                                      long _timestamp) {
        super(_params, _accessibilityIds, mTraversedViewHierarchy, _timestamp);
    }

    @Override
    public void onPostExecute(Object result) {
        deliverResult((String)result);
    }

    @Override
    public void deliverResult(String _result) {
        if(!TextUtils.isEmpty(_result)) {
            SessionRegistry mCurrentGpCountersMap = SessionRegistry.instance;
            if (mCurrentGpCountersMap != null) {
                for (Session gpCounter : mCurrentGpCountersMap.getSessions()) {
                    if (accessibilityIds.contains(gpCounter.id)) {
                        final PublishState viewHierarchyLogger = gpCounter.publishState;
                        // Sessions whose lastTimestamp is newer than this snapshot are skipped, so
                        // a task stamped 100 reaches a session at 100 but not one at 120.
                        if (timestamp >= viewHierarchyLogger.lastTimestamp) {
                            viewHierarchyLogger.state = 2;
                            ScriptBridge.INSTANCE.callMethod(viewHierarchyLogger.getTarget(), "setNativeViewHierarchy", _result);
                        }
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
        if(JsonUtils.isEqual(viewHierarchy, ((HierarchyState)params).lastHierarchy)) {
            return null; //if the hierarchy is the same as the previous one return nothing
        } else {
            ((HierarchyState)params).lastHierarchy = viewHierarchy;
        }
        return viewHierarchy.toString();
    }
}
