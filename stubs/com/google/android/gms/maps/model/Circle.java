// Stand-in for Google Maps' circle (see SupportMapFragment): keeps its centre and radius.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> onMap;
    private LatLng center;
    private double radius;

    /** Made by GoogleMap.addCircle; onMap is the map's list of circles. */
    public Circle(CircleOptions options, List<Circle> onMap) {
        this.onMap = onMap;
        center = options.center;
        radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void remove() {
        onMap.remove(this);
    }
}
