/*
 * Screen that shows the installed app version. The layout is set in setLayoutView, ButterKnife
 * binds the three views after the base onCreate, and initUIData writes the version string into
 * tvVersion.
 */
package com.dorlavex.smallbug;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.baseUtils.PhoneUtils;

public class NowVersionActivity extends BaseActivity {


    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.act_now_version);
    }

    @Override
    protected void initUIData() {
        // The text is 当前版本： (current version:) followed by the version that PhoneUtils reports for
        // this context.
        tvVersion.setText("当前版本：" + PhoneUtils.getSoftVersion(this));

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String getPageTitle() {
        return "版本信息";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the update button's click handler through the
        // generated binding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_update)
    public void onViewClicked() {
    }
}
