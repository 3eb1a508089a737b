/*
 * First registration step: the user picks phone or email as the account type, requests a
 * verification code, then moves on to RegisterNextActivity with the account, code and type.
 * setListener builds two RxBinding click pipelines. The send-code pipeline validates the account,
 * calls sendCode and runs a 60-second countdown on the send button. The register pipeline
 * validates input before launching the next screen. isTel, set by changeToMail and changeToTel,
 * steers both validation and the request. codeSent, set only by a successful send response, gates
 * the register step, and onDestroy disposes the countdown subscription.
 */
package com.dorlavex.smallbug;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.brisavio.common.NetService.BaseResponse;
import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.NetService.OnHttpCallBack;
import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.UIHelper;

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

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_tel)
    ImageView imgTel;
    @BindView(R.id.img_mail)
    ImageView imgMail;
    @BindView(R.id.edt_tel_num)
    EditText edtTelNum;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_type_tip)
    TextView tvTypeTip;
    /**
     * true means the account field holds a phone number and false means an email address.
     * Validation, sendCode and the extras passed on all read it.
     */
    private boolean isTel = true;
    private Observable<Long> mObservableCountTime;
    private Disposable mDisposable;
    /**
     * Countdown length in seconds, which is also the number of ticks taken from the interval.
     */
    private  long MAX_COUNT_TIME = 60;
    /**
     * Becomes true only when the send-code response has code 1, and nothing here sets it back to
     * false.
     */
    private boolean codeSent;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initUIData() {

    }

    @Override
    protected String getPageTitle() {
        return "注册";
    }

    @Override
    protected void setListener() {
        // Send-code pipeline: each accepted click is validated, then turned into a countdown
        // stream. Invalid input maps to an empty Observable, so that click produces no countdown
        // and no request.
        mObservableCountTime = RxView.clicks(tvSendCode).throttleFirst(1, TimeUnit.SECONDS)         //一秒钟内只允许点击1次
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object o) throws Exception {
                        String account = edtTelNum.getText().toString();
                        if (TextUtils.isEmpty(account)) {
                            UIHelper.ToastMessage(RegisterActivity.this,"请输入注册账号");
                            return Observable.empty();
                        }
                        if(isTel){
                            // A phone number must be exactly 11 characters and start with 1. An
                            // 11-digit string beginning with 1 passes, while 10 characters or a
                            // leading 2 is rejected. Only length and the first character are
                            // checked here.
                            if (account.length() != 11 || !account.startsWith("1") ){
                                UIHelper.ToastMessage(RegisterActivity.this,"请输入正确手机号");
                                return Observable.empty();
                            }
                        }else{
                            // Email format checking is left to AccountValidatorUtil.isEmail.
                            if (!AccountValidatorUtil.isEmail(account)) {
                                UIHelper.ToastMessage(RegisterActivity.this,"请输入正确邮箱格式");
                                return Observable.empty();

                            }
                        }
                        return Observable.just(true);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Boolean aBoolean) throws Exception {
                        // A disabled view stops further clicks from reaching the pipeline, so a
                        // second countdown cannot start while one is running. The consumer
                        // re-enables the view at zero.
                        RxView.enabled(tvSendCode).accept(false);
                        RxTextView.text(tvSendCode).accept(MAX_COUNT_TIME + "s");
                        // The request goes out as the countdown starts, and the countdown runs
                        // whether or not the request succeeds.
                        sendCode();
                        //数字的递增序列，每秒发送一个事件
                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                                .take(MAX_COUNT_TIME)
                                .map(new Function<Long, Long>() {
                                    // interval emits 0, 1, 2, … once a second, and take(60) keeps
                                    // 0 to 59. Mapping turns these into 59 down to 0, so the label
                                    // reads 60s (set above), then 59s, and so on to 1s, and the
                                    // final 0 resets the button.
                                    @Override
                                    public Long apply(Long increaseTime) throws Exception {
                                        //MAX_COUNT_TIME - (increaseTime + 1) 实现倒计时效果
                                        return MAX_COUNT_TIME - (increaseTime + 1);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        // Runs on the main thread because of the observeOn above, while the ticks themselves come
        // from the io scheduler. Zero re-enables the button and restores its label 发送验证码 (send
        // verification code); any other value shows the seconds left.
        Consumer<Long> mConsumerCountTime = new Consumer<Long>() {
            @Override
            public void accept(Long second) throws Exception {
                if (second == 0) {
                    RxView.enabled(tvSendCode).accept(true);
                    RxTextView.text(tvSendCode).accept("发送验证码");
                    return;
                }
                RxTextView.text(tvSendCode).accept(second + "s");
            }
        };
        // Kept so that onDestroy can dispose it and stop a running countdown.
        mDisposable = mObservableCountTime.subscribe(mConsumerCountTime);
        // The register button gets its own click pipeline, built in register.
        register(btnRegister);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Switches to email mode and clears both inputs, so text typed for one account type is not
     * validated or sent as the other. After a successful send, sendCode disables imgTel and
     * imgMail.
     */
    public void changeToMail(View view) {
        isTel = false;
        imgTel.setImageResource(R.mipmap.ic_register_tel);
        imgMail.setImageResource(R.mipmap.ic_register_mail_checked);
        tvTypeTip.setText("邮箱");
        edtTelNum.setHint("清输入邮箱");
        // Email keyboard and input variation; changeToTel switches back to TYPE_CLASS_PHONE.
        edtTelNum.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        edtTelNum.setText("");
        edtCode.setText("");
    }

    public void changeToTel(View view) {
        isTel = true;
        imgTel.setImageResource(R.mipmap.ic_register_tel_checked);
        imgMail.setImageResource(R.mipmap.ic_register_mail);
        tvTypeTip.setText("手机号");
        edtTelNum.setHint("清输入手机号");
        edtTelNum.setInputType(InputType.TYPE_CLASS_PHONE);
        edtTelNum.setText("");
        edtCode.setText("");

    }

    /**
     * Checks the account, then the code, then whether a code was sent, stopping at the first
     * failure with a toast. Only when all three pass is RegisterNextActivity started. The account
     * is passed on as raw field text, while the code is trimmed.
     */
    public void register(View view) {
        RxView.clicks(view)
                .throttleFirst(1, TimeUnit.SECONDS)         //一秒钟内只允许点击1次
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object o) throws Exception {
                        String account = edtTelNum.getText().toString();
                        String code = edtCode.getText().toString();
                        if (TextUtils.isEmpty(account)) {
                            UIHelper.ToastMessage(RegisterActivity.this,"请输入注册账号！");
                            return Observable.empty();
                        }if(TextUtils.isEmpty(code)){
                            UIHelper.ToastMessage(RegisterActivity.this,"请输入验证码！");
                            return Observable.empty();
                        }if(!codeSent){
                            UIHelper.ToastMessage(RegisterActivity.this,"请先发送验证码！");
                            return Observable.empty();
                        }
                        return Observable.just(true);
                    }
                }).flatMap(new Function<Boolean, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Boolean aBoolean) throws Exception {
                // isTel tells the next screen whether phoneOrEmail holds a phone number or an
                // email address.
                Intent intent = new Intent(RegisterActivity.this,RegisterNextActivity.class);
                intent.putExtra("isTel",isTel);
                intent.putExtra("phoneOrEmail",edtTelNum.getText().toString());
                intent.putExtra("code",edtCode.getText().toString().trim());
                startActivity(intent);
                return Observable.just(true);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDisposable is assigned only in setListener, so it can be null if that never ran.
        if (mDisposable != null)
            mDisposable.dispose();
    }
    /**
     * Posts the code request with request id 100. In phone mode the app parameter is sms_code with
     * a phone key; otherwise it is email_code with an email key. Both callbacks hide the progress
     * indicator.
     */
    private void sendCode() {
        final NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        if(isTel){
            map.put("app", "sms_code");
            map.put("phone", edtTelNum.getText().toString());
        }else{
            map.put("app", "email_code");
            map.put("email", edtTelNum.getText().toString());
        }
        netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse<String>>() {
            @Override
            public void onSuccessful(int id, BaseResponse<String> stringBaseResponse) {
                netReqModleNew.hindProgress();
                // Only response code 1 counts as sent: it sets codeSent and disables both type
                // icons. Any other code shows the server's message instead.
                if(stringBaseResponse.getCode()==1){
                    UIHelper.ToastMessage(RegisterActivity.this,"验证码发送成功");
                    codeSent = true;
                    imgMail.setEnabled(false);
                    imgTel.setEnabled(false);
                }else{
                    UIHelper.ToastMessage(RegisterActivity.this,stringBaseResponse.getMessage());
                }
            }

            @Override
            public void onFaild(int id, BaseResponse<String> o, String err) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(RegisterActivity.this,err);
            }
        });
    }
}
