/*
 * Removes a session view named by the payload id. It takes the id out of the session's view map,
 * its flag map and the matching typed map, then asks the session to remove the view. If the view
 * map or the typed map has no entry for the id, it reports an error with the action type and id
 * instead.
 */
package ad.bridge;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

public class ViewRemoveHandler implements ActionHandler {
    public final AdSession session;

    public ViewRemoveHandler(AdSession session) {
        this.session = session;
    }

    @Override
    public void handle(ActionData actionData) {
        if (session.accepts(actionData)) {
            AdSession session = this.session;
            int id = JsonHelper.getInt(actionData.payload, "id");
            View view = session.views.remove(Integer.valueOf(id));
            // an id without a flag is looked up among the buttons and then reported as missing
            boolean isTextView = Boolean.TRUE.equals(session.textViewFlags.remove(Integer.valueOf(id)));
            Map<Integer, ?> map;
            if (isTextView) {
                map = session.textViews;
            } else {
                map = session.buttons;
            }
            TextView textView = (TextView) map.remove(Integer.valueOf(id));
            // Entries already taken out of the maps above stay removed even when this error path
            // returns.
            if (view == null || textView == null) {
                String idText = String.valueOf(id);
                AdRuntime.getController().getMessageHandler().reportError(actionData.type, idText);
                return;
            }
            session.removeView(textView);
        }
    }
}
