/*
 * First-run guide screen shown as swipeable full-screen images. onCreate first checks a stored
 * "guide" flag and, when it is set, opens SplashActivity and finishes. Otherwise it removes the
 * title bar, goes full screen and builds one ImageView per entry in pics. It then hands that list
 * to a ViewPagerAdapter on the layout's pager. Tapping the last image opens SplashActivity, and
 * setCurView moves the pager only within the range of pics.
 */
package com.dorlavex.smallbug.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brisavio.common.base.BaseApp;
import com.brisavio.common.baseUtils.SPValueUtil;
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.SplashActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页Activity
 */
public class ViewPagerDemoActivity extends Activity implements View.OnClickListener {

    private ViewPager vp;
    private ViewPagerAdapter vpAdapter;
    private List<View> views;
    /**
     * One guide page per entry, in swipe order; its length sets how many pages are built and
     * bounds setCurView.
     */
    private static final int[] pics = { R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3 };
    private int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Boolean read through SPValueUtil under the key "guide"; when it is true the guide is
        // skipped.
        if (SPValueUtil.getBooleanValue(BaseApp.getsInstance(),"guide")){
            Intent intent = new Intent(ViewPagerDemoActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        }

        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Comes after the window feature request above, which must happen before any content is
        // set.
        setContentView(R.layout.guide);

        views = new ArrayList<View>();

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        for (int i = 0; i < pics.length; i++) {

            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            iv.setLayoutParams(mParams);
            iv.setImageResource(pics[i]);
            views.add(iv);

            // Only the last page gets a click listener, so tapping the earlier images does
            // nothing.
            if (i == pics.length - 1) {

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ViewPagerDemoActivity.this, SplashActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }

        vp = (ViewPager) findViewById(R.id.viewpager);
        // 设置Adapter
        vpAdapter = new ViewPagerAdapter(views);
        vp.setAdapter(vpAdapter);
    }

    /**
     * 按钮点击事件监听
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 设置当前视图
     *
     * @param position
     */
    private void setCurView(int position) {
        // With three images the valid positions are 0 to 2; 3 or -1 returns without moving the
        // pager.
        if (position < 0 || position >= pics.length) {
            return;
        }
        vp.setCurrentItem(position);
    }
}
