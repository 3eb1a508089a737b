/*
 * Enumerates message and project modules, each with a numeric code and a Chinese description, and
 * looks a module up by its code. Parent modules mostly sit on multiples of ten, with sub-types
 * numbered just after them; for example, 220 is the work report and 221 to 227 are its actions.
 * All codes are distinct, so a lookup by code matches at most one constant.
 */
package com.brisavio.common.baseUtils;

public enum ModuleEnum {
    /**
     * Code 0 with an empty description.
     */
    SCROLL_IMG(0, ""),
    //---------------消息中心模块---------------
    MESSAGE(100, "消息"),

    SYSTEM(200, "系统"),
    ANNOUNCEMENT(210, "公告"),

    WORK_REPORT(220, "工作汇报"),
    REPORT_ATTENTION(221, "工作汇报关注"),
    REPORT_SHARE(222, "工作汇报分享"),
    REPORT_PRAISE(223, "工作汇报点赞"),
    REPORT_REMIND(224, "工作汇报提醒"),
    REPORT_COMMENT(225, "工作汇报评论"),
    REPORT_REPLY(226, "工作汇报回复"),
    REPORT_ATTENTION_TA(227, "工作汇报关注TA"),

    TASK(230, "任务"),
    CONTRACT(240, "合同"),
    INVOICE(241, "发票"),
    PROJECT(250, "项目看板"),

    PROCESS(260, "流程"),
    PROCESS_RECORD(261, "审批记录"),
    PROCESS_APPLICATION(262, "我的申请"),
    PROCESS_APPROVAL(263, "我的审批"),
    PROCESS_COPY_TO_ME(264, "抄送给我"),
    PROCESS_MANAGEMENT(265, "审批管理"),
    PROCESS_ATTENTION(266, "审批关注"),
    PROCESS_CALLBACK(267, "审批撤回"),
    //---------------项目模块---------------
    //质安
    QUALITY(270, "质量"),
    SAFETY(271, "安全"),
    PRO_QUANTITY_CHANGE_REPLAY(272, "项目质量整改回复"),
    PRO_SAFE_CHANGE_REPLAY(273, "项目安全整改回复"),
    PRO_QUANTITY_REWARD(274, "项目质量奖惩"),
    PRO_SAFE_REWARD(275, "项目安全奖惩"),
    PRO_PATROL(276, "现场日志"),
    PRO_LOG(277, "项目日志"),
    CERTIFICATION_BORROW(278, "证书借用"),

    /**
     * 279 is the last code below CONSTRUCTION_LOG's 280, and the quality and safety sub-items
     * after it take the four-digit codes 2790 to 2793.
     */
    QUALITY_ITEM(279, "质量检查结果项"),
    QUALITY_CHANGED_ITEM(2790, "质量整改项"),
    QUALITY_CHANGED_RECORD(2791, "质量整改记录"),

    SAFETY_ITEM(2792, "安全检查结果项"),
    SAFETY_CHANGED_ITEM(2793, "安全整改项"),

    CONSTRUCTION_LOG(280, "施工日志"),
    CONSTRUCTION_LOG_COMMENT(281, "施工评论"),

    CERTIFICATION(290, "证书"),

    ATTENDANCE(300, "考勤"),
    ATTENDANCE_WARN(301, "考勤提醒"),

    DAILY_INSPECTION(310, "日常巡检"),
    DAILY_INSPECTION_COMMENT(311, "巡检评论回复"),

    KNOWLEDGE(320, "知识"),

    MEMORANDUM(330, "备忘录"),

    ENTERPRISE_CLOUD_DISK(340, "企业云盘"),

    WORKBENCH(350, "工作台");


    /**
     * Both fields are set only in the constructor; getByCode matches against code.
     */
    private int    code;
    private String description;

    ModuleEnum(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Scans values() in declaration order and returns the constant whose code equals value, or
     * null when value is null or nothing matches. The Integer is unboxed for the == against the
     * int field, so numbers are compared rather than references. Example: 2791 returns
     * QUALITY_CHANGED_RECORD, and 999 returns null.
     */
    public static ModuleEnum getByCode(Integer value) {
        ModuleEnum result = null;
        if (value != null) {
            for (ModuleEnum me : ModuleEnum.values()) {
                if (me.code == value) {
                    result = me;
                    break;
                }
            }
        }
        return result;
    }
}
