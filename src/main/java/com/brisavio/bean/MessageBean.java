/*
 * Holds one message's module code as a boxed Integer, so a missing value stays null.
 */
package com.brisavio.bean;

/**
 * 消息
 */
public class MessageBean {

    private Integer entityType;//消息所属模块，见ModuleEnum

    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }
}
