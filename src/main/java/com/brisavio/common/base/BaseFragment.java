/*
 * Base class for fragments hosted in a BaseActivity. It inflates the layout given by getLayout,
 * binds ButterKnife views, then runs initUI followed by initData. It stores the host on attach and
 * routes fragment add, replace, hide, show, remove and pop through it. EventBus registration is
 * opt-in and is undone on detach. A progress dialog is made on the first showProgress call and
 * dismissed on destroy.
 */
package com.brisavio.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.R;
import com.brisavio.common.baseUtils.Utils;
import com.brisavio.common.baseUtils.csustomdialog.MainProgressDialog;

import de.greenrobot.event.EventBus;

/**
 * 描述: 碎片基类
 */

public abstract class BaseFragment extends Fragment {


  protected BaseActivity mActivity;
  private View view;

  private NetReqModleNew netReqModleNew;
  public MainProgressDialog mProgressDialog;

  private boolean hasRegisterEventBus = false;

  /**
   * 在添加到Activity的时候调用
   */
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must be a BaseActivity; any other Context makes this cast throw ClassCastException.
    this.mActivity = (BaseActivity) context;
    // Subclasses opt in by overriding registerEventBus; the result is stored for onDetach.
    hasRegisterEventBus = registerEventBus();
    if (hasRegisterEventBus) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDetach() {
    if (hasRegisterEventBus) {
      EventBus.getDefault().unregister(this);
    }
    super.onDetach();
  }

  /**
   * 获取当前fragment的根布局
   */
  @Nullable public View getView() {
    // Returns the view inflated in onCreateView, or null before that runs.
    return view;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
     // With attachToRoot false, the fragment manager attaches the view to the container, not the
     // inflater.
     view = inflater.inflate(getLayout(), container, false);
    ButterKnife.bind(this, view);
    netReqModleNew = new NetReqModleNew<>(this.mActivity);
    View rootView = null;
    try {
      // initUI runs before initData; if either throws, the trace is printed, rootView stays null
      // and the fragment gets no view.
      this.initUI(savedInstanceState);
      this.initData(savedInstanceState);
      rootView = view;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return rootView;
  }

  /**
   * 初始化布局
   */
  protected abstract void initUI(Bundle savedInstanceState);

  /**
   * 获取布局layout
   */
  protected abstract int getLayout();

  public void initData(Bundle savedInstanceState){

  }

  protected View findViewById(int id)
  {
    // Uses the view from onCreateView; if called earlier, view is null and this throws.
    return this.view.findViewById(id);
  }

  /**获取宿主的Activity*/
  protected BaseActivity getHoldingActivity(){
    return mActivity;
  }


  /**添加Fragment*/

  protected void addFragment(BaseFragment fragment, @IdRes int frameId)
  {
    // Each of these helpers rejects a null fragment through checkNotNull before passing it to the
    // host activity.
    Utils.checkNotNull(fragment);
    getHoldingActivity().addFragment(fragment, frameId);
  }

  /**替换Fragment*/
  protected void replaceFragment(BaseFragment fragment, @IdRes int frameId)
  {
    Utils.checkNotNull(fragment);
    getHoldingActivity().replaceFragment(fragment, frameId);
  }

  /**隐藏Fragment*/
  protected void hideFragment(BaseFragment fragment){
    Utils.checkNotNull(fragment);
    getHoldingActivity().hideFragment(fragment);
  }

  /**显示Fragment*/
  protected void showFragment(BaseFragment fragment){
    Utils.checkNotNull(fragment);
    getHoldingActivity().showFragment(fragment);
  }

  /**移除Fragment*/
  protected void removeFragment(BaseFragment fragment){
    Utils.checkNotNull(fragment);
    getHoldingActivity().removeFragment(fragment);
  }
  /**弹出Fragment*/
  protected void popFragment()
  {
    getHoldingActivity().popFragment();
  }

  public void showProgress(){
    if (mProgressDialog != null){
      mProgressDialog.show();
    }else {
      // The dialog is created once and reused, so later calls show the same dialog again.
      mProgressDialog = new MainProgressDialog(mActivity, R.style.MainProgressDialogStyle);
      mProgressDialog.show();
    }

  }

  public void hindProgress(){
    if (mProgressDialog != null){
      mProgressDialog.dismiss();
    }
  }

  public  boolean  registerEventBus(){
    return false;
  }


  @Override
  public void onDestroy() {
    if (mProgressDialog != null) {
      mProgressDialog.dismiss();
    }
    super.onDestroy();
  }


  /**
   * Empty default main-thread handler for EventCenter posts; registered subclasses override it to
   * react.
   */
  public void onEventMainThread(EventCenter eventCenter) {

  }


}
