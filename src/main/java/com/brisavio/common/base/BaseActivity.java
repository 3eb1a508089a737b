/*
 * Base class for activities. onCreate sets the subclass layout and, if getPageTitle is not null,
 * wraps it under a title bar whose back button closes the page; it also registers with EventBus on
 * request. onPostCreate then calls initView, initUIData and setListener, in that order. onDestroy
 * unregisters only what onCreate registered. Fragment helpers use the class's simple name as both
 * tag and back-stack name, and commit allowing state loss.
 */
package com.brisavio.common.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisavio.common.R;

import de.greenrobot.event.EventBus;

/**
 * 描述: Activity基类
 * onCreate只设置布局和标题栏；子类在super.onCreate之后绑定控件，所以initView、initUIData、
 * setListener在onPostCreate中调用。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Records the result of registerEventBus so onDestroy unregisters only an activity that was
   * registered.
   */
  private boolean hasRegisterEventBus = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setLayoutView must call setContentView here, because addTitleBar takes the first child of
    // the content view as the page.
    setLayoutView();
    String title = getPageTitle();
    if (title != null) {
      addTitleBar(title);
    }
    // registerEventBus is asked once, so changing its answer later has no effect on registration.
    hasRegisterEventBus = registerEventBus();
    if (hasRegisterEventBus) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // onPostCreate runs after onStart and after state restore, so these hooks see restored views.
    initView();
    initUIData();
    setListener();
  }

  /** 标题栏放在页面布局之上，返回键关闭页面 */
  private void addTitleBar(String title) {
    ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
    View page = content.getChildAt(0);
    // A view may have only one parent, so the page must leave content before root can adopt it.
    content.removeView(page);
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    // Passing false applies the layout's XML params without attaching it, because addView attaches
    // it below.
    View titleBar = getLayoutInflater().inflate(R.layout.layout_base_title, root, false);
    ((TextView) titleBar.findViewById(R.id.base_title_text)).setText(title);
    titleBar.findViewById(R.id.base_title_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    root.addView(titleBar);
    // A height of 0 with weight 1 makes the page fill whatever height the title bar leaves.
    root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    // This replaces the content view's children with the new root.
    setContentView(root);
  }

  /** 设置布局 */
  protected abstract void setLayoutView();

  /** 初始化控件 */
  protected void initView() {

  }

  /** 初始化数据 */
  protected abstract void initUIData();

  /** 设置监听 */
  protected abstract void setListener();

  /** 标题栏文字，返回null时不显示标题栏 */
  protected String getPageTitle() {
    return null;
  }

  /** 布局里 android:onClick="onClick" 的返回键关闭页面 */
  @Override
  public void onClick(View v) {
    // Only clicks on a view with id img_back close the page; subclasses that override onClick
    // decide whether to call super.
    if (v.getId() == R.id.img_back) {
      finish();
    }
  }

  public boolean registerEventBus() {
    // Subclasses return true to be registered and receive events.
    return false;
  }

  /**
   * EventBus在主线程回调，只有registerEventBus返回true时才会收到
   */
  public void onEventMainThread(EventCenter eventCenter) {

  }

  /** 未登录时提示去登录，确定后调用showGoLoginDialogClick */
  public void showGoLoginDialog() {
    // The negative button has no listener, so it just dismisses.
    new AlertDialog.Builder(this)
        .setTitle("提示")
        .setMessage("您还没有登录，是否去登录？")
        .setNegativeButton("取消", null)
        .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            showGoLoginDialogClick();
          }
        })
        .show();
  }

  /** 子类重写，打开登录页 */
  public void showGoLoginDialogClick() {

  }

  /**添加Fragment*/
  public void addFragment(BaseFragment fragment, @IdRes int frameId) {
    // Tag and back-stack name are both the class's simple name. Allowing state loss avoids an
    // exception after state is saved, but the change may not survive recreation.
    getSupportFragmentManager().beginTransaction()
        .add(frameId, fragment, fragment.getClass().getSimpleName())
        .addToBackStack(fragment.getClass().getSimpleName())
        .commitAllowingStateLoss();
  }

  /**替换Fragment*/
  public void replaceFragment(BaseFragment fragment, @IdRes int frameId) {
    // Added to the back stack, so back restores the previous fragment in frameId.
    getSupportFragmentManager().beginTransaction()
        .replace(frameId, fragment, fragment.getClass().getSimpleName())
        .addToBackStack(fragment.getClass().getSimpleName())
        .commitAllowingStateLoss();
  }

  /**隐藏Fragment*/
  public void hideFragment(BaseFragment fragment) {
    // Hide, show and remove are not added to the back stack, so back does not undo them.
    getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
  }

  /**显示Fragment*/
  public void showFragment(BaseFragment fragment) {
    getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
  }

  /**移除Fragment*/
  public void removeFragment(BaseFragment fragment) {
    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
  }

  /**弹出Fragment*/
  public void popFragment() {
    // The pop is asynchronous and takes effect when the manager runs pending transactions.
    getSupportFragmentManager().popBackStack();
  }

  @Override
  protected void onDestroy() {
    // This unregisters before super.onDestroy, while the activity is still whole.
    if (hasRegisterEventBus) {
      EventBus.getDefault().unregister(this);
    }
    super.onDestroy();
  }
}
