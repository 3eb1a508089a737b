/*
 * ButterKnife binding that looks up five required views in the given root view and stores them in
 * the fragment's fields: four radio buttons and their radio group. findRequiredViewAsType throws
 * if an id is missing or the view has the wrong type. unbind nulls those fields and the stored
 * target.
 */
package com.dorlavex.smallbug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaiduMapsFragment_ViewBinding implements Unbinder {
  private BaiduMapsFragment target;

  @UiThread
  public BaiduMapsFragment_ViewBinding(BaiduMapsFragment target, View source) {
    this.target = target;

    target.radioJd = Utils.findRequiredViewAsType(source, R.id.radio_jd, "field 'radioJd'", RadioButton.class);
    target.radioCt = Utils.findRequiredViewAsType(source, R.id.radio_ct, "field 'radioCt'", RadioButton.class);
    target.radioGw = Utils.findRequiredViewAsType(source, R.id.radio_gw, "field 'radioGw'", RadioButton.class);
    target.radioJiudian = Utils.findRequiredViewAsType(source, R.id.radio_jiudian, "field 'radioJiudian'", RadioButton.class);
    target.radioBottom = Utils.findRequiredViewAsType(source, R.id.radio_bottom, "field 'radioBottom'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduMapsFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioJd = null;
    target.radioCt = null;
    target.radioGw = null;
    target.radioJiudian = null;
    target.radioBottom = null;
  }
}
