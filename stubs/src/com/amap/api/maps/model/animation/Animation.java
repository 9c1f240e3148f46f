// Stand-in for AMap 3D map SDK: a marker animation (never played: nothing is drawn).
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    public void setInterpolator(Interpolator interpolator) { }

    /**
     * Ignored here, unlike AMap, which keeps the duration for playback.
     */
    public void setDuration(long duration) { }
}
