/*
 * Holds a geographic position as whole microdegrees of latitude and longitude plus an integer
 * accuracy, and moves it between processes through Parcel or Java serialization. Degree values are
 * scaled by one million and truncated on the way in and scaled by 1e-6 on the way out. distanceTo
 * gives a great-circle distance in metres from the two coordinate pairs. equals, hashCode,
 * toString and clone use all three fields.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GeoPoint implements Parcelable, Serializable, Cloneable {
    public static final Creator<GeoPoint> CREATOR = new Creator<GeoPoint>() {
        @Override
        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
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

    public GeoPoint(double latitude, double longitude) {
        this.latitudeE6 = 0;
        this.longitudeE6 = 0;
        this.accuracy = 0;
        // The cast truncates toward zero: 12.3456789 becomes 12345678, and -0.0000009 becomes 0.
        this.latitudeE6 = (int) (latitude * 1000000.0d);
        this.longitudeE6 = (int) (longitude * 1000000.0d);
    }

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = 0;
        this.longitudeE6 = 0;
        this.accuracy = 0;
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public GeoPoint(int latitudeE6, int longitudeE6, int accuracy) {
        this.latitudeE6 = 0;
        this.longitudeE6 = 0;
        this.accuracy = 0;
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
        this.accuracy = accuracy;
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
        // Multiplying by pi/180 and dividing by one million turns microdegrees into radians.
        double lat1 = (this.latitudeE6 * 0.017453292f) / 1000000.0d;
        double lon1 = (this.longitudeE6 * 0.017453292f) / 1000000.0d;
        double lat2 = (geoPoint.getLatitudeE6() * 0.017453292f) / 1000000.0d;
        double lon2 = (geoPoint.getLongitudeE6() * 0.017453292f) / 1000000.0d;
        // Takes the dot product of the two points as unit vectors, the arc cosine of that gives
        // the central angle, and the angle times the equatorial radius 6378137 m is truncated to
        // whole metres. Two equator points one degree apart give about 0.0174533 × 6378137 ≈
        // 111319. Accuracy plays no part. If rounding pushes the sum above 1, acos returns NaN and
        // the cast yields 0.
        return (int) (Math.acos((Math.cos(lat1) * Math.cos(lon1) * Math.cos(lat2) * Math.cos(lon2)) + (Math.cos(lat1) * Math.sin(lon1) * Math.cos(lat2) * Math.sin(lon2)) + (Math.sin(lat1) * Math.sin(lat2))) * 6378137.0d);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // The class must match exactly, so an instance of a subclass never equals a GeoPoint.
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

    public int hashCode() {
        // Combines the same three fields that equals compares, so points that are equal always
        // hash alike.
        return (((this.latitudeE6 * 17) + this.longitudeE6) * 37) + this.accuracy;
    }

    public double getLatitude() {
        return this.latitudeE6 * 1.0E-6d;
    }

    public double getLongitude() {
        return this.longitudeE6 * 1.0E-6d;
    }

    public void setLatitudeE6(int latitudeE6) {
        this.latitudeE6 = latitudeE6;
    }

    public void setLongitudeE6(int longitudeE6) {
        this.longitudeE6 = longitudeE6;
    }

    public String toString() {
        return this.latitudeE6 + "," + this.longitudeE6 + "," + this.accuracy;
    }

    public GeoPoint clone() {
        // Builds the copy through the constructor instead of Object.clone, so no
        // CloneNotSupportedException can arise.
        return new GeoPoint(this.latitudeE6, this.longitudeE6, this.accuracy);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here must match the reads in the Parcel constructor: latitude, then
        // longitude, then accuracy.
        parcel.writeInt(this.latitudeE6);
        parcel.writeInt(this.longitudeE6);
        parcel.writeInt(this.accuracy);
    }
}
