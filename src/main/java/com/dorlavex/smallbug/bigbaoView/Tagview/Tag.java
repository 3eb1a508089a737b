/*
 * One selectable tag with an int id, a text, an optional count string and a selected flag, drawn
 * by TagCloudLinkView.
 */
package com.dorlavex.smallbug.bigbaoView.Tagview;

/**
 * 标签：文字、数量、是否选中
 */
public class Tag {
    private int id;
    private String text;
    /**
     * When this is null or empty, TagCloudLinkView shows only the text, without a bracketed count.
     */
    private String num;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
