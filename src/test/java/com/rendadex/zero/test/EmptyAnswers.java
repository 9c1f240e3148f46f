package com.rendadex.zero.test;

/**
 * The "data" a server gives where it has nothing to show, in the shape the app's callback for the path reads: a test's
 * dispatcher answers with it the requests it holds no JSON for, so an answer that comes late can't fail the test.
 * Paths not listed here are read as nullable (or not at all) by their callbacks, and get null.
 */
public final class EmptyAnswers {
    /**
     * This is one page with no records, so a callback that reads pages sees 1 and loads no more.
     */
    private static final String PAGE = "{\"current\":1,\"pages\":1,\"records\":[]}";
    private static final String[][] SHAPES = {
            {"/api/store/v1/store/activity/app/market/activity", "{\"page\":" + PAGE + "}"}, // GroupBuyCarFragment: topBean.page.pages!!
            {"/api/store/v1/store/carSource/priceSection/list/", PAGE},                     // CheapBuyCarFragment: listData!!.pages
            {"/api/host-factory/v1/hostFactoryCarApp/select/car/morePage", PAGE},           // FactoryCarFragment: pageResult?.pages!!
            {"/api/innovation/v1/innovationService/list/all", PAGE},                        // CanPlayFragment: pageData!!.pages
            {"/api/live/v1/list", PAGE},                                                    // LiveListFragment: liveList.pages
            {"/api/operate/customerSmall/advertService/bannerList", "[]"},
            {"/api/app/v1/home/recommend", "[]"},
            {"/api/app/v1/home/contentHot", "[]"},
            {"/api/client/v1/home/dialog/history", "[]"},
            {"/api/car/v1/brand/old", "[]"},
            {"/api/car/v1/series/old/", "[]"},                                              // CarSeriesFragment: each oldBean.seriesVOS
    };

    private EmptyAnswers() {
    }

    /** The JSON of "data" for this request path. */
    public static String data(String path) {
        // The first prefix match wins. Entries ending in "/" also match paths with an id after
        // them, e.g. "/api/car/v1/series/old/12".
        for (String[] shape : SHAPES) {
            if (path.startsWith(shape[0])) {
                return shape[1];
            }
        }
        // This is the JSON literal null as text, not a Java null.
        return "null";
    }
}
