/*
 * A greenDAO entity for one saved search entry with an optional name and value.
 * SearchHistoryBeanDao maps it to the SEARCH_HISTORY_BEAN table.
 */
package com.brisavio.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史
 */
@Entity
public class SearchHistoryBean {

    /**
     * A null id means the entity is not yet stored. On insert, SQLite assigns the key and
     * updateKeyAfterInsert writes it back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String value;

    public SearchHistoryBean(Long id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    /**
     * The no-argument constructor lets callers build an entity and fill it through the setters.
     */
    public SearchHistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
