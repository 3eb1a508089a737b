/*
 * Password change screen. A tap on the change button runs the checks in order and shows a toast
 * for the first failure: old password present, new password present and well formed, confirmation
 * present and equal to the new one after trimming. Only when every check passes does startChange
 * post the passwords with the stored user id, closing the screen on success.
 */
package com.dorlavex.smallbug;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavio.common.NetService.BaseResponse;
import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.NetService.OnHttpCallBack;
import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.UIHelper;
import com.brisavio.common.baseUtils.localData.LoginDataUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePwdActivity extends BaseActivity {
    @BindView(R.id.edt_password_old)
    EditText edtPasswordOld;
    @BindView(R.id.edt_password_new)
    EditText edtPasswordNew;
    @BindView(R.id.edt_password_new_confirm)
    EditText edtPasswordNewConfirm;
    @BindView(R.id.btn_change)
    Button btnChange;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_change_pwd);
    }

    @Override
    protected void initUIData() {

    }

    @Override
    protected String getPageTitle() {
        return "修改密码";
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_change)
    public void onViewClicked() {
        // These checks use trimmed text, so input made only of spaces counts as empty.
        if (edtPasswordOld.getText().toString().trim().equals("")) {
            UIHelper.ToastMessage(this, "请填写当前密码！");
        } else if (edtPasswordNew.getText().toString().trim().equals("")) {
            UIHelper.ToastMessage(this, "请填写新密码！");
        } else if (!matchPassword(edtPasswordNew.getText().toString())) {
            UIHelper.ToastMessage(this, "密码输入不符合规范!");
        } else if (edtPasswordNewConfirm.getText().toString().trim().equals("")) {
            UIHelper.ToastMessage(this, "再次确认密码！");
        } else if (!edtPasswordNew.getText().toString().trim().equals(edtPasswordNewConfirm.getText().toString().trim())) {
            UIHelper.ToastMessage(this, "两次密码输入不一致！");
        } else {
            startChange();
        }
    }

    /**
     * 网络请求
     */
    private void startChange() {
        final NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "user_change_pwd");
        map.put("userid", LoginDataUtil.getLoginData(this).getUserid());
        // The old password is sent untrimmed, unlike the new one.
        map.put("old_pwd", edtPasswordOld.getText().toString());
        // The confirmation is sent; after the click checks it equals the trimmed new password.
        map.put("new_pwd", edtPasswordNewConfirm.getText().toString().trim());

        netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int i, BaseResponse response) {
                netReqModleNew.hindProgress();
                // Code 1 means success; any other code shows the server's message and keeps the
                // screen open.
                if (response.getCode() == 1) {
                    UIHelper.ToastMessage(ChangePwdActivity.this, "修改成功！");
                    finish();
                } else {
                    UIHelper.ToastMessage(ChangePwdActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFaild(int i, BaseResponse response, String s) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(ChangePwdActivity.this, s);
            }
        });
    }

    /*验证密码是否符合规范
    * */
    private boolean matchPassword(String password) {
        boolean isMatched = true;
        // 判断输入长度
        if (password.length() < 8) {
            isMatched = false;
        } else {
            // The lookaheads reject strings made only of uppercase letters, only lowercase
            // letters, only digits, or only symbols and underscores, and \S{6,16} then requires
            // non-whitespace characters. For example, "abcdefgh" fails as all lowercase, while
            // "abcd1234" passes.
            String regEx = "^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,16}$";
            Pattern pattern = Pattern.compile(regEx);

            Matcher matcher = pattern.matcher(password);
            isMatched = matcher.matches();
        }
        return isMatched;
    }
}
