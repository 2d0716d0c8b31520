package model;

/**
 * A distance in kilometres with the label that follows it, as in "2.5 km" then " from home".
 */
public final class LocationSummary {
    private final double distance;
    private final String label;

    /**
     * Nothing is checked here; a null label is stored as given.
     */
    public LocationSummary(double distance, String label) {
        this.distance = distance;
        this.label = label;
    }

    public double getDistance() {
        return distance;
    }

    public String getLabel() {
        return label;
    }
}
