/*
 * A splash screen: initUIData sets the boolean "guide" preference and schedules one switch to
 * MainActivity one second later. setListener has nothing to attach.
 */
package com.dorlavex.smallbug;

import android.content.Intent;
import android.os.Handler;

import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.baseUtils.SPValueUtil;
import com.dorlavex.smallbug.main.MainActivity;

/**
 * 启动页：记下引导页已看过，稍候进入首页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.act_splash);
    }

    @Override
    protected void initUIData() {
        SPValueUtil.setBooleanValue(this, "guide", true);
        // The Handler uses the looper of the thread that creates it, so the delayed task runs on
        // the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // finish takes the splash off the back stack, so pressing Back cannot return to
                // it.
                finish();
            }
        }, 1000);
    }

    @Override
    protected void setListener() {

    }
}
