// Stand-in for the Baidu map SDK's ReverseGeoCodeOption: the position to search.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeOption {
}
