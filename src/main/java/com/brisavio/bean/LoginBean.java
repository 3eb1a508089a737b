/*
 * Holds the logged-in user as returned by the login call, with every field kept as a String.
 * LoginDataUtil saves it with fastjson and reads it back by the same property names.
 */
package com.brisavio.bean;

/**
 * 登录用户信息，登录接口返回并保存在本地
 */
public class LoginBean {

    /**
     * The getter and setter names set the JSON keys in the saved login data, so renaming a
     * property stops old saved data from filling that field.
     */
    private String userid;
    private String username;
    private String nickname;
    private String headpic;
    private String phone;
    private String sex;//0 未设置 1 男 2 女
    private String first;//"1" 第三方账号首次登录

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
