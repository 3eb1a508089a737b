// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the device position is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    final boolean enableDirection;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        // The mode and custom marker are ignored, unlike the SDK.
        this.enableDirection = enableDirection;
    }
}
