/*
 * Declares a source that yields string results asynchronously, along with a label and listener
 * registration.
 */
package callbacks;

import async.AsyncResult;

public interface ResultSource {

    AsyncResult<String> getResults();

    String getLabel();

    void registerListener(Receiver receiver);

    interface Receiver {}
}
