/*
 * A main screen with a navigation drawer. The entries in the drawer's header are looked up once,
 * and each tap on one opens a matching screen. Back closes an open drawer before leaving the
 * activity, and the action bar gets the main2 menu.
 */
package com.dorlavex.smallbug;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.brisavio.common.base.BaseActivity;

public class Main2Activity extends BaseActivity {

    private LinearLayout llCenterHeader;
    private LinearLayout llMyFavourite;
    private LinearLayout llMyComment;
    private LinearLayout llForgetPwd;
    private LinearLayout llBindTel;
    private LinearLayout llAboutUs;
    private LinearLayout llVersion;

    @Override
    protected void initView() {
        super.initView();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // These entries live in the NavigationView's header view, so they are found through that
        // view rather than through the activity's own lookup.
        View headerView = navigationView.getHeaderView(0);
        llCenterHeader = (LinearLayout) headerView.findViewById(R.id.ll_center_header);
        llMyFavourite = (LinearLayout) headerView.findViewById(R.id.ll_my_favourt);
        llMyComment = (LinearLayout) headerView.findViewById(R.id.ll_my_comment);
        llForgetPwd = (LinearLayout) headerView.findViewById(R.id.ll_forget_pwd);
        llBindTel = (LinearLayout) headerView.findViewById(R.id.ll_bind_tel);
        llAboutUs = (LinearLayout) headerView.findViewById(R.id.ll_about_us);
        llVersion = (LinearLayout) headerView.findViewById(R.id.ll_version);
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_main2);
    }

    @Override
    protected void initUIData() {

    }

    /**
     * Passes this activity as the listener for every header entry, so each tap reaches onClick
     * below. It needs initView to have run first, because the fields are null until then.
     */
    @Override
    protected void setListener() {
        llCenterHeader.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llVersion.setOnClickListener(this);
        llBindTel.setOnClickListener(this);
        llMyComment.setOnClickListener(this);
        llMyFavourite.setOnClickListener(this);
        llForgetPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Then the view id chooses the screen to start:
        // the centre header, about-us and version entries all open MyInfoActivity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_center_header:
                startActivity(new Intent(this, MyInfoActivity.class));
                break;
            case R.id.ll_my_favourt:
                startActivity(new Intent(this, MyFavouriteActivity.class));
                break;
            case R.id.ll_my_comment:
                startActivity(new Intent(this, MyCommentActivity.class));
                break;
            case R.id.ll_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.ll_bind_tel:
                startActivity(new Intent(this, ChangeTelActivity.class));
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(this, MyInfoActivity.class));
                break;
            case R.id.ll_version:
                startActivity(new Intent(this, MyInfoActivity.class));
                break;
        }

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // While the drawer is open, Back only closes it. A second Back then goes to the default
        // behaviour.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

}
