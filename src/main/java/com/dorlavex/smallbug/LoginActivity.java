/*
 * A login screen offering two routes: username and password, or third-party accounts through
 * ShareSDK (WeChat, QQ, and Weibo from a bottom dialog). ShareSDK listener results are not handled
 * directly. They are turned into Messages for a Handler that this activity serves as the Callback
 * for, and handleMessage then sends the platform profile to the server. Both routes post to
 * Constants.LOGIN and treat a non-zero response code as success. On success the login data is
 * stored, a Login_OK event is posted on EventBus, and the activity finishes. The exception is a
 * first-time third-party user, who is sent to RegisterNextActivity instead. The handler is created
 * in initUIData and must exist before any authorization result comes back.
 */
package com.dorlavex.smallbug;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONArray;
import com.brisavio.bean.EventCode;
import com.brisavio.bean.LoginBean;
import com.brisavio.common.NetService.BaseResponse;
import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.NetService.OnHttpCallBack;
import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.base.EventCenter;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.UIHelper;
import com.brisavio.common.baseUtils.localData.LoginDataUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements Handler.Callback {

    /**
     * Codes for the handler's messages. handleMessage acts only on MSG_AUTH_ERROR and
     * MSG_AUTH_COMPLETE; any other code passes through the switch and returns false.
     */
    private static final int MSG_SMSSDK_CALLBACK = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.img_visible)
    ImageView imgVisible;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.img_register)
    ImageView imgRegister;
    @BindView(R.id.img_QQ)
    ImageView imgQQ;
    @BindView(R.id.img_WeChat)
    ImageView imgWeChat;
    @BindView(R.id.ll_third_login)
    LinearLayout llThirdLogin;
    @BindView(R.id.tv_or_login)
    TextView tvOrLogin;

    /**
     * Not bound by ButterKnife, because it lives in the dialog layout. It is assigned the first
     * time that dialog is built.
     */
    ImageView imgWeibo;
    private Handler handler;
    private Dialog selectLoginDialog;
    /**
     * Cleared on every third-party outcome: cancel, error and completion.
     */
    private boolean isthirdPartLogin = false;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initUIData() {
        // A Handler built with this Callback routes every message to handleMessage, on the looper
        // of the thread that created it.
        handler = new Handler(this);
    }

    @Override
    protected void setListener() {
        // This image closes the screen without logging in.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navToMain();
            }
        });
    }


    public void register(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }


    /**
     * Checks the username first and then the password, so only one toast is shown per tap. The
     * server call is made only when both fields are non-empty.
     */
    public void login() {
        if (TextUtils.isEmpty(edtUsername.getText())) {
            UIHelper.ToastMessage(this,"用户名不能为空");
        } else if (TextUtils.isEmpty(edtPassword.getText())) {
            UIHelper.ToastMessage(this,"密码不能为空");
        } else {
            final NetReqModleNew netReqModleNew = new NetReqModleNew(this);
            netReqModleNew.showProgress();
            Map<String, Object> map = new HashMap<>();
            map.put("app", "login");
            map.put("username", edtUsername.getText().toString());
            map.put("password", edtPassword.getText().toString());
            netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse>() {
                @Override
                public void onSuccessful(int taskId, BaseResponse model) {
                    netReqModleNew.hindProgress();
                    // The server message is shown whether or not the login worked. A non-zero code
                    // is the success case.
                    UIHelper.ToastMessage(LoginActivity.this, model.getMessage());
                    if (model.getCode() != 0) {
                        // The first element of the data array is stored as the logged-in user. The
                        // event lets other screens react before this one finishes.
                        LoginBean loginBean = JSONArray.parseArray(model.getData(), LoginBean.class).get(0);
                        LoginDataUtil.setLoginData(LoginActivity.this, loginBean);
                        EventBus.getDefault().post(new EventCenter(EventCode.Login_OK));
                        navToMain();
                    }
                }

                @Override
                public void onFaild(int taskId, BaseResponse model, String msg) {
                    netReqModleNew.hindProgress();
                    UIHelper.ToastMessage(LoginActivity.this, msg);
                }
            });
        }
    }

    private void navToMain() {
        finish();
    }


    public void forgetPwd(View view) {
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * These raw ids must match the R.id cases below; if the resources are renumbered, the clicks
     * silently stop reaching this method.
     */
    @OnClick({2131755286, 2131755287, 2131755288, 2131755292, 2131755291, 2131755290, 2131755293, 2131755284,
            2131755285})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                edtUsername.setText("");
                break;
            case R.id.img_visible:
                // The current transformation decides the direction. If the password is shown in
                // plain text it is masked again and the icon swapped, and otherwise the reverse.
                if (edtPassword.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgVisible.setImageResource(R.mipmap.ic_login_visible);
                } else {
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgVisible.setImageResource(R.mipmap.ic_login_invisible);
                }

                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_pwd:
                forgetPwd(view);
                break;
            case R.id.img_register:
                register(view);
                break;
            case R.id.img_WeChat:
                Platform weChatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                authorize(weChatPlatform);
                break;
            case R.id.img_QQ:
                Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
                authorize(qqPlatform);
                break;
            case R.id.tv_more_login:
                showSelectLoginDialog();
                break;
        }
    }


    /**
     * A null platform produces only a toast. Otherwise the shared listener is attached and
     * showUser(null) requests the account's own profile, whose result arrives in
     * platformActionListener.
     */
    private void authorize(Platform plat) {
        if (plat == null) {
            UIHelper.ToastMessage(this, "平台不存在");
        } else {
            plat.SSOSetting(false);
            plat.setPlatformActionListener(platformActionListener);
            plat.showUser(null);

        }
    }


    /**
     * Results from user-info and authorizing actions are handled the same way. Each is wrapped in
     * a Message for the handler instead of updating the UI here.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        public void onError(Platform plat, int action, Throwable t) {
            if (action == Platform.ACTION_USER_INFOR) {
                Message msg = new Message();
                msg.what = MSG_AUTH_ERROR;
                msg.obj = t;
                handler.sendMessage(msg);
            } else if (action == Platform.ACTION_AUTHORIZING) {
                Message msg = new Message();
                msg.what = MSG_AUTH_ERROR;
                msg.obj = t;
                handler.sendMessage(msg);
            }
        }

        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> res) {
            if (action == Platform.ACTION_USER_INFOR) {
                Message msg = new Message();
                msg.what = MSG_AUTH_COMPLETE;
                // handleMessage reads this array by position as name, result map and PlatformDb,
                // so the order must stay the same in both places.
                msg.obj = new Object[]{plat.getName(), res, plat.getDb()};
                handler.sendMessage(msg);
            } else if (action == Platform.ACTION_AUTHORIZING) {
                Message msg = new Message();
                msg.what = MSG_AUTH_COMPLETE;
                msg.obj = new Object[]{plat.getName(), res, plat.getDb()};
                handler.sendMessage(msg);
            }
        }

        // A cancel only clears the flag, with no toast and no message.
        public void onCancel(Platform platform, int action) {
            isthirdPartLogin = false;
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_ERROR: {
                Throwable t = (Throwable) msg.obj;
                HashMap<String, String> res = new HashMap<String, String>(1);
                // The error message is shown and the flag reset.
                res.put("error_message", t.getMessage() == null ? "未知错误" : t.getMessage());
                UIHelper.ToastMessage(this, res.get("error_message"));
                isthirdPartLogin = false;
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                @SuppressWarnings("unchecked")
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                // A null result map is replaced by an empty one before it is passed on.
                if (res == null) {
                    res = new HashMap<>();
                }
                PlatformDb platDB = (PlatformDb) objs[2];
                setAuthorToSevice(res, platDB, platform);
                isthirdPartLogin = false;
            }
            break;
        }
        // Returning false lets the Handler go on to its own handleMessage.
        return false;
    }


    /**
     * The dialog is built once on first use and then reused, so the Weibo listener is attached
     * only once.
     */
    private void showSelectLoginDialog() {
        if (selectLoginDialog == null) {
            selectLoginDialog = new Dialog(this, R.style.dialog_default_style);
            View myView = getLayoutInflater().inflate(R.layout.dialog_login_select, null);
            imgWeibo = (ImageView) myView.findViewById(R.id.img_Weibo);
            selectLoginDialog.setContentView(myView);
            selectLoginDialog.getWindow().setGravity(Gravity.BOTTOM);
            imgWeibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Platform sinaweiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    authorize(sinaweiboPlatform);
                }
            });
        }
        selectLoginDialog.show();
    }

    /**
     * Builds the request from the PlatformDb: nickname and avatar are always sent. "app" starts as
     * "login" and is overwritten with a per-platform action and id field; an unrecognised platform
     * name keeps "login". WeChat also sends gender.
     */
    private void setAuthorToSevice(HashMap<String, Object> res, PlatformDb db, final String platformName) {
        final NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "login");
        map.put("nickname", db.getUserName());
        map.put("headpic", db.getUserIcon());
        if (platformName.equals(QQ.NAME)) {
            map.put("app", "user_qq");
            map.put("qq_openid", db.getUserId());
        } else if (platformName.equals(Wechat.NAME)) {
            map.put("app", "user_wechat");
            map.put("wx_openid", db.getUserId());
            map.put("sex", db.getUserGender());
        } else if (platformName.equals(SinaWeibo.NAME)) {
            map.put("app", "user_sina");
            map.put("sina_uid", db.getUserId());
        }

        netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int taskId, BaseResponse model) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(LoginActivity.this, model.getMessage());
                if (model.getCode() != 0) {
                    LoginBean loginBean = JSONArray.parseArray(model.getData(), LoginBean.class).get(0);
                    // A first value of "1" marks a new account. RegisterNextActivity receives key
                    // 2, the returned user id as openId, and user_type 1, 2 or 3 for WeChat, QQ or
                    // Weibo, and this screen stays open behind it.
                    if (loginBean.getFirst().equals("1")) {
                        Intent intent = new Intent(LoginActivity.this, RegisterNextActivity.class);
                        intent.putExtra("key", 2);
                        intent.putExtra("openId", loginBean.getUserid());
                        if (platformName.equals(QQ.NAME)) {
                            intent.putExtra("user_type", 2);
                        } else if (platformName.equals(Wechat.NAME)) {
                            intent.putExtra("user_type", 1);
                        } else if (platformName.equals(SinaWeibo.NAME)) {
                            intent.putExtra("user_type", 3);
                        }
                        startActivity(intent);
                    } else {
                        LoginDataUtil.setLoginData(LoginActivity.this, loginBean);
                        EventBus.getDefault().post(new EventCenter(EventCode.Login_OK));
                        navToMain();
                    }
                }
            }

            @Override
            public void onFaild(int taskId, BaseResponse model, String msg) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(LoginActivity.this, msg);
            }
        });
    }
}
