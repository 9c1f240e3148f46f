// Stand-in for AMap 3D map SDK: options of a marker to add.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    /**
     * Ignored in this stub, unlike AMap, which keeps the anchor with the options.
     */
    public MarkerOptions anchor(float u, float v) { return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { return this; }
    public MarkerOptions visible(boolean visible) { return this; }
    public MarkerOptions draggable(boolean draggable) { return this; }
}
