// Stand-in for AMap 3D map SDK: a camera move (new target, and new zoom unless NaN).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition from) {
        // Tilt and bearing always reset to 0.
        return new CameraPosition(target == null ? from.target : target, Float.isNaN(zoom) ? from.zoom : zoom, 0f, 0f);
    }
}
