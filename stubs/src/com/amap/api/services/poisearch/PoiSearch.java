// Stand-in for AMap search SDK: a POI search answered by the device's own Android Geocoder instead of AMap's cloud:
// a keyword is looked up by name; an empty keyword lists the addresses at the bound's centre. Only page 1 has
// results. The answer (code 1000, or 1804 when the geocoder fails) comes on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private int pageSize = 20, pageNum = 1;

        /**
         * Category and city are discarded and only the keyword is kept, while AMap's search uses
         * them to narrow the places found.
         */
        public Query(String query, String category, String city) { this.query = query; }

        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        /**
         * Extensions and distance sorting have no effect here.
         */
        public void setExtensions(String extensions) { }
        public void setDistanceSort(boolean distanceSort) { }
    }

    public static class SearchBound {
        private final LatLonPoint center;

        public SearchBound(LatLonPoint center, int radiusInMeters) { this(center, radiusInMeters, true); }

        /**
         * The radius and sort flag are ignored and only the centre is kept, unlike AMap, whose
         * bound limits results to that radius.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) { this.center = center; }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public SearchBound getBound() { return bound; }

    public void setBound(SearchBound bound) { this.bound = bound; }

    public void searchPOIAsyn() {
        Handler main = new Handler(Looper.getMainLooper());
        ArrayList<PoiItem> pois = new ArrayList<>();
        int max = Math.max(1, query.pageSize);
        if (query.pageNum > 1 || !Geocoder.isPresent()) {
            deliver(main, pois, 1000);
        } else if (!TextUtils.isEmpty(query.query)) {
            new Geocoder(context).getFromLocationName(query.query, max, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) { deliver(main, toPois(addresses), 1000); }

                @Override
                public void onError(String message) { deliver(main, pois, 1804); }
            });
        } else if (bound != null && bound.center != null) {
            try {
                // This lookup runs synchronously on the caller's thread, unlike AMap's
                // asynchronous search.
                deliver(main, toPois(new Geocoder(context).getFromLocation(bound.center.getLatitude(), bound.center.getLongitude(), max)), 1000);
            } catch (Exception e) {
                deliver(main, pois, 1804);
            }
        } else {
            deliver(main, pois, 1000);
        }
    }

    private void deliver(Handler main, ArrayList<PoiItem> pois, int code) {
        PoiResult result = new PoiResult(query, pois);
        main.post(() -> { if (listener != null) listener.onPoiSearched(result, code); });
    }

    private static ArrayList<PoiItem> toPois(List<Address> addresses) {
        ArrayList<PoiItem> pois = new ArrayList<>();
        if (addresses == null) return pois;
        for (Address a : addresses) {
            if (!a.hasLatitude() || !a.hasLongitude()) continue;
            String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
            // The id is the coordinate pair as text, not an AMap POI id.
            PoiItem item = new PoiItem(a.getLatitude() + "," + a.getLongitude(), new LatLonPoint(a.getLatitude(), a.getLongitude()),
                    a.getFeatureName() != null ? a.getFeatureName() : line, line);
            item.setCityName(a.getLocality());
            pois.add(item);
        }
        return pois;
    }
}
