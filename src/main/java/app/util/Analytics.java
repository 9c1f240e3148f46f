/*
 * Records analytics calls as debug log lines under the tag Analytics. Both getInstance methods
 * return the same shared tracker, whatever context is passed in.
 */
package app.util;

import android.content.Context;
import android.util.Log;

/**
 * 埋点统计（写入日志）
 */
public class Analytics {

    public static class AnalyticsTracker {
        private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

        public static AnalyticsTracker getInstance() {
            return INSTANCE;
        }

        public static AnalyticsTracker getInstance(Context context) {
            return INSTANCE;
        }

        public void addEvent(String category, String action, String label) {
            // Each method logs a keyword naming the call, followed by its arguments separated by
            // spaces. A null argument is written as null.
            Log.d("Analytics", "event " + category + " " + action + " " + label);
        }

        public void trackEvent(String id, String title, String event) {
            // The event is logged before id and title, which is not the order of the parameters.
            Log.d("Analytics", "track " + event + " " + id + " " + title);
        }

        /** 列表曝光：data 为本次展示内容的 JSON */
        public void reportView(String data, String page, String event) {
            // The page and the JSON data are logged after the event.
            Log.d("Analytics", "view " + event + " " + page + " " + data);
        }

        public void addPageView(String id, String title) {
            Log.d("Analytics", "page " + id + " " + title);
        }
    }
}
