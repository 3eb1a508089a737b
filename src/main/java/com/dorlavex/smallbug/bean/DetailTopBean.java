/*
 * Carries a place's detail header: id and type, the main image, an image count and image list, a
 * count, a distance and a star value, the blue and red texts, the address, info text and phone,
 * the place's own coordinates and whether it is in the user's collection. It is Serializable so a
 * whole instance can go into an Intent extra. That needs every field to be serializable as well:
 * the Strings and the boolean are, and so must be the List implementation that fills img_arr.
 */
package com.dorlavex.smallbug.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 详情（list_details），作为 Intent 参数传递
 */
public class DetailTopBean implements Serializable {
    private String id;
    private String type;
    private String name;
    private String img;
    /**
     * The count arrives as text and is separate from img_arr; nothing in this class keeps the two
     * in step.
     */
    private String img_num;
    private List<String> img_arr;
    private String num;
    private String distance;
    private String star;
    private String blue;
    private String red;
    private String address;
    private String info;
    private String tel;
    /**
     * The place's coordinates are stored as strings and must be parsed before any distance or map
     * arithmetic.
     */
    private String details_lat;
    private String details_lng;
    /**
     * The only field that is not a String or a list. Because of the field's name, its accessor is
     * called isIs_collection.
     */
    private boolean is_collection;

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

    public String getImg_num() {
        return img_num;
    }

    public void setImg_num(String img_num) {
        this.img_num = img_num;
    }

    public List<String> getImg_arr() {
        return img_arr;
    }

    public void setImg_arr(List<String> img_arr) {
        this.img_arr = img_arr;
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

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getBlue() {
        return blue;
    }

    public void setBlue(String blue) {
        this.blue = blue;
    }

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDetails_lat() {
        return details_lat;
    }

    public void setDetails_lat(String details_lat) {
        this.details_lat = details_lat;
    }

    public String getDetails_lng() {
        return details_lng;
    }

    public void setDetails_lng(String details_lng) {
        this.details_lng = details_lng;
    }

    public boolean isIs_collection() {
        return is_collection;
    }

    public void setIs_collection(boolean is_collection) {
        this.is_collection = is_collection;
    }
}
