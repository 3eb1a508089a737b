/*
 * Application subclass that keeps static handles to itself, one database session and a ShakeUtils
 * object, all set in onCreate. It forwards the lifecycle to a CommonLibApp delegate. The static
 * getters return null until onCreate has run.
 */
package com.brisavio.common.base;

import android.app.Application;

import com.brisavio.bean.DaoMaster;
import com.brisavio.bean.DaoSession;
import com.brisavio.main.CommonLibApp;
import com.brisavio.sensordemo.ShakeUtils;

/**
 * 描述: Application基类，持有数据库会话，并把生命周期转给CommonLibApp
 */
public class BaseApp extends Application {

  private static BaseApp sInstance;
  private static DaoSession daoSession;
  /**
   * This is public and mutable, so any code may replace it.
   */
  public static ShakeUtils shakeUtils;

  private ApplicationDelegate delegate;

  public static BaseApp getsInstance() {
    return sInstance;
  }

  public static DaoSession getDaoInstant() {
    return daoSession;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    sInstance = this;
    // DevOpenHelper wipes the search history on any schema version change.
    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "smallbug.db");
    // The writable database is opened here on the main thread. Every caller of getDaoInstant
    // shares this one session.
    daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    shakeUtils = new ShakeUtils(this);
    // The delegate is created after the session and shake helper, so its onCreate can use them.
    delegate = new CommonLibApp();
    delegate.onCreate(this, delegate);
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    delegate.onTerminate();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    delegate.onLowMemory();
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    delegate.onTrimMemory(level);
  }
}
