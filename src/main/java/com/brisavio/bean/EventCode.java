package com.brisavio.bean;

/**
 * EventBus事件码
 */
public interface EventCode {
    /**
     * Codes travel in EventCenter, so keep each value distinct so receivers can tell events apart.
     */
    int Register_OK = 1;//注册成功
    int Login_OK = 2;//登录成功
    int Logout_OK = 3;//退出登录
    int PhoneChange = 4;//手机号修改
    int NickNameChange = 5;//昵称修改
    int ChangeCity = 6;//切换城市
    int GoCurrentCity = 7;//回到当前城市
    int Comment_ok = 8;//评论成功
}
