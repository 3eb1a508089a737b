/*
 * Collects a username and a password typed twice, checks them on the device, and posts one account
 * request whose form depends on the launch extras. With key 1 it completes a phone or email
 * sign-up using the address and verification code handed over in the intent. With key 2 it names
 * the account identified by openId, either with the typed username or, when the user backs out,
 * with a server-chosen one. A reply with code 1 stores the first returned login record, posts
 * Register_OK on EventBus and opens MainActivity.
 */
package com.dorlavex.smallbug;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.dorlavex.smallbug.main.MainActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterNextActivity extends BaseActivity {


    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_password_confirm)
    EditText edtPasswordConfirm;
    @BindView(R.id.btn_change)
    Button btnChange;

    private boolean isTel;
    private String phoneOrEmail;
    private String code;
    private int key = 1;//1.注册   2.第三方授权

    /**
     * Sent as userid in both key 2 requests; read from the intent only when key is 2, so it stays
     * null in key 1 mode.
     */
    private String openId;

    /**
     * Sent only with the random-username request; defaults to 0 when the extra is missing.
     */
    private int  user_type;

    /**
     * Becomes true once a key 2 request succeeds; until then a back press sends the
     * random-username request instead of leaving the screen.
     */
    private boolean setPassWordSuccess = false;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_regiest_next);
    }

    @Override
    protected void initUIData() {
        // Missing extras fall back to the phone sign-up form (isTel true) in key 1 mode.
        isTel = getIntent().getBooleanExtra("isTel", true);
        key = getIntent().getIntExtra("key", 1);

        if (key==2) {
            openId =getIntent().getStringExtra("openId");
            user_type =getIntent().getIntExtra("user_type", 0);
        }
        // Without this extra phoneOrEmail stays null and is posted as null in key 1 mode.
        if (getIntent().hasExtra("phoneOrEmail"))
            phoneOrEmail = getIntent().getStringExtra("phoneOrEmail");
        code = getIntent().getStringExtra("code");
    }

    @Override
    protected String getPageTitle() {
        return "设置密码";
    }

    @Override
    protected void setListener() {

    }

    public void register(View view) {
        //注册
        if (TextUtils.isEmpty(edtUsername.getText().toString())) {
            UIHelper.ToastMessage(this, "用户名不能为空！");
        } else if (TextUtils.isEmpty(edtPassword.getText().toString())) {
            UIHelper.ToastMessage(this, "密码不能为空！");
        } else if (!matchPassword(edtPassword.getText().toString())) {
            UIHelper.ToastMessage(this, "密码输入不符合规范!");
        } else if (TextUtils.isEmpty(edtPasswordConfirm.getText().toString())) {
            UIHelper.ToastMessage(this, "请再次确认密码！");
        } else if (!edtPassword.getText().toString().trim().equals(edtPasswordConfirm.getText().toString())) {
            UIHelper.ToastMessage(this, "两次密码输入不一致！");
        } else {
            // An empty tag picks the typed-username form in key 2 mode; key 1 ignores the
            // argument.
            goRigiest("");
        }
    }

    /**
     * Builds the form for the current mode and posts it to Constants.LOGIN with request id 100;
     * rand equal to "rand" selects the server-named request in key 2 mode. For a key other than 1
     * or 2 the map stays empty but is still posted.
     */
    private void goRigiest(final String rand) {
        final NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();

        if (key==1) {
            if (isTel) {
                map.put("app", "reg_phone");
                map.put("phone", phoneOrEmail);
            } else {
                map.put("app", "reg_email");
                map.put("email", phoneOrEmail);
            }
            map.put("code", code);
            map.put("username", edtUsername.getText().toString());
            // The confirmation field is sent as the password; register has already required it to
            // match the password field.
            map.put("password", edtPasswordConfirm.getText().toString());
        }else if (key==2) {
            // Only the random-username form carries user_type, and it sends neither username nor
            // password.
            if(rand.equals("rand"))
            {
                map.put("app", "user_rand_username");
                map.put("userid", openId);
                map.put("user_type",user_type);
            }else
            {
                map.put("app", "user_set_username");
                map.put("userid", openId);
                map.put("username", edtUsername.getText().toString());
                map.put("password", edtPasswordConfirm.getText().toString());
            }
        }
        netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int id, BaseResponse baseResponse) {
                // The progress shown before posting is hidden on both the success and the failure
                // path.
                netReqModleNew.hindProgress();
                if (baseResponse.getCode() == 1) {
                    if(key==2)
                    {
                        // Lets the next back press close the screen normally instead of sending
                        // another request.
                        setPassWordSuccess=true;
                    }
                    UIHelper.ToastMessage(RegisterNextActivity.this, "注册成功");
                    // Only the first element of the returned array is kept, and it is stored as
                    // the logged-in user before the Register_OK event goes out.
                    LoginBean loginUser = JSONArray.parseArray(baseResponse.getData(), LoginBean.class).get(0);
                    LoginDataUtil.setLoginData(RegisterNextActivity.this, loginUser);
                    EventBus.getDefault().post(new EventCenter<>(EventCode.Register_OK));
                    Intent intent = new Intent(RegisterNextActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    UIHelper.ToastMessage(RegisterNextActivity.this, baseResponse.getMessage());
                }
            }

            @Override
            public void onFaild(int id, BaseResponse baseResponse, String errMsg) {
                netReqModleNew.hindProgress();
                // A failure only shows the message; setPassWordSuccess stays false, so in key 2
                // mode the next back press sends the request again.
                UIHelper.ToastMessage(RegisterNextActivity.this, errMsg);
            }
        });
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder looks views up in the window's decor view, so the layout has to be set before
        // this call.
        ButterKnife.bind(this);
    }

    /**
     * 校验密码规则
     */
    private boolean matchPassword(String password) {
        //密码规则
        if (password.length() < 8) {
            // Together with the {6,16} quantifier below, this makes the accepted length 8 to 16
            // non-whitespace characters.
            return false;
        }
        // Each lookahead rejects a string made of only one class: upper case, lower case, digits,
        // or symbols and underscores; for example 'abcdefgh' fails while 'abcd1234' passes.
        String regEx = "^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,16}$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * With key 2 before success back requests a random username and opens MainActivity once that
     * succeeds; otherwise it closes this screen.
     */
    @Override
    public void onBackPressed() {
        // Each back press in this state sends another request, because the flag changes only when
        // a request succeeds.
        if(key==2&&!setPassWordSuccess)
        {
            goRigiest("rand");
        } else {
            super.onBackPressed();
        }
    }
}
