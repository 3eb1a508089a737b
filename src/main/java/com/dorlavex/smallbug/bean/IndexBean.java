/*
 * Holds the home screen response: the city's id and coordinates, a list of top places and a list
 * of nearby cities. Every scalar value in it and in its nested types is a String, including
 * coordinates, counts and distances. TopBean entries carry what a place card shows, plus the id
 * and type pair that the adapters here send when they open XXXDetail. AroundCityBean entries give
 * a city's id, two names and an image.
 */
package com.dorlavex.smallbug.bean;

import java.util.List;

/**
 * 首页数据（list_index）：城市、猜你想去、附近城市
 */
public class IndexBean {
    private String city_id;
    /**
     * The city's coordinates are stored as text and must be converted before being used as a
     * position.
     */
    private String city_lat;
    private String city_lng;
    private List<TopBean> top;
    private List<AroundCityBean> around_city;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_lat() {
        return city_lat;
    }

    public void setCity_lat(String city_lat) {
        this.city_lat = city_lat;
    }

    public String getCity_lng() {
        return city_lng;
    }

    public void setCity_lng(String city_lng) {
        this.city_lng = city_lng;
    }

    public List<TopBean> getTop() {
        return top;
    }

    public void setTop(List<TopBean> top) {
        this.top = top;
    }

    public List<AroundCityBean> getAround_city() {
        return around_city;
    }

    public void setAround_city(List<AroundCityBean> around_city) {
        this.around_city = around_city;
    }

    /**
     * One card in the top list. Its two distance fields, distance and city_distance, are both
     * kept, and choosing which one to show is left to the caller.
     */
    public static class TopBean {
        private String id;
        private String type;
        private String name;
        private String img;
        /**
         * The star value is text here, as in the other holders, and the code that displays it
         * converts it.
         */
        private String star;
        private String num;
        private String distance;
        private String city_distance;
        private String red;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getCity_distance() {
            return city_distance;
        }

        public void setCity_distance(String city_distance) {
            this.city_distance = city_distance;
        }

        public String getRed() {
            return red;
        }

        public void setRed(String red) {
            this.red = red;
        }
    }

    /**
     * A nearby city. Unlike TopBean it has no type, star or coordinates, only an id, two names and
     * an image.
     */
    public static class AroundCityBean {
        private String id;
        private String name;
        private String name_e;
        private String img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName_e() {
            return name_e;
        }

        public void setName_e(String name_e) {
            this.name_e = name_e;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
