/*
 * Holds one filter condition as three strings: an id, a display name and a count kept as text.
 */
package com.dorlavex.smallbug.bean;

/**
 * 特色筛选条件（list_condition）
 */
public class MapConditionBean {
    private String id;
    private String name;
    /**
     * Kept as a String, so any numeric use needs parsing first.
     */
    private String num;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
