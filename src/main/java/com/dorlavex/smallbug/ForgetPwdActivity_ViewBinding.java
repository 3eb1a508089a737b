/*
 * Connects ForgetPwdActivity's annotated fields to views in its layout. The constructors look each
 * required view up in the given root, or in the window's decor view by default, and assign it to
 * the matching field. unbind clears those fields and the stored target, and it can succeed only
 * once.
 */
package com.dorlavex.smallbug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Without an explicit root, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view is of a
    // different type, so the layout must contain all six ids.
    target.imgTel = Utils.findRequiredViewAsType(source, R.id.img_tel, "field 'imgTel'", ImageView.class);
    target.imgMail = Utils.findRequiredViewAsType(source, R.id.img_mail, "field 'imgMail'", ImageView.class);
    target.tvTypeTip = Utils.findRequiredViewAsType(source, R.id.tv_type_tip, "field 'tvTypeTip'", TextView.class);
    target.layoutChangeTelEmail = Utils.findRequiredViewAsType(source, R.id.layout_change_tel_email, "field 'layoutChangeTelEmail'", LinearLayout.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", TextView.class);
    target.edtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.edt_password_confirm, "field 'edtPasswordConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTel = null;
    target.imgMail = null;
    target.tvTypeTip = null;
    target.layoutChangeTelEmail = null;
    target.edtPassword = null;
    target.edtPasswordConfirm = null;
  }
}
