/*
 * Holds shared constants: string keys for extras or stored values, and int codes for requests,
 * results, list types and task actions. Fields of an interface are implicitly public, static and
 * final, so callers read them as IntentKey.NAME without an instance.
 */
package com.brisavio.common.baseUtils;

public interface IntentKey {

    //用户信息记录
    String   SESSION                     = "SESSION";
    String LOGIN_SEQUENCE = "LOGIN_SEQUENCE";
    String LOGIN_USERNAME = "LOGIN_USERNAME";

    int              ZS_LIST_TYEP                  = 99;
    int              ZS__BORROW_LIST_TYEP          = 98;

    String BANNERRUSTL = "BannerRustl";

    /**
     * 1001 is also the value of REQ_GET below, so the two cannot both be case labels in one
     * switch.
     */
    int         InterfaceJump    = 1001;
    String AUTOGRAPH             = "autograph";
    String KEY_CHANGE_TYPE_ID    = "change_typeId";
    String LOCAL_FOLDER_NAME     = "local_folder_name";
    String CHECK_FILE_PATH       = "check_file_path";
    /**
     * The four permission request codes 199, 1999, 2999 and 3999 differ from every other int here.
     */
    int    PERMISSIONS_REQUEST = 199;
    int    PERMISSIONS_REQUEST_FIRST = 1999;
    int    PERMISSIONS_REQUEST_SECEND = 2999;
    int    PERMISSIONS_REQUEST_THIRD = 3999;

    String KEY_PIC_NUMBER = "weibo";

    String OPNE_OLD_TIME = "opneOldTime";

    /**
     * Codes 101 to 112 run consecutively; 101, 103 and 110 to 112 repeat values of the REQ_
     * constants and ASK_DETAILS below, and Java rejects duplicate case labels, so members of these
     * groups can only be told apart in separate switches.
     */
    int ZS_COMP_SELECT_PERSON  = 101;
    int ZS_COMP_SELECT_TYPE    = 102;
    int ZS_PER_SELECT_PERSON   = 103;
    int ZS_PER_SELECT_OWN = 104;
    int ZS_PER_SELECT_TYPE  = 105;
    int ZS_BORROW_TYPE = 106;
    int ZS_BORROW_PERSON = 107;
    int ZS_BORROW_OWN = 108;
    int ZS_BORROW_RECORD = 109;
    int ZS_BACK_RECORD = 110;
    int ZS_BACK_MAN = 111;
    int    ZS_COMPANY = 112;

    /**
     * These two are strings, not ints, so compare them with equals rather than ==.
     */
    String  Attractions         = "500001";
    String  MapKey              = "500002";

    int		REQ_CAMERA = 101;

    /**
     * 剪切
     */
    int		REQ_CROP = 103;
    /**
     * 涂鸦
     */
    int		REQ_CODE_GRAFFITI = 11;

    /**
     * 发布评论
     */
    int		REQ_COMMENT = 105;

    /**
     * 获取详情
     */
    int REQ_GET = 1001;
    /**
     * 更新
     */
    int REQ_UPDATE = 110;
    /**
     * 删除
     */
    int REQ_DELECT = 111;
    /**
     * 新增
     */
    int REQ_CREAT = 112;

    /**
     * Borrow task actions use the small codes 1 to 5, which no other constant here shares.
     */
    int ZS_BORROW_TASK_ADD = 1;
    int ZS_BORROW_TASK_UPLOAD = 2;
    int ZS_BORROW_TASK_GET = 3;
    int ZS_BORROW_TASK_DELECT = 4;
    int ZS_DETAIL_BORROW_BACK = 5;


    int		ASK_DETAILS = 101;


    //记录返回的结果值
    int		JUMP_REUSLT_FRSIT=    201;
    /**
     * The result codes 201 to 205 are used by no other constant here.
     */
    int		JUMP_REUSLT_SECOND=    202;
    int		JUMP_REUSLT_THIRD=    203;
    int		JUMP_REUSLT_FOURTH=    204;
    int		JUMP_REUSLT_FIFTH=    205;


    //转发到IM
    int		IM_SHARE=    10086;
}
