package com.dorlavex.smallbug.bean;

/**
 * 某类型附近的点（list_map_*），首页只看是否为空
 */
public class MapBean {
}
