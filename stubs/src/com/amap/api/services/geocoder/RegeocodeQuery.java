// Stand-in for AMap search SDK: a reverse geocoding query.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    /**
     * Radius and coordinate type are ignored here; AMap sends both with the query.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) { this.point = point; }
}
