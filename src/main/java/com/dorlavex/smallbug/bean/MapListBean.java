/*
 * Carries a map listing made of a count string and a list of place entries, each entry with its
 * own text fields and coordinates. The nested ListShowBean is the element type of list_show, and
 * the outer class only stores and returns the list it was given.
 */
package com.dorlavex.smallbug.bean;

import java.util.List;

/**
 * 地图列表（list_show 等）
 */
public class MapListBean {
    /**
     * Count as text; nothing here keeps it equal to the size of list_show.
     */
    private String list_num;
    /**
     * Stays null until setList_show is called, so callers must check it before iterating.
     */
    private List<ListShowBean> list_show;

    public String getList_num() {
        return list_num;
    }

    public void setList_num(String list_num) {
        this.list_num = list_num;
    }

    public List<ListShowBean> getList_show() {
        return list_show;
    }

    public void setList_show(List<ListShowBean> list_show) {
        this.list_show = list_show;
    }

    /**
     * One place in the listing; every field, including distance, is a String, so any numeric use
     * needs parsing.
     */
    public static class ListShowBean {
        private String id;
        private String type;
        private String name;
        private String img;
        /**
         * star is text too, so sorting or arithmetic on it needs a parse first.
         */
        private String star;
        private String num;
        private String distance;
        private String red;
        private String blue;
        private String no;
        private String number;
        /**
         * lat and lng are kept as text; a caller that needs numbers must parse them, and
         * Double.parseDouble throws on null or empty text.
         */
        private String lat;
        private String lng;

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

        public String getRed() {
            return red;
        }

        public void setRed(String red) {
            this.red = red;
        }

        public String getBlue() {
            return blue;
        }

        public void setBlue(String blue) {
            this.blue = blue;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
