/*
 * Screen for editing the user's nickname; the current name comes in the "nick" intent extra and
 * prefills the field. When the change button is tapped with text present, the name is sent to the
 * server. On success it is written to MainActivity's static field and to the stored login data, an
 * event announces the change, and the screen closes.
 */
package com.dorlavex.smallbug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

/**
 * 说明:  修改昵称
 */
public class ChangeNickNameActivity extends BaseActivity {
    @BindView(R.id.edt_nick_name)
    EditText edtNickName;
    @BindView(R.id.btn_change)
    Button btnChange;

    private String oldNick;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.act_change_nick_name);
    }

    @Override
    protected void initUIData() {
          // If the extra is missing, oldNick is null and the field starts empty.
          oldNick=getIntent().getStringExtra("nick");
          edtNickName.setText(oldNick);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; here only btn_change is handled.
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_change:
                // isEmpty rejects only zero-length text, so a name made of spaces passes and is
                // sent unchanged.
                if(TextUtils.isEmpty(edtNickName.getText())){
                    UIHelper.ToastMessage(ChangeNickNameActivity.this, "请输入你的昵称！");
                }else {
                   startChange();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 网络请求
     */
    private void startChange() {
        final NetReqModleNew netReqModleNew=new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String,Object>map=new HashMap<>();
        map.put("app","user_change_nickname");
        // Requires saved login data, since getUserid is called on the result with no null check.
        map.put("userid", LoginDataUtil.getLoginData(this).getUserid());
        map.put("nickname",edtNickName.getText().toString());

        netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int i, BaseResponse response) {
                netReqModleNew.hindProgress();
                if(response.getCode()==1){
                    UIHelper.ToastMessage(ChangeNickNameActivity.this,"修改成功！");
                    // The field is read again when the reply arrives, not captured before the
                    // request, so whatever the field holds then is what gets saved locally.
                    MainActivity.nickName=edtNickName.getText().toString();
                    LoginBean loginBean=LoginDataUtil.getLoginData(ChangeNickNameActivity.this);
                    loginBean.setNickname(edtNickName.getText().toString());
                    LoginDataUtil.setLoginData(ChangeNickNameActivity.this,loginBean);
                    // The event is posted after the local copy is saved, so subscribers that read
                    // LoginDataUtil see the new name.
                    EventBus.getDefault().post(new EventCenter<String>(EventCode.NickNameChange));
                    finish();
                }else {
                    UIHelper.ToastMessage(ChangeNickNameActivity.this,response.getMessage());
                }
            }

            @Override
            public void onFaild(int i, BaseResponse response, String s) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(ChangeNickNameActivity.this,s);
            }
        });
    }
}
