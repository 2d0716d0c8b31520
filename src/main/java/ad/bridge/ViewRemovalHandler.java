/*
 * Handles an action by removing the entry under the extras' "id" from the shared views and
 * children maps, then detaching that child view, or logging the id when either map lacks it.
 */
package ad.bridge;

import android.view.View;

public class ViewRemovalHandler implements ActionHandler {
    public final TrackerActivityViewModel container;

    public ViewRemovalHandler(TrackerActivityViewModel container) {
        this.container = container;
    }

    @Override
    public void handle(ActionData data) {
        if (this.container.shouldHandle(data)) {
            int id;
            id = Bundle.getInt(data.extras, "id");
            View v = this.container.views.remove(id);
            ChildView ch = this.container.children.remove(id);
            // Both removals run before this check, so a half-registered id is still cleared from
            // whichever map held it.
            if (v == null || ch == null) {
                Logger.instance().errors().log(data.tag, id + "");
            } else {
                this.container.removeView(ch);
            }
        }
    }
}
