/*
 * Holds a version code and a content text, both as strings.
 */
package com.dorlavex.smallbug.bean;

/**
 * 版本信息（get_app_version）
 */
public class VersionBean {
    /**
     * A String, so comparing it with an int version code needs Integer.parseInt first, which
     * throws on null or non-digit text.
     */
    private String versionCode;
    private String content;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
