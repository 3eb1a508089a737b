/*
 * Binds a phone number when the account has none, or changes it otherwise; getOldPhone decides the
 * mode for the title, the hint and the request. The send-code text is driven by one Rx chain that
 * checks the number, disables the text, requests an SMS code and counts down 60 seconds before
 * enabling it again. A successful send sets codeSent, and the submit button requires it along with
 * a non-empty number and code. A successful submit saves the number in the stored login data,
 * posts PhoneChange and closes the screen.
 */
package com.dorlavex.smallbug;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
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
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 说明:  绑定手机（还没有手机号时）或修改手机
 */
public class ChangeTelActivity extends BaseActivity {
    private EditText edtTelNum;
    private TextView tvSendCode;
    private EditText edtCode;
    private Button btnChange;
    /**
     * Click stream of the send-code text, built once in setListener.
     */
    private Observable<Long> mObservableCountTime;
    /**
     * The only subscription to that stream, disposed in onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Countdown length in seconds, used both as the first label and as the number of ticks.
     */
    private long MAX_COUNT_TIME = 60;
    /**
     * Set true only by a send reply with code 1, and it stays true for the rest of this screen.
     */
    private boolean codeSent;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.act_change_tel);
    }

    @Override
    protected void initView() {
        super.initView();
        edtTelNum = (EditText) findViewById(R.id.edt_tel_num);
        tvSendCode = (TextView) findViewById(R.id.tv_send_code);
        edtCode = (EditText) findViewById(R.id.edt_code);
        btnChange = (Button) findViewById(R.id.btn_change);
    }

    @Override
    protected void initUIData() {
        // Uses the same empty test as getPageTitle, so the hint and the title show the same mode.
        edtTelNum.setHint(TextUtils.isEmpty(getOldPhone()) ? "请输入手机号" : "请输入新手机号");
    }

    @Override
    protected String getPageTitle() {
        return TextUtils.isEmpty(getOldPhone()) ? "绑定手机" : "修改手机";
    }

    /**
     * 个人中心传来当前手机号，首页不传，取登录信息里的
     */
    private String getOldPhone() {
        // An extra that is present wins even when it is empty, which then means bind mode; only a
        // missing extra falls back to the stored login phone.
        String phone = getIntent().getStringExtra("phone");
        return phone != null ? phone : LoginDataUtil.getLoginData(this).getPhone();
    }

    @Override
    protected void setListener() {
        btnChange.setOnClickListener(this);
        // throttleFirst lets the first click through and drops the rest of that second;
        // subscribeOn uses the main thread because click listening must be set up on the UI
        // thread.
        mObservableCountTime = RxView.clicks(tvSendCode).throttleFirst(1, TimeUnit.SECONDS)         //一秒钟内只允许点击1次
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object o) throws Exception {
                        String account = edtTelNum.getText().toString();
                        // Only a length of 11 and a leading 1 are checked, so 13800000000 passes
                        // and 1380000000 fails; the empty source ends this click without a
                        // countdown.
                        if (account.length() != 11 || !account.startsWith("1")) {
                            UIHelper.ToastMessage(ChangeTelActivity.this, "请输入正确手机号");
                            return Observable.empty();
                        }
                        return Observable.just(true);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Boolean aBoolean) throws Exception {
                        // Disabling the view keeps clicks out while the countdown runs.
                        RxView.enabled(tvSendCode).accept(false);
                        // Shown at once because interval's first tick comes only after one second.
                        RxTextView.text(tvSendCode).accept(MAX_COUNT_TIME + "s");
                        // The SMS request starts together with the countdown whatever its reply,
                        // so a failed send still waits out the 60 s.
                        sendCode();
                        // Ticks 0 to 59 on the io scheduler map to 59 down to 0, so the label goes
                        // 60s, 59s, down to 1s, and resets on the sixtieth second.
                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                                .take(MAX_COUNT_TIME)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long increaseTime) throws Exception {
                                        return MAX_COUNT_TIME - (increaseTime + 1);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        Consumer<Long> mConsumerCountTime = new Consumer<Long>() {
            @Override
            public void accept(Long second) throws Exception {
                // Zero is the last value, so the text and the enabled state are restored there.
                if (second == 0) {
                    RxView.enabled(tvSendCode).accept(true);
                    RxTextView.text(tvSendCode).accept("发送验证码");
                    return;
                }
                RxTextView.text(tvSendCode).accept(second + "s");
            }
        };
        mDisposable = mObservableCountTime.subscribe(mConsumerCountTime);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_change:
                // Checks run in this order; the number's format is not checked again here, only
                // before a code is sent.
                if (TextUtils.isEmpty(edtTelNum.getText().toString())) {
                    UIHelper.ToastMessage(this, "请输入手机号！");
                } else if (TextUtils.isEmpty(edtCode.getText().toString())) {
                    UIHelper.ToastMessage(this, "请输入验证码！");
                } else if (!codeSent) {
                    UIHelper.ToastMessage(this, "请先发送验证码！");
                } else {
                    startChange();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a running countdown so it does not write to views of a destroyed
        // activity.
        if (mDisposable != null)
            mDisposable.dispose();
    }

    private void sendCode() {
        final NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "sms_code");
        map.put("phone", edtTelNum.getText().toString());
        // A successful call still needs code 1 in the reply before the code counts as sent; any
        // other code shows the server's message.
        netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse<String>>() {
            @Override
            public void onSuccessful(int id, BaseResponse<String> stringBaseResponse) {
                netReqModleNew.hindProgress();
                if (stringBaseResponse.getCode() == 1) {
                    UIHelper.ToastMessage(ChangeTelActivity.this, "验证码发送成功");
                    codeSent = true;
                } else {
                    UIHelper.ToastMessage(ChangeTelActivity.this, stringBaseResponse.getMessage());
                }
            }

            @Override
            public void onFaild(int id, BaseResponse<String> o, String err) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(ChangeTelActivity.this, err);
            }
        });
    }

    /**
     * 网络请求
     */
    private void startChange() {
        // The mode is read again at submit time, with the same rule the title and the hint use.
        final boolean isNew = TextUtils.isEmpty(getOldPhone());
        final String phone = edtTelNum.getText().toString().trim();
        final NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        // The app value selects binding or changing on the server.
        map.put("app", isNew ? "user_new_phone" : "user_change_phone");
        map.put("userid", LoginDataUtil.getLoginData(this).getUserid());
        map.put("phone", phone);
        map.put("code", edtCode.getText().toString().trim());
        netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int i, BaseResponse response) {
                netReqModleNew.hindProgress();
                if (response.getCode() == 1) {
                    UIHelper.ToastMessage(ChangeTelActivity.this, isNew ? "绑定成功！" : "修改成功！");
                    // The new number is stored before the event is posted, so a subscriber that
                    // reads the login data on PhoneChange sees it.
                    LoginBean loginBean = LoginDataUtil.getLoginData(ChangeTelActivity.this);
                    loginBean.setPhone(phone);
                    LoginDataUtil.setLoginData(ChangeTelActivity.this, loginBean);
                    EventBus.getDefault().post(new EventCenter(EventCode.PhoneChange));
                    finish();
                } else {
                    UIHelper.ToastMessage(ChangeTelActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFaild(int i, BaseResponse response, String s) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(ChangeTelActivity.this, s);
            }
        });
    }
}
