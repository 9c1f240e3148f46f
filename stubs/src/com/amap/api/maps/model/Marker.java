// Stand-in for AMap 3D map SDK: a marker on the map (its position is kept; it is never drawn).
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final AMap map;
    private LatLng position;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
    }

    public LatLng getPosition() { return position; }

    public void setPositionByPixels(int x, int y) { position = map.getProjection().fromScreenLocation(new Point(x, y)); }

    public void setZIndex(float zIndex) { }

    public void showInfoWindow() { }

    public void setAnimation(Animation animation) { }

    /**
     * Never animates, so always false.
     */
    public boolean startAnimation() { return false; }
}
