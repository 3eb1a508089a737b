// Stand-in for the Baidu map SDK's Marker: an icon with a title at a position on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private final BaiduMap map;
    BitmapDescriptor icon;
    private final String title;
    LatLng position;

    Marker(BaiduMap map, BitmapDescriptor icon, String title, LatLng position) {
        this.map = map;
        this.icon = icon;
        this.title = title;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.redraw();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.redraw();
    }

    public void setToTop() {
        map.toTop(this);
    }
}
