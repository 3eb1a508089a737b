/*
 * ButterKnife binding for BaiduMapsFragment2. The constructor looks up four radio buttons and
 * their radio group in the source view and stores them in the fragment's fields. unbind sets those
 * same fields back to null.
 */
package com.dorlavex.smallbug.mapActivtiy2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavex.smallbug.R;

public class BaiduMapsFragment2_ViewBinding implements Unbinder {
  private BaiduMapsFragment2 target;

    @UiThread
    public BaiduMapsFragment2_ViewBinding(BaiduMapsFragment2 target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.radioJd = Utils.findRequiredViewAsType(source, R.id.radio_jd, "field 'radioJd'", RadioButton.class);
    target.radioCt = Utils.findRequiredViewAsType(source, R.id.radio_ct, "field 'radioCt'", RadioButton.class);
    target.radioGw = Utils.findRequiredViewAsType(source, R.id.radio_gw, "field 'radioGw'", RadioButton.class);
    target.radioJiudian = Utils.findRequiredViewAsType(source, R.id.radio_jiudian, "field 'radioJiudian'", RadioButton.class);
    target.radioBottom = Utils.findRequiredViewAsType(source, R.id.radio_bottom, "field 'radioBottom'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduMapsFragment2 target = this.target;
    // A second unbind throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioJd = null;
    target.radioCt = null;
    target.radioGw = null;
    target.radioJiudian = null;
    target.radioBottom = null;
  }
}
