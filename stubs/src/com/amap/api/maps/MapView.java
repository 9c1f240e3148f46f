// Stand-in for AMap 3D map SDK (com.amap.api:3dmap): a map view that draws nothing (AMap's map needs native GL
// libraries and its tile cloud); its AMap keeps the camera, markers and the location source.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) { super(context); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MapView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) { }

    public void onResume() { }

    public void onPause() { }

    public void onSaveInstanceState(Bundle outState) { }

    /**
     * Only turns my location off, so the source gets deactivate().
     */
    public void onDestroy() {
        if (map != null) map.setMyLocationEnabled(false);
    }
}
