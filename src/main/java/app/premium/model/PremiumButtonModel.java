package app.premium.model;

/**
 * One subscription button of the upgrade screen. The message and the button text start as given
 * and are replaced once billing has the price.
 */
public final class PremiumButtonModel {
    public final String title;
    /**
     * message and buttonText are the only mutable fields, so the price can be written in after
     * construction.
     */
    public String message;
    public String buttonText;
    public final String tag;
    public final int color;
    public final int icon;

    public PremiumButtonModel(String title, String message, String buttonText, String tag, int color, int icon) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.tag = tag;
        this.color = color;
        this.icon = icon;
    }
}
