/*
 * Turns a message record's entity type into a one-entry map from a bracketed Chinese title prefix
 * to the drawable resource id of its icon. The type is resolved through ModuleEnum.getByCode. A
 * null code, an unknown code, or a module without its own case falls back to the system prefix and
 * icon. Related modules share one entry; for example, every REPORT_ variant maps to the work
 * report prefix.
 */
package com.brisavio.common.baseUtils;

import com.brisavio.bean.MessageBean;
import com.brisavio.common.R;

import java.util.HashMap;
import java.util.Map;

public class MessageUtil {

    /**
     * Returns a new HashMap holding exactly one entry, because each case puts one pair and then
     * breaks. record must be non-null, or the call to getEntityType throws NullPointerException.
     */
    public static Map<String, Integer> formateMsgTitleType(MessageBean record) {
        ModuleEnum module;
        //未知或缺失的类型按系统消息处理
        if (record.getEntityType() != null && ModuleEnum.getByCode(record.getEntityType()) != null) {
            module = ModuleEnum.getByCode(record.getEntityType());
        } else {
            module = ModuleEnum.SYSTEM;
        }

        Map<String, Integer> map = new HashMap<>();
        //消息标题前缀与对应图标
        switch (module) {
            case SYSTEM://[系统]
                map.put("[系统]", R.mipmap.icon_message_system);
                break;
            case ANNOUNCEMENT://[公告]
                map.put("[公告]", R.mipmap.icon_message_announce);
                break;
            case WORK_REPORT://[工作汇报]
            case REPORT_ATTENTION:
            case REPORT_SHARE:
            case REPORT_PRAISE:
            case REPORT_REMIND:
            case REPORT_COMMENT:
            case REPORT_REPLY:
            case REPORT_ATTENTION_TA:
                map.put("[工作汇报]", R.mipmap.icon_message_reporter);
                break;
            case TASK://[任务]
                map.put("[任务]", R.mipmap.icon_message_task);
                break;
            case CONTRACT://[合同]
                map.put("[合同]", R.mipmap.icon_message_contract);
                break;
            case INVOICE://[发票]
                map.put("[发票]", R.mipmap.icon_message_invoice);
                break;
            // PROCESS and all seven PROCESS_ variants, codes 260 to 267, share the approval entry.
            case PROCESS_RECORD:
            case PROCESS_APPLICATION:
            case PROCESS_APPROVAL:
            case PROCESS_COPY_TO_ME:
            case PROCESS_MANAGEMENT:
            case PROCESS_ATTENTION:
            case PROCESS_CALLBACK:
            case PROCESS://[审批]
                map.put("[审批]", R.mipmap.icon_message_approve);
                break;
            case QUALITY:
            case QUALITY_CHANGED_ITEM:
            case QUALITY_ITEM:
            case QUALITY_CHANGED_RECORD:
                map.put("[质量]", R.mipmap.icon_message_quantity);
                break;//[质量]
            case SAFETY:
            case SAFETY_CHANGED_ITEM:
            case SAFETY_ITEM:
            // SCROLL_IMG, code 0, is grouped with the safety cases, so an entity type of 0 shows
            // the safety prefix and icon.
            case SCROLL_IMG:
                map.put("[安全]", R.mipmap.icon_message_safety);
                break;//[安全]
            case CONSTRUCTION_LOG:
            case CONSTRUCTION_LOG_COMMENT:
                map.put("[施工日志]", R.mipmap.icon_message_buider_diary);
                break;//[施工日志]
            case CERTIFICATION:
            case CERTIFICATION_BORROW:
                map.put("[证书]", R.mipmap.icon_message_certificate);
                break;//[证书]
            case ATTENDANCE:
            case ATTENDANCE_WARN:
                map.put("[考勤]", R.mipmap.icon_message_attendance);
                break;//[考勤]
            case DAILY_INSPECTION:
            case DAILY_INSPECTION_COMMENT:
                map.put("[巡检]", R.mipmap.icon_message_inspection);
                break;  //[巡检]
            case KNOWLEDGE:
                map.put("[知识]", R.mipmap.icon_message_knowledge);
                break;//[知识]
            case ENTERPRISE_CLOUD_DISK:
                map.put("[企业云盘]", R.mipmap.icon_message_enterprise_disk);
                break;//[企业云盘]
            // Reached by modules that have no case, such as MESSAGE, PROJECT, MEMORANDUM,
            // WORKBENCH and the PRO_ codes 272 to 277; each of them is shown as a system message.
            default:
                map.put("[系统]", R.mipmap.icon_message_system);
                break;//[系统]
        }
        return map;
    }


}
