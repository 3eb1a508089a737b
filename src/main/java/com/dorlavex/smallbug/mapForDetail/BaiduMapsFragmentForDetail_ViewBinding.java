/*
 * Binds five views from an inflated layout into fields of a BaiduMapsFragmentForDetail and later
 * clears them. The constructor looks up each view by id in the given source view and casts it to
 * its widget type. unbind sets those same fields to null.
 */
package com.dorlavex.smallbug.mapForDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavex.smallbug.R;

public class BaiduMapsFragmentForDetail_ViewBinding implements Unbinder {
  private BaiduMapsFragmentForDetail target;

  @UiThread
  public BaiduMapsFragmentForDetail_ViewBinding(BaiduMapsFragmentForDetail target, View source) {
    this.target = target;

    // Each Butter Knife lookup throws, naming the field, if the id is missing from the source view
    // or the view has another type.
    target.radioJd = Utils.findRequiredViewAsType(source, R.id.radio_jd, "field 'radioJd'", RadioButton.class);
    target.radioCt = Utils.findRequiredViewAsType(source, R.id.radio_ct, "field 'radioCt'", RadioButton.class);
    target.radioGw = Utils.findRequiredViewAsType(source, R.id.radio_gw, "field 'radioGw'", RadioButton.class);
    target.radioJiudian = Utils.findRequiredViewAsType(source, R.id.radio_jiudian, "field 'radioJiudian'", RadioButton.class);
    target.radioBottom = Utils.findRequiredViewAsType(source, R.id.radio_bottom, "field 'radioBottom'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduMapsFragmentForDetail target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioJd = null;
    target.radioCt = null;
    target.radioGw = null;
    target.radioJiudian = null;
    target.radioBottom = null;
  }
}
