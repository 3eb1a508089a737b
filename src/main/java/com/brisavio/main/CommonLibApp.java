/*
 * Application delegate that keeps the instance passed to onCreate as a static singleton along with
 * the BaseApp context, and can show a message as a toast. getInstance returns null until onCreate
 * has run, and the other lifecycle callbacks do nothing.
 */
package com.brisavio.main;

import android.content.Context;

import com.brisavio.common.base.ApplicationDelegate;
import com.brisavio.common.base.BaseApp;
import com.brisavio.common.baseUtils.UIHelper;

public class CommonLibApp implements ApplicationDelegate {

    private static CommonLibApp instance;
    private BaseApp applicationContext;

    private String deviceType;

    public static CommonLibApp getInstance() {
        return instance;
    }

    public BaseApp getApplicationContext() {
        return applicationContext;
    }

    @Override
    public void onCreate(BaseApp applicationContext, ApplicationDelegate delegate) {
        // The cast throws ClassCastException if the delegate passed in is not a CommonLibApp.
        instance = (CommonLibApp) delegate;
        this.applicationContext = applicationContext;
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }
    public void ExceptionOut(Context mContext, String message){
        UIHelper.ToastMessage(mContext,message);
    }
}
