/*
 * Holds app-wide settings and endpoint strings as static fields. The storage paths sit under one
 * folder on external storage and are resolved once when the class loads. Two full endpoint URLs
 * are built from the base host, while the many shorter strings are bare action names with no host.
 * The debug and log flags are mutable public statics, so any code can change them at run time.
 */
package com.brisavio.common.baseUtils;

import android.os.Environment;

/**
 * 常用的常量
 */

public class Constants {


    public static boolean isDebug = true;//测试  true   发布 false
    public static boolean isShowLog = true;//日志开关 true  日志  false 关闭


    /**
     * Computed at class load from the external storage root and not created on disk here; the
     * picture, video and file paths below are fixed children of it.
     */
    public static String STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/lmly";
    public static String STORAGE_PICTURE = STORAGE_PATH+"/pic";
    public static String STORAGE_VIDEO = STORAGE_PATH+"/video";
    public static String STORAGE_FILE = STORAGE_PATH+"/file";



    /**
     * Base host that every full endpoint below is built from; the system property smallbug.server
     * overrides the default address.
     */
    public static String REQUEST_URL_HD = System.getProperty("smallbug.server", "https://203.0.113.10/");
        /**
         * Reads the same property with the same default as REQUEST_URL_HD, so images share the API
         * host unless one of the fields is reassigned.
         */
        public static String IMAGE_URL = System.getProperty("smallbug.server", "https://203.0.113.10/");//图片的服务器的地址

    /**
     * These two are final and concatenated at class load, so reassigning REQUEST_URL_HD afterwards
     * leaves them pointing at the old host.
     */
    public static final String LOGIN = REQUEST_URL_HD + "app_user.php";//登录
    public static final String LIST =REQUEST_URL_HD +  "app_list.php";//列表接口
    /**
     * From here on the values are action names rather than URLs, and most of them equal their own
     * field names.
     */
    public static final String reg_phone =  "reg_phone";//手机号码注册
    public static final String email_code = "email_code";
    public static final String reg_email= "reg_email";
    public static final String sms_code = "sms_code";
    public static final String show_list_4 = "show_list_4";
    public static final String user_forget_phone = "user_forget_phone";
    public static final String get_app_version = "get_app_version";
    public static final String user_forget_emai = "user_forget_email";
    public static final String user_forget_email_pwd = "user_forget_email_pwd";
    public static final String user_forget_pwd = "user_forget_pwd";
    public static final String login = "login";
    public static final String list_details = "list_details";
    public static final String list_show ="list_show";
    public static final String list_index = "list_index";
    public static final String list_search = "list_search";
    public static final String new_list = "new_list";
    public static final String list_rel_search = "list_rel_search";
    public static final String list_condition = "list_condition";
    public static final String list_city_coordinate = "list_city_coordinate";
    public static final String list_map_hotel = "list_map_hotel";
    public static final String list_map_food = "list_map_food";
    public static final String list_map_shop = "list_map_shop";
    public static final String list_map_scenic = "list_map_scenic";
    public static final String list_details_comment = "list_details_comment";
    public static final String list_search_more = "list_search_more";

    public static final String user_qq = "user_qq";
    public static final String user_wechat = "user_wechat";
    public static final String user_sina = "user_sina";
    /**用户*/
    public static final String user_collection = "user_collection";//我的收藏
    public static final String user_change_pwd = "user_change_pwd";
    public static final String user_change_headpic = "user_change_headpic";
    public static final String user_rand_username = "user_rand_username";
    public static final String user_set_username = "user_set_username";
    public static final String user_my_comment = "user_my_comment";//收藏的评论接口
    public static final String user_add_collection = "user_add_collection";
    public static final String user_collection_delete = "user_collection_delete";//删除收藏
    //添加评论
    public static final String user_add_comment = "user_add_comment";
    public static final String user_new_phone = "user_new_phone";//新手机
    public static final String user_change_phone = "user_change_phone";//修改手机
    public static final String user_about_us = "user_about_us";
    public static final String user_change_nickname = "user_change_nickname";//修改昵称
}
