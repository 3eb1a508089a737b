/*
 * Binds LoginActivity's views found under a source view. Eight clickable views get a debouncing
 * listener that calls onViewClicked with the clicked view, so one method handles all of them by
 * id; seven of them are also stored in the target's fields, while tv_more_login only gets the
 * listener. Six more views are bound to fields without listeners. Unbind nulls all thirteen fields
 * and then detaches the eight listeners.
 */
package com.dorlavex.smallbug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The @OnClick annotation holds raw ids; the clicks are bound to the ids onViewClicked switches on.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These keep each clicked view so unbind can detach its listener after the target's fields are
   * nulled; tvMoreLoginView is the only handle tv_more_login has here.
   */
  private View imgClearView;
  private View imgVisibleView;
  private View btnLoginView;
  private View tvForgetPwdView;
  private View imgRegisterView;
  private View imgQQView;
  private View imgWeChatView;
  private View tvMoreLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the activity's whole window, from the decor view down.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing, or of the wrong type, throws with the quoted field name in
    // the message.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
    // The description names both the field and the click method, so the error for a missing
    // img_clear mentions both.
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onViewClicked'");
    // The same view found above, checked and cast to ImageView for the field.
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    imgClearView = view;
    // Debouncing drops a repeat click that arrives before the previous one is handled, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onViewClicked tell the eight views apart by id.
        target.onViewClicked(p0);
      }
    });
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_visible, "field 'imgVisible' and method 'onViewClicked'");
    target.imgVisible = Utils.castView(view, R.id.img_visible, "field 'imgVisible'", ImageView.class);
    imgVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_register, "field 'imgRegister' and method 'onViewClicked'");
    target.imgRegister = Utils.castView(view, R.id.img_register, "field 'imgRegister'", ImageView.class);
    imgRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_QQ, "field 'imgQQ' and method 'onViewClicked'");
    target.imgQQ = Utils.castView(view, R.id.img_QQ, "field 'imgQQ'", ImageView.class);
    imgQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_WeChat, "field 'imgWeChat' and method 'onViewClicked'");
    target.imgWeChat = Utils.castView(view, R.id.img_WeChat, "field 'imgWeChat'", ImageView.class);
    imgWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The third-party row and its label are bound without listeners.
    target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_login, "field 'llThirdLogin'", LinearLayout.class);
    target.tvOrLogin = Utils.findRequiredViewAsType(source, R.id.tv_or_login, "field 'tvOrLogin'", TextView.class);
    // There is no field for this view, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.tv_more_login, "method 'onViewClicked'");
    tvMoreLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.imgLogo = null;
    target.imageView = null;
    target.edtUsername = null;
    target.imgClear = null;
    target.edtPassword = null;
    target.imgVisible = null;
    target.btnLogin = null;
    target.tvForgetPwd = null;
    target.imgRegister = null;
    target.imgQQ = null;
    target.imgWeChat = null;
    target.llThirdLogin = null;
    target.tvOrLogin = null;

    // Each listener captured the activity as target, so detaching it keeps the views from holding
    // the activity.
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    imgVisibleView.setOnClickListener(null);
    imgVisibleView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    imgRegisterView.setOnClickListener(null);
    imgRegisterView = null;
    imgQQView.setOnClickListener(null);
    imgQQView = null;
    imgWeChatView.setOnClickListener(null);
    imgWeChatView = null;
    tvMoreLoginView.setOnClickListener(null);
    tvMoreLoginView = null;
  }
}
