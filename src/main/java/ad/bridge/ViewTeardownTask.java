/*
 * When the owner's settings are enabled, flushes trace logging and drops the owner's session,
 * otherwise does nothing.
 */
package ad.bridge;

public class ViewTeardownTask implements Runnable {
    public final Owner owner;

    public ViewTeardownTask(Owner ownerObject) {
        this.owner = ownerObject;
    }

    @Override
    public void run() {
        if (this.owner.settings.enabled) {
            Logger.instance().traces().flush();
            this.owner.session = null;
        }
    }
}
