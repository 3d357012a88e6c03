// Run-time stand-in for play-services-maps' Polyline: a line added to the stand-in GoogleMap,
// kept as the PolylineOptions it was added with.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final PolylineOptions options;

    /** Stand-in only: made by GoogleMap.addPolyline. */
    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public final List<LatLng> getPoints() {
        return new ArrayList<>(options.getPoints());
    }

    public final int getColor() {
        return options.getColor();
    }

    public final float getWidth() {
        return options.getWidth();
    }
}
