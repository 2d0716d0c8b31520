/*
 * Calls update on the controller's app state, then returns a fresh empty JsonWrapper.
 */
package ad.bridge;

public final class JsonWrapperFactory {

    public static JsonWrapper create() {
        AdRuntime.getController().getAppState().update();
        return new JsonWrapper();
    }
}
