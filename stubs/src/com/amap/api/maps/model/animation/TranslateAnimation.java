// Stand-in for AMap 3D map SDK: a marker move animation.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    /**
     * The target is dropped here; AMap's animation moves the marker toward it.
     */
    public TranslateAnimation(LatLng target) { }
}
