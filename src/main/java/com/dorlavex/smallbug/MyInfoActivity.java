/*
 * Shows the stored profile of the signed-in user and lets them change the avatar, open the
 * nickname, phone and password screens, or log out. Field values are read from the locally stored
 * login record at start, and nickname or phone are read from it again when their change events
 * arrive. The avatar flow runs from a header tap through the picture selector into
 * onActivityResult, which stores the chosen media in selectPhoto and uploads the compressed file
 * of its first item. On success the returned data is saved as the new headpic in the login record
 * and an event is posted.
 */
package com.dorlavex.smallbug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brisavio.bean.EventCode;
import com.brisavio.bean.LoginBean;
import com.brisavio.common.NetService.BaseResponse;
import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.NetService.OnHttpCallBack;
import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.base.EventCenter;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.PhotoUtils;
import com.brisavio.common.baseUtils.UIHelper;
import com.brisavio.common.baseUtils.Utils;
import com.brisavio.common.baseUtils.baseModle.FileUpReq;
import com.brisavio.common.baseUtils.localData.LoginDataUtil;
import com.brisavio.customView.RoundImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorlavex.smallbug.main.MainActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.ll_nickName)
    LinearLayout llNickName;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.btn_login_out)
    Button btnLoginOut;
    @BindView(R.id.tv_username)
    TextView tv_username;


    /**
     * Holds the picker's latest result. It is passed to the selector and replaced as a whole when
     * a pick returns, and uploads always use its first element.
     */
    List<LocalMedia> selectPhoto = new ArrayList<>();

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_my_info);

    }

    @Override
    protected void initUIData() {


        LoginBean bean = LoginDataUtil.getLoginData(this);
        // With no stored login record the fields keep their layout defaults.
        if (bean != null) {
            Glide.with(this).load(Utils.getImgUrl(bean.getHeadpic())).into(ivHead);
            // Sex codes "0", "1" and "2" select the unset, male and female labels; any other code
            // leaves tvSex unchanged.
            switch (bean.getSex()) {
                case "0":
                    tvSex.setText("未设置");
                    break;
                case "1":
                    tvSex.setText("男");
                    break;
                case "2":
                    tvSex.setText("女");
                    break;
            }
            tvTel.setText(bean.getPhone());
            tvNick.setText(bean.getNickname());
            tv_username.setText(bean.getUsername());
        }
    }

    @Override
    protected String getPageTitle() {
        return "个人中心";
    }

    @Override
    protected void setListener() {
    }

    public void changePwd(View view) {
        startActivity(new Intent(this, ChangePwdActivity.class));
    }

    public void changeNick(View view) {
        Intent intent = new Intent(this, ChangeNickNameActivity.class);
        // Passes the nickname as currently displayed, not as stored, under the "nick" extra.
        intent.putExtra("nick", tvNick.getText().toString());
        startActivity(intent);
    }

    public void changeTel(View view) {
        Intent intent = new Intent(this, ChangeTelActivity.class);
        // Passes the phone number as currently displayed under the "phone" extra.
        intent.putExtra("phone", tvTel.getText().toString());
        startActivity(intent);
    }

    public void loginOut(View view) {
        // Login data is cleared before Logout_OK is posted and MainActivity is started; this
        // activity itself is not finished here.
        LoginDataUtil.loginOut(MyInfoActivity.this);
        EventBus.getDefault().post(new EventCenter(EventCode.Logout_OK));
        startActivity(new Intent(this, MainActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.rl_header, R.id.ll_sex, R.id.ll_nickName, R.id.ll_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_header:
                // Opens the picture selector with 1 and the previous selection; the pick comes
                // back through onActivityResult under CHOOSE_REQUEST.
                PhotoUtils.startSelect(MyInfoActivity.this, 1,selectPhoto);
                break;
            case R.id.ll_sex:
                showSexDialog();
                break;
            // The nickname and password rows have no action in this handler.
            case R.id.ll_nickName:
                break;
            case R.id.ll_password:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed pick under CHOOSE_REQUEST starts the upload; a cancelled pick leaves
        // selectPhoto as it was.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            selectPhoto = PictureSelector.obtainMultipleResult(data);
            startChangeHead();

        }
    }


    private void startChangeHead() {
        final NetReqModleNew netReqModleNew = new NetReqModleNew<BaseResponse>(MyInfoActivity.this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "user_change_headpic");
        map.put("userid", LoginDataUtil.getLoginData(MyInfoActivity.this).getUserid());
        // The first picked item's compressed file is sent as a file under the key headpic,
        // together with the app and userid fields.
        FileUpReq req = new FileUpReq();
        req.keyName = "headpic";
        req.files.add(selectPhoto.get(0).getCompressPath());
        netReqModleNew.postHttpWithFile(Constants.LOGIN, 100, MyInfoActivity.this, map, req, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int id, BaseResponse baseResponse) {
                netReqModleNew.hindProgress();
                if (baseResponse.getCode() == 1) {
                    UIHelper.ToastMessage(MyInfoActivity.this, "修改成功！");
                    RequestOptions requestOptions = new RequestOptions()
                            .error(R.mipmap.ic_logo2);
                    // Shows the local compressed file rather than loading the server copy, and
                    // falls back to ic_logo2 if that file fails to load.
                    Glide.with(MyInfoActivity.this).load(selectPhoto.get(0).getCompressPath()).apply(requestOptions).into(ivHead);
                    LoginBean loginBean = LoginDataUtil.getLoginData(MyInfoActivity.this);
                    // The response data is stored as the new headpic and the record is saved back
                    // before Register_OK is posted on EventBus.
                    loginBean.setHeadpic(baseResponse.getData());
                    LoginDataUtil.setLoginData(MyInfoActivity.this, loginBean);
                    EventBus.getDefault().post(new EventCenter(EventCode.Register_OK));
                } else {
                    UIHelper.ToastMessage(MyInfoActivity.this, baseResponse.getMessage());
                }

            }

            @Override
            public void onFaild(int id, BaseResponse response, String err) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(MyInfoActivity.this, err);
            }
        });
    }

    /**
     * Posts the same fields through xUtils; unlike startChangeHead, it updates only the displayed
     * image and not the stored login record.
     */
    private void startChangeHeadUseX() {

        RequestParams params = new RequestParams(Constants.LOGIN);
        params.addBodyParameter("app", "user_change_headpic");
        params.addBodyParameter("userid", LoginDataUtil.getLoginData(MyInfoActivity.this).getUserid());
        params.addBodyParameter("headpic", new File(selectPhoto.get(0).getCompressPath()));

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                // Returning false accepts no cached reply, so the post goes on to the network.
                return false;
            }

            @Override
            public void onSuccess(String string) {
                BaseResponse baseResponse = JSONObject.parseObject(string, BaseResponse.class);
                if (baseResponse.getCode() == 1) {
                    UIHelper.ToastMessage(MyInfoActivity.this, "修改成功！");
                    Glide.with(MyInfoActivity.this).load(selectPhoto.get(0).getCompressPath()).into(ivHead);
                } else {
                    UIHelper.ToastMessage(MyInfoActivity.this, baseResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Any error shows a fixed failure message; cancel and finish need no handling
                // here.
                UIHelper.ToastMessage(MyInfoActivity.this, "上传失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showSexDialog() {

    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventCenter event) {
        // Reloads only the field that changed from the stored login record; other event codes are
        // ignored.
        if (event.getEventCode() == EventCode.NickNameChange) {
            tvNick.setText(LoginDataUtil.getLoginData(MyInfoActivity.this).getNickname());
        } else if (event.getEventCode() == EventCode.PhoneChange) {
            tvTel.setText(LoginDataUtil.getLoginData(MyInfoActivity.this).getPhone());
        }
    }
}
