package app.premium.model;

import java.util.List;

/**
 * One premium benefit of the upgrade screen: its text, its box colour as "#RRGGBB" or
 * "#AARRGGBB", and the benefits listed under it, if any.
 */
public final class BenefitItemModel {
    public final String title;
    public final String color;
    /**
     * Not set by the constructor; null until something assigns it.
     */
    public List<BenefitItemModel> subBenefits;

    public BenefitItemModel(String title, String color) {
        this.title = title;
        this.color = color;
    }
}
