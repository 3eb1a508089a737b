/*
 * Holds one search suggestion as five strings: id, type, res, city_cn and city_en.
 */
package com.dorlavex.smallbug.bean;

/**
 * 搜索联想（list_rel_search）
 */
public class SearchRelData {
    /**
     * All fields start as null and are filled only through the setters, so each one may still be
     * null when it is read.
     */
    private String id;
    private String type;
    private String res;
    private String city_cn;
    private String city_en;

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

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getCity_cn() {
        return city_cn;
    }

    public void setCity_cn(String city_cn) {
        this.city_cn = city_cn;
    }

    public String getCity_en() {
        return city_en;
    }

    public void setCity_en(String city_en) {
        this.city_en = city_en;
    }
}
