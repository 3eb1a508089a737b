/*
 * Shared string keys and integer codes, all implicitly public static final because they are
 * interface fields. The HTTP_ keys name device, client and login values for network requests. The
 * NET_ codes tag request kinds. The RC_ codes identify permission requests and are distinct, so
 * results can be matched back. The LOG_ values set the log file path and switch file and debug
 * logging.
 */
package com.brisavio.common.baseUtils;

public interface Common {
    String WEBVIEW_TITLE = "webview_title";
    String WEBVIEW_LOADURL = "webview_url";
    //默认数据
    
    String DEPART_MANERGER = "depart_manerger_message";
    String ADD_PROJECT = "add_project_message";
    String ADD_EMPLOYEE = "add_employee_message";
    String HELP_ONLINE = "help_online_message";

    String CHECK_FILE_PATH = "check_file_path";
    String HTTP_APP = "clientType";

    String HTTP_APP_DEVICEUUID = "deviceUuid";//uuid
    String HTTP_COOKIE = "Cookie";//用户登陆成功后的cookie
    String HTTP_USER_NAME = "LOGIN_USERNAME";//网络请求统一使用这个key取用户名
    String HTTP_SEQUENCE = "LOGIN_SEQUENCE";//网络请求用这个key取Sequence
    String HTTP_VERSION = "deviceSystemVersion";//手机系统版本
    String HTTP_MODEL = "deviceModel";//手机型号
    String HTTP_BRAND = "devicebrand";//手机品牌
    String HTTP_OS = "deviceSystem";//手机系统名称
    String HTTP_MB = "clientVersion";//客户端版本
    // 设置 加上渠道
    String HTTP_APP_MARKET = "appMarket";//应用市场
    String HTTP_APP_IMEI = "imei";//手机序列号

    String KEY_CHANGE_TYPE_ID = "change_typeId";


    String LOG_FILE_NAME = "lecons/log.txt";//记录日志文件夹以及文件名
    /**
     * These are compile-time constants, so changing them requires rebuilding every class that
     * reads them.
     */
    boolean LOG_SDCARD_ENABLE = true;//true保存log在sd卡中 false 关闭保存
    boolean LOGD_ENABLE = true; //true 输出log  false  关闭

    // 请求网络
    int NET_QUERY = 10001;
    int NET_ADD = 10002;
    int NET_DELETE = 10003;
    int NET_UPDATE = 10004;
    int NET_QUERY_ITEM = 10011;
    int NET_QUERY_LIST = 10012;
    int NET_DELETE_ITEM = 10033;


    // 权限
    int RC_CAMERA_PERM = 123;
    int RC_LOCATION_CONTACTS_PERM = 124;
    int RC_FILE_PERM = 125;
    int READ_CONTACTS_PERMISSION = 126;
    int WRITE_CONTACTS_PERMISSION = 127;

    String KEY_PIC_NUMBER = "weibo";

}
