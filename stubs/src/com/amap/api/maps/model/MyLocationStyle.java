// Stand-in for AMap 3D map SDK: how "my location" would be drawn (nothing is drawn).
package com.amap.api.maps.model;

public class MyLocationStyle {
    /**
     * Every setter here is ignored; AMap keeps each value for drawing the location.
     */
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { return this; }
    public MyLocationStyle anchor(float u, float v) { return this; }
    public MyLocationStyle myLocationType(int type) { return this; }
    public MyLocationStyle strokeColor(int color) { return this; }
    public MyLocationStyle radiusFillColor(int color) { return this; }
    public MyLocationStyle strokeWidth(float width) { return this; }
}
