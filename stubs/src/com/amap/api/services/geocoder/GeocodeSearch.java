// Stand-in for AMap search SDK: reverse geocoding answered by the device's own Android Geocoder, on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) { this.context = context; }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    /**
     * The Geocoder lookup blocks the calling thread, and only the callback is posted to the main
     * thread, whereas AMap's getFromLocationAsyn does the lookup off the caller's thread.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        String formatAddress = null;
        int code = 1000;
        try {
            List<Address> found = Geocoder.isPresent() ? new Geocoder(context).getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1) : null;
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) formatAddress = found.get(0).getAddressLine(0);
        } catch (Exception e) {
            code = 1804;
        }
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(formatAddress));
        int rCode = code;
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onRegeocodeSearched(result, rCode); });
    }
}
