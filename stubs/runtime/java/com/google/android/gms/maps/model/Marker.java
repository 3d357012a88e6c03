// Run-time stand-in for play-services-maps' Marker: a marker added to the stand-in GoogleMap,
// kept as the MarkerOptions it was added with.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private final Runnable onChange;

    /** Stand-in only: made by GoogleMap.addMarker; onChange redraws the map. */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public final LatLng getPosition() {
        return options.getPosition();
    }

    public final String getTitle() {
        return options.getTitle();
    }

    public final void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        onChange.run();
    }
}
