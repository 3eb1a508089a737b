// Stand-in for the Baidu map SDK's GeoCodeResult: the answer to an address search.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
