// Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the answer to a position search.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
