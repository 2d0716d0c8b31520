/*
 * Handles an action that creates a view inside an ad session. Depending on the payload, it builds
 * either an editable text view, configured inline from payload fields, or a button that configures
 * itself. It then stores the view in the session's maps under the payload id and reports it to the
 * session's event listener, if there is one. An editable text view is added hidden to its
 * container. It also gets ten TextView.* handlers, each registered globally with AdRuntime and
 * also recorded in the container's handler and name lists.
 */
package ad.bridge;

import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;

import tracking.ViewType;
import events.AdEventListener;

/**
 * The session decides whether an action applies, and it also receives the created view.
 */
public class ViewCreateHandler implements ActionHandler {
    public final AdSession session;

    public ViewCreateHandler(AdSession session) {
        this.session = session;
    }

    @Override
    public void handle(ActionData actionData) {
        // Actions the session does not accept are ignored without any error.
        if (session.accepts(actionData)) {
            TextView view;
            AdSession session = this.session;
            JsonWrapper jsonWrapper = actionData.payload;
            // The view is stored in the session's maps under this id, and ViewRemoveHandler later
            // looks it up by the same id.
            int id = JsonHelper.getInt(jsonWrapper, "id");
            boolean isTextView;
            // When "editable" is true, an AdTextView is built; otherwise an AdButton is built,
            // using the device-default button style only when "button" is also true.
            if (JsonHelper.getBoolean(jsonWrapper, "editable")) {
                AdTextView adTextView = new AdTextView(session.context, actionData, id, session);
                isTextView = true;
                view = adTextView;

                JsonWrapper data = adTextView.actionData.payload;
                adTextView.adSessionId = data.optString("ad_session_id");
                // The x, y, width and height values are used below as raw pixel margins and sizes,
                // with no density scaling here.
                adTextView.viewX = JsonHelper.getInt(data, "x");
                adTextView.viewY = JsonHelper.getInt(data, "y");
                adTextView.viewWidth = JsonHelper.getInt(data, "width");
                adTextView.viewHeight = JsonHelper.getInt(data, "height");
                adTextView.fontFamily = JsonHelper.getInt(data, "font_family");
                adTextView.fontStyle = JsonHelper.getInt(data, "font_style");
                adTextView.fontSize = JsonHelper.getInt(data, "font_size");
                adTextView.backgroundColor = data.optString("background_color");
                adTextView.fontColor = data.optString("font_color");
                adTextView.text = data.optString("text");
                adTextView.alignX = JsonHelper.getInt(data, "align_x");
                adTextView.alignY = JsonHelper.getInt(data, "align_y");
                // stays hidden until a TextView.set_visible action arrives
                adTextView.setVisibility(4);
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(adTextView.viewWidth, adTextView.viewHeight);
                // With gravity 0, FrameLayout places the child at its top and left margins, so x
                // and y are offsets from the container's top-left corner.
                params.setMargins(adTextView.viewX, adTextView.viewY, 0, 0);
                params.gravity = 0;
                adTextView.container.addView(adTextView, params);

                // Family codes 0 to 3 select default, serif, sans-serif and monospace; any other
                // code keeps the view's current typeface.
                switch (adTextView.fontFamily) {
                    case 0:
                        adTextView.setTypeface(Typeface.DEFAULT);
                        break;
                    case 1:
                        adTextView.setTypeface(Typeface.SERIF);
                        break;
                    case 2:
                        adTextView.setTypeface(Typeface.SANS_SERIF);
                        break;
                    case 3:
                        adTextView.setTypeface(Typeface.MONOSPACE);
                        break;
                }

                // The style is applied to the typeface chosen above, so the family must be set
                // first. For example, family 3 with style 1 gives bold monospace. Codes outside 0
                // to 3 leave the style unchanged.
                switch (adTextView.fontStyle) {
                    case 0:
                        adTextView.setTypeface(adTextView.getTypeface(), Typeface.NORMAL);
                        break;
                    case 1:
                        adTextView.setTypeface(adTextView.getTypeface(), Typeface.BOLD);
                        break;
                    case 2:
                        adTextView.setTypeface(adTextView.getTypeface(), Typeface.ITALIC);
                        break;
                    case 3:
                        adTextView.setTypeface(adTextView.getTypeface(), Typeface.BOLD_ITALIC);
                        break;
                }

                adTextView.setText(adTextView.text);
                // TextView.setTextSize with a single value treats it as scaled pixels, so
                // font_size is taken in sp.
                adTextView.setTextSize(adTextView.fontSize);
                // The horizontal and vertical alignment codes are converted separately and
                // combined into one gravity value.
                adTextView.setGravity(adTextView.toGravity(true, adTextView.alignX)
                        | adTextView.toGravity(false, adTextView.alignY));
                // A missing color key yields an empty string, which skips the call and leaves the
                // view's default color.
                if (!adTextView.backgroundColor.equals("")) {
                    adTextView.setBackgroundColor(SdkUtils.parseColor(adTextView.backgroundColor));
                }
                if (!adTextView.fontColor.equals("")) {
                    adTextView.setTextColor(SdkUtils.parseColor(adTextView.fontColor));
                }

                // Each handler is registered globally under its action name and also appended to
                // the container's handler list.
                TextViewSetVisibleHandler setVisibleHandler = new TextViewSetVisibleHandler(adTextView);
                AdRuntime.registerHandler("TextView.set_visible", setVisibleHandler);
                adTextView.container.handlers.add(setVisibleHandler);
                TextViewSetBoundsHandler setBoundsHandler = new TextViewSetBoundsHandler(adTextView);
                AdRuntime.registerHandler("TextView.set_bounds", setBoundsHandler);
                adTextView.container.handlers.add(setBoundsHandler);
                TextViewSetFontColorHandler setFontColorHandler = new TextViewSetFontColorHandler(adTextView);
                AdRuntime.registerHandler("TextView.set_font_color", setFontColorHandler);
                adTextView.container.handlers.add(setFontColorHandler);
                TextViewSetBackgroundColorHandler setBackgroundColorHandler =
                        new TextViewSetBackgroundColorHandler(adTextView);
                AdRuntime.registerHandler("TextView.set_background_color", setBackgroundColorHandler);
                adTextView.container.handlers.add(setBackgroundColorHandler);
                TextViewSetTypefaceHandler setTypefaceHandler = new TextViewSetTypefaceHandler(adTextView);
                AdRuntime.registerHandler("TextView.set_typeface", setTypefaceHandler);
                adTextView.container.handlers.add(setTypefaceHandler);
                TextViewSetFontSizeHandler setFontSizeHandler = new TextViewSetFontSizeHandler(adTextView);
                AdRuntime.registerHandler("TextView.set_font_size", setFontSizeHandler);
                adTextView.container.handlers.add(setFontSizeHandler);
                TextViewSetFontStyleHandler setFontStyleHandler = new TextViewSetFontStyleHandler(adTextView);
                AdRuntime.registerHandler("TextView.set_font_style", setFontStyleHandler);
                adTextView.container.handlers.add(setFontStyleHandler);
                TextViewGetTextHandler getTextHandler = new TextViewGetTextHandler(adTextView);
                AdRuntime.registerHandler("TextView.get_text", getTextHandler);
                adTextView.container.handlers.add(getTextHandler);
                TextViewSetTextHandler setTextHandler = new TextViewSetTextHandler(adTextView);
                AdRuntime.registerHandler("TextView.set_text", setTextHandler);
                adTextView.container.handlers.add(setTextHandler);
                TextViewAlignHandler alignHandler = new TextViewAlignHandler(adTextView);
                AdRuntime.registerHandler("TextView.align", alignHandler);
                adTextView.container.handlers.add(alignHandler);
                // The names are appended in the same order as the handlers above, so each new name
                // sits at the same position as its handler.
                adTextView.container.handlerNames.add("TextView.set_visible");
                adTextView.container.handlerNames.add("TextView.set_bounds");
                adTextView.container.handlerNames.add("TextView.set_font_color");
                adTextView.container.handlerNames.add("TextView.set_background_color");
                adTextView.container.handlerNames.add("TextView.set_typeface");
                adTextView.container.handlerNames.add("TextView.set_font_size");
                adTextView.container.handlerNames.add("TextView.set_font_style");
                adTextView.container.handlerNames.add("TextView.get_text");
                adTextView.container.handlerNames.add("TextView.set_text");
                adTextView.container.handlerNames.add("TextView.align");
            } else {
                AdButton adButton;
                if (JsonHelper.getBoolean(jsonWrapper, "button")) {
                    adButton = new AdButton(session.context, android.R.style.Widget_DeviceDefault_Button,
                            actionData, id, session);
                } else {
                    adButton = new AdButton(session.context, actionData, id, session);
                }
                isTextView = false;
                view = adButton;
                // A button sets itself up in initialize, while the text view above was configured
                // here.
                adButton.initialize();
            }
            // The flag stored below records which typed map holds the view, so removal knows where
            // to look.
            if (isTextView) {
                session.textViews.put(id, (AdTextView) view);
            } else {
                session.buttons.put(id, (AdButton) view);
            }
            session.views.put(id, view);
            session.textViewFlags.put(id, Boolean.valueOf(isTextView));
            // A RuntimeException from the listener is ignored, so the view stays stored in the
            // session even if registration fails.
            AdEventListener adEventListener = session.eventListener;
            if (adEventListener != null) {
                try {
                    adEventListener.registerView(view, ViewType.OTHER, null);
                } catch (RuntimeException ignored) {
                }
            }
        }
    }
}
