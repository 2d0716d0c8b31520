/*
 * Declares a store keyed two ways: RunOnStartUpListener ids for loading, state, link sets,
 * completion and removal, and Path ids for events with a creation time, node state and WriteSet
 * results, with or without an update time. It also declares a time-based bulk delete and a wrapper
 * for a Callable.
 */
package db.sync;

import java.util.Set;
import java.util.concurrent.Callable;

import core.Path;
import core.WriteSet;

import node.Node;
import node.NodeKey;

import query.CachedResult;
import query.RunOnStartUpListener;

public interface SyncStore {

    <T> T runInTransaction(Callable<T> operation);

    CachedResult load(RunOnStartUpListener id);

    void setState(RunOnStartUpListener id, Node state);

    void delete(RunOnStartUpListener id);

    void deleteBefore(long time);

    void insertEvent(Path id, Node state, long createdAt);

    void insertOrReplace(Path id, Node state);

    void insertLinks(RunOnStartUpListener id, Set<NodeKey> links);

    void saveResult(Path id, WriteSet result);

    void markComplete(RunOnStartUpListener id);

    void insertResult(Path id, WriteSet result);
    /**
     * Takes the same inputs as saveResult plus an explicit updatedAt time.
     */
    void saveResultAt(Path id, WriteSet result, long updatedAt);

    void updateLinks(RunOnStartUpListener id, Set<NodeKey> toInsert, Set<NodeKey> toDelete);

    void remove(RunOnStartUpListener id);

}
