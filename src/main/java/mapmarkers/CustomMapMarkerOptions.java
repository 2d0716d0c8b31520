package mapmarkers;

import d3.v0_2;

import app.model.UserLocation;
import e4.e_2;

public final class CustomMapMarkerOptions {

    public UserLocation userLocation;
    public e_2 markerOptions;

    public CustomMapMarkerOptions(UserLocation userLocation, e_2 markerOptions) {
        this.userLocation = userLocation;
        this.markerOptions = markerOptions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof CustomMapMarkerOptions)) {
                return false;
            }
            CustomMapMarkerOptions customMapMarkerOptions = (CustomMapMarkerOptions) obj;
            if (!v0_2.b(this.userLocation, customMapMarkerOptions.userLocation)) {
                return false;
            }
            if (!v0_2.b(this.markerOptions, customMapMarkerOptions.markerOptions)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Both fields are dereferenced, so either being null makes hashing throw; the constructor
        // does not check them.
        return (this.userLocation.hashCode() * 31) + this.markerOptions.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CustomMapMarkerOptions(userLocation=");
        stringBuilder.append(this.userLocation);
        stringBuilder.append(", markerOptions=");
        stringBuilder.append(this.markerOptions);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
