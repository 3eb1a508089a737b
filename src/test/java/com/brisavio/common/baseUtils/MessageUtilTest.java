/*
 * Tests that MessageUtil maps a message's entity type to a single title-and-icon pair, and that
 * unknown or missing types fall back to the system entry.
 */
package com.brisavio.common.baseUtils;

import static org.junit.Assert.assertEquals;

import com.brisavio.bean.MessageBean;
import com.brisavio.common.R;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class MessageUtilTest {

    /**
     * Only the entity type is set on the bean, so the result depends on that field alone.
     */
    private static Map<String, Integer> titleOf(Integer entityType) {
        MessageBean bean = new MessageBean();
        bean.setEntityType(entityType);
        return MessageUtil.formateMsgTitleType(bean);
    }

    @Test
    public void titleAndIconByEntityType() {
        assertEquals(Collections.singletonMap("[公告]", R.mipmap.icon_message_announce), titleOf(210));
        assertEquals(Collections.singletonMap("[审批]", R.mipmap.icon_message_approve), titleOf(267));
        assertEquals(Collections.singletonMap("[质量]", R.mipmap.icon_message_quantity), titleOf(2791));
        assertEquals(Collections.singletonMap("[系统]", R.mipmap.icon_message_system), titleOf(350));
    }

    @Test
    public void unknownOrMissingTypeIsSystem() {
        assertEquals(Collections.singletonMap("[系统]", R.mipmap.icon_message_system), titleOf(999));
        // A null type gives the same system pair as the unknown 999.
        assertEquals(Collections.singletonMap("[系统]", R.mipmap.icon_message_system), titleOf(null));
    }
}
