// Stand-in for AMap search SDK: the answer to a forward geocoding query (the app never asks one).
package com.amap.api.services.geocoder;

/**
 * Empty here; AMap's result carries the query and the geocoded address list.
 */
public class GeocodeResult {
}
