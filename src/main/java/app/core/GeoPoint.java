package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Position stored as integer micro-degrees (degrees × 1,000,000) plus an accuracy value.
 */
public class GeoPoint implements Parcelable, Serializable, Cloneable {
    public static final Creator<GeoPoint> CREATOR = new Creator<GeoPoint>() {
        @Override
        public GeoPoint[] newArray(int i) {
            return new GeoPoint[i];
        }

        @Override
        public GeoPoint createFromParcel(Parcel parcel) {
            return new GeoPoint(parcel);
        }
    };
    static final long serialVersionUID = 1;
    public int accuracy;
    public int latitudeE6;
    public int longitudeE6;

    @Override
    public int describeContents() {
        return 0;
    }

    public GeoPoint(double d, double d2) {
        this.latitudeE6 = 0;
        this.longitudeE6 = 0;
        this.accuracy = 0;
        // The cast truncates toward zero, so 12.3456789 degrees becomes 12345678.
        this.latitudeE6 = (int) (d * 1000000.0d);
        this.longitudeE6 = (int) (d2 * 1000000.0d);
    }

    public GeoPoint(int i, int i2) {
        this.latitudeE6 = 0;
        this.longitudeE6 = 0;
        this.accuracy = 0;
        this.latitudeE6 = i;
        this.longitudeE6 = i2;
    }

    public GeoPoint(int i, int i2, int i3) {
        this.latitudeE6 = 0;
        this.longitudeE6 = 0;
        this.accuracy = 0;
        this.latitudeE6 = i;
        this.longitudeE6 = i2;
        this.accuracy = i3;
    }

    public GeoPoint(Parcel parcel) {
        this.latitudeE6 = 0;
        this.longitudeE6 = 0;
        this.accuracy = 0;
        this.latitudeE6 = parcel.readInt();
        this.longitudeE6 = parcel.readInt();
        this.accuracy = parcel.readInt();
    }

    public int distanceTo(GeoPoint geoPoint) {
        // 0.017453292 is π/180, turning degrees into radians.
        double d = (this.latitudeE6 * 0.017453292f) / 1000000.0d;
        double d2 = (this.longitudeE6 * 0.017453292f) / 1000000.0d;
        double d3 = (geoPoint.getLatitudeE6() * 0.017453292f) / 1000000.0d;
        double longitudeE6 = (geoPoint.getLongitudeE6() * 0.017453292f) / 1000000.0d;
        // Spherical law of cosines on a 6378137 m radius, giving whole metres. If rounding pushes
        // the acos argument past 1, the result is NaN and the cast gives 0.
        return (int) (Math.acos((Math.cos(d) * Math.cos(d2) * Math.cos(d3) * Math.cos(longitudeE6)) + (Math.cos(d) * Math.sin(d2) * Math.cos(d3) * Math.sin(longitudeE6)) + (Math.sin(d) * Math.sin(d3))) * 6378137.0d);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Only the exact class matches, so a subclass instance is never equal to a GeoPoint.
        if (obj.getClass() != GeoPoint.class) {
            return false;
        }
        GeoPoint geoPoint = (GeoPoint) obj;
        return geoPoint.latitudeE6 == this.latitudeE6 && geoPoint.longitudeE6 == this.longitudeE6 && geoPoint.accuracy == this.accuracy;
    }

    public int getLatitudeE6() {
        return this.latitudeE6;
    }

    public int getLongitudeE6() {
        return this.longitudeE6;
    }

    /**
     * Uses the same three fields as equals, so equal points hash alike.
     */
    public int hashCode() {
        return (((this.latitudeE6 * 17) + this.longitudeE6) * 37) + this.accuracy;
    }

    public double getLatitude() {
        return this.latitudeE6 * 1.0E-6d;
    }

    public double getLongitude() {
        return this.longitudeE6 * 1.0E-6d;
    }

    public void setLatitudeE6(int i) {
        this.latitudeE6 = i;
    }

    public void setLongitudeE6(int i) {
        this.longitudeE6 = i;
    }

    public String toString() {
        return this.latitudeE6 + "," + this.longitudeE6 + "," + this.accuracy;
    }

    public GeoPoint clone() {
        return new GeoPoint(this.latitudeE6, this.longitudeE6, this.accuracy);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in the Parcel constructor: latitude,
        // longitude, accuracy.
        parcel.writeInt(this.latitudeE6);
        parcel.writeInt(this.longitudeE6);
        parcel.writeInt(this.accuracy);
    }
}
