// Stand-in for the Baidu map SDK's GeoCoder: the geocoding search and its result listener.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /** No search is ever started, so there is no result to hand the listener. */
    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
    }
}
