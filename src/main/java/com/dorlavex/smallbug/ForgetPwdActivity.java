/*
 * Runs a two-step password reset in which the account can be a phone number or an email address.
 * In step one, a click on the get-code view is throttled and checked for an empty account. A
 * verification request is then posted, and the view shows a 60-second countdown during which it is
 * disabled. Once a code has been sent successfully and entered, the code panel is hidden and the
 * new-password panel is shown. In step two, the password is validated locally and then posted
 * together with the account and code, and the app opens the login screen on success. Most views
 * are found by hand in initView; the others are bound by ButterKnife in onCreate.
 */
package com.dorlavex.smallbug;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPwdActivity extends BaseActivity {
    private Button mBtnChange;
    @BindView(R.id.img_tel)
    ImageView imgTel;
    @BindView(R.id.img_mail)
    ImageView imgMail;
    @BindView(R.id.tv_type_tip)
    TextView tvTypeTip;
    private Button mBtnCommit;
    private LinearLayout mLlGetCode;
    private LinearLayout mLlChangePwd;
    private TextView mTvGetCode;
    private Observable<Long> mObservableCountTime;
    private EditText mEdtTelNum;
    private EditText mEdtCode;
    private Disposable mDisposable;
    /**
     * Selects the phone or the email request variant; both sendCode and goChange read it, so it
     * must not change between the two requests.
     */
    private boolean isTel = true;
    @BindView(R.id.layout_change_tel_email)
    LinearLayout layoutChangeTelEmail;
    /**
     * Becomes true only when the send-code request returns code 1, and it is never reset; the move
     * to the password step is gated on it.
     */
    private boolean codeSent;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_forget_pass_word);
    }

    @Override
    protected void initUIData() {

    }

    @Override
    protected void initView() {
        super.initView();
        mBtnChange = (Button) findViewById(R.id.btn_change);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mLlGetCode = (LinearLayout) findViewById(R.id.ll_get_code);
        mLlChangePwd = (LinearLayout) findViewById(R.id.ll_change_pwd);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mEdtTelNum = (EditText) findViewById(R.id.edt_tel_num);
        mEdtCode = (EditText) findViewById(R.id.edt_code);
    }

    /**
     * Both inputs are cleared on a switch, so an account or code typed for one channel is not
     * posted under the other channel's key.
     */
    public void changeToMail(View view) {
        isTel = false;
        imgTel.setImageResource(R.mipmap.ic_register_tel);
        imgMail.setImageResource(R.mipmap.ic_register_mail_checked);
        tvTypeTip.setText("邮箱");
        mEdtTelNum.setHint("清输入邮箱");
        mEdtTelNum.setText("");
        mEdtCode.setText("");
    }

    public void changeToTel(View view) {
        isTel = true;
        imgTel.setImageResource(R.mipmap.ic_register_tel_checked);
        imgMail.setImageResource(R.mipmap.ic_register_mail);
        tvTypeTip.setText("手机号");
        mEdtTelNum.setHint("清输入手机号");
        mEdtTelNum.setText("");
        mEdtCode.setText("");
    }

    @Override
    protected void setListener() {
        // Clicks pass through a 1-second throttleFirst, an empty-account check and a countdown
        // stage, and the results are then delivered on the main thread to the consumer below.
        // RxView.clicks must be subscribed on the main thread, which is why subscribeOn is set
        // that way.
        mObservableCountTime = RxView.clicks(mTvGetCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object o) throws Exception {
                        String account = mEdtTelNum.getText().toString();
                        Observable observable = null;
                        if (TextUtils.isEmpty(account)) {
                            if (isTel) {
                                UIHelper.ToastMessage(ForgetPwdActivity.this, "手机号不能为空！");
                            } else {
                                UIHelper.ToastMessage(ForgetPwdActivity.this, "邮箱不能为空！");
                            }
                            // An empty Observable ends this click's branch with no items, so no
                            // request is sent and no countdown starts.
                            observable = Observable.empty();
                        } else {
                            observable = Observable.just(true);
                        }

                        return observable;
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Long>>() {
                    // Length of the countdown in seconds. It also serves as the initial label text
                    // and as the take() count.
                    public long MAX_COUNT_TIME = 60;

                    @Override
                    public ObservableSource<Long> apply(Boolean aBoolean) throws Exception {
                        //设置倒计时期间不能点击，这里用了rxbinding2的类
                        RxView.enabled(mTvGetCode).accept(false);
                        RxTextView.text(mTvGetCode).accept(MAX_COUNT_TIME + "s");
                        // The request is posted before the countdown starts, and the countdown
                        // runs whatever the request's outcome.
                        sendCode();
                        // The interval ticks on an io thread; observeOn further down moves the
                        // values back to the main thread before they touch views.
                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                                .take(MAX_COUNT_TIME)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        // interval emits 0, 1, …, 59 and take(60) stops it there,
                                        // so the mapped values run 59, 58, …, 0. The final 0
                                        // re-enables the view.
                                        return MAX_COUNT_TIME - (aLong + 1);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        Consumer<Long> mConsumerCountTime = new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // The zero emitted on the last tick restores the label and makes the view
                // clickable again; every other value is shown as remaining seconds.
                if (aLong == 0) {
                    //恢复到初始状态，继续点击
                    RxView.enabled(mTvGetCode).accept(true);
                    RxTextView.text(mTvGetCode).accept("发送验证码");
                } else {
                    RxTextView.text(mTvGetCode).accept(aLong + "s");
                }
            }
        };

        // The subscription is kept so that onDestroy can stop a running countdown.
        mDisposable = mObservableCountTime.subscribe(mConsumerCountTime);
    }

    @Override
    protected String getPageTitle() {
        return "忘记密码";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_change:
                // The code field is checked before codeSent, so an empty code always gets the
                // "enter code" toast, even if no code was ever sent.
                if (TextUtils.isEmpty(mEdtCode.getText().toString())) {
                    UIHelper.ToastMessage(this, "请输入验证码！");
                } else if (!codeSent) {
                    UIHelper.ToastMessage(this, "请先发送验证码！");
                } else {
                    verfyCode();
                }
                break;
            case R.id.btn_commit:
                changePwd();
                break;
            default:
                break;
        }
    }

    @BindView(R.id.edt_password)
    TextView edtPassword;
    @BindView(R.id.edt_password_confirm)
    TextView edtPasswordConfirm;

    /**
     * No request is made here: the code is only switched into the password panel. The entered code
     * is sent to the server later, together with the new password, in goChange.
     */
    private void verfyCode() {
        layoutChangeTelEmail.setVisibility(View.GONE);
        mLlChangePwd.setVisibility(View.VISIBLE);
        mLlGetCode.setVisibility(View.GONE);

    }

    /**
     * 修改密码
     */
    private void changePwd() {
        // The checks run in order and stop at the first failure: non-empty, matchPassword,
        // confirmation non-empty, then both fields equal after trimming.
        if (TextUtils.isEmpty(edtPassword.getText().toString())) {
            UIHelper.ToastMessage(this, "密码不能为空！");
        } else if (!matchPassword(edtPassword.getText().toString())) {
            UIHelper.ToastMessage(this, "密码输入不符合规范!");
        } else if (TextUtils.isEmpty(edtPasswordConfirm.getText().toString())) {
            UIHelper.ToastMessage(this, "请再次确认密码！");
        } else if (!edtPassword.getText().toString().trim().equals(edtPasswordConfirm.getText().toString().trim())) {
            UIHelper.ToastMessage(this, "两次密码输入不一致！");
        } else {
            goChange();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the countdown interval, so it cannot keep updating views after the
        // activity is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void sendCode() {
        final NetReqModleNew<Object> netReqModleNew = new NetReqModleNew<>(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        // The request variant and the key for the account value both follow isTel; the account
        // text is posted without trimming here.
        if (isTel) {
            map.put("app", "user_forget_phone");
            map.put("phone", mEdtTelNum.getText().toString());
        } else {
            map.put("app", "user_forget_email");
            map.put("email", mEdtTelNum.getText().toString());
        }
        netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int id, BaseResponse baseResponse) {
                netReqModleNew.hindProgress();
                // A response code of 1 counts as success. Anything else shows the server's message
                // and leaves codeSent false.
                if (baseResponse.getCode() == 1) {
                    UIHelper.ToastMessage(ForgetPwdActivity.this, "验证码发送成功");
                    codeSent = true;
                    // Once a code has gone out, both channel icons are disabled.
                    imgMail.setEnabled(false);
                    imgTel.setEnabled(false);
                } else {
                    UIHelper.ToastMessage(ForgetPwdActivity.this, baseResponse.getMessage());
                }
            }

            @Override
            public void onFaild(int id, BaseResponse o, String err) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(ForgetPwdActivity.this, err);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields from the current content view here, so those
        // fields can only be used after this call returns.
        ButterKnife.bind(this);
    }

    /**
     * 提交修改
     */
    private void goChange() {
        final NetReqModleNew<Object> netReqModleNew = new NetReqModleNew<>(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        if (isTel) {
            map.put("app", "user_forget_pwd");
            map.put("phone", mEdtTelNum.getText().toString().trim());
        } else {
            map.put("app", "user_forget_email_pwd");
            map.put("email", mEdtTelNum.getText().toString().trim());
        }
        map.put("code", mEdtCode.getText().toString().trim());
        // The new password is taken from the confirmation field; changePwd has already checked
        // that it equals the first field after trimming.
        map.put("new_pwd", edtPasswordConfirm.getText().toString().trim());
        netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int id, BaseResponse baseResponse) {
                netReqModleNew.hindProgress();
                if (baseResponse.getCode() == 1) {
                    UIHelper.ToastMessage(ForgetPwdActivity.this, "修改密码成功！");
                    Intent intent = new Intent(ForgetPwdActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    UIHelper.ToastMessage(ForgetPwdActivity.this, baseResponse.getMessage());
                }
            }

            @Override
            public void onFaild(int id, BaseResponse o, String err) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(ForgetPwdActivity.this, err);
            }
        });
    }

    /**
     * 密码长度8-16位，不能只由同一类字符组成
     */
    private boolean matchPassword(String password) {
        // Anything shorter than 8 characters fails before the regex runs; together with the
        // regex's upper bound, this accepts 8 to 16 characters.
        if (password.length() < 8) {
            return false;
        } else {
            // 长度6-16，必须包含大小写、数字、特殊字符任意两种以上组合
            String regEx = "^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,16}$";
            // The lookaheads reject input made only of upper-case letters, only of lower-case
            // letters, only of digits, or only of symbols and underscores. \S{6,16} then requires
            // 6 to 16 non-whitespace characters. For example, "abcdefgh" fails because it is all
            // lower-case, "abcd1234" passes, and a 17-character mix fails on length.
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(password);

            return matcher.matches();

        }


    }
}
