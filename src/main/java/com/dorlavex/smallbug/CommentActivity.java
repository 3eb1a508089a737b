/*
 * Lets the user rate and review the item passed in as JSON, with optional photos from a picker.
 * Chosen photos replace any earlier choice and show as 60 dp thumbnails from their compressed
 * files. Commit requires a nonzero star and non-empty trimmed text, then sends the form and every
 * chosen photo in one multipart request; on code 1 it posts Comment_ok and closes.
 */
package com.dorlavex.smallbug;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.brisavio.bean.EventCode;
import com.brisavio.common.NetService.BaseResponse;
import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.NetService.OnHttpCallBack;
import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.base.EventCenter;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.PhotoUtils;
import com.brisavio.common.baseUtils.UIHelper;
import com.brisavio.common.baseUtils.baseModle.FileUpReq;
import com.brisavio.common.baseUtils.csustomdialog.dialogview.util.ScreenUtil;
import com.brisavio.common.baseUtils.localData.LoginDataUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorlavex.smallbug.bean.DetailTopBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明:  写点评：星级、内容和图片
 */
public class CommentActivity extends BaseActivity {
    private TextView tvName;
    private RatingBar ratingbar;
    private EditText edtComment;
    private LinearLayout layoutImgContainer;
    private TextView tvAddImg;
    private Button btnCommit;
    /**
     * Parsed from the JSON "bean" extra; its id and type tell the server what is being reviewed.
     */
    private DetailTopBean bean;
    /**
     * 0 means not rated yet, and commit refuses it.
     */
    private int star = 0;
    /**
     * Handed to PhotoUtils.startSelect and replaced by the picker's result; its compressed paths
     * are both previewed and uploaded.
     */
    List<LocalMedia> selectPhoto = new ArrayList<>();

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.act_comment);
    }

    @Override
    protected void initView() {
        super.initView();
        tvName = (TextView) findViewById(R.id.tv_name);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        edtComment = (EditText) findViewById(R.id.edt_comment);
        layoutImgContainer = (LinearLayout) findViewById(R.id.layout_img_container);
        tvAddImg = (TextView) findViewById(R.id.tv_add_img);
        btnCommit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    protected void initUIData() {
        // 详情页把 DetailTopBean 转成 JSON 传过来
        bean = JSONObject.parseObject(getIntent().getStringExtra("bean"), DetailTopBean.class);
        tvName.setText(bean.getName());
    }

    @Override
    protected String getPageTitle() {
        return "写点评";
    }

    @Override
    protected void setListener() {
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Rounded to a whole star: 3.5 becomes 4, while 0.4 becomes 0 and still counts as
                // unrated.
                star = Math.round(RatingCount);
            }
        });
        tvAddImg.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_img:
                // Multiple mode lets several photos be picked in one pass.
                PhotoUtils.startSelect(this, PictureConfig.MULTIPLE, selectPhoto);
                break;
            case R.id.btn_commit:
                // The rating is checked before the text, so with both missing only the rating
                // message shows.
                if (star == 0) {
                    UIHelper.ToastMessage(this, "请先评分！");
                } else if (TextUtils.isEmpty(edtComment.getText().toString().trim())) {
                    UIHelper.ToastMessage(this, "请输入点评内容！");
                } else {
                    startComment();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker fails the RESULT_OK test and keeps the earlier photos and
        // thumbnails.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            selectPhoto = PictureSelector.obtainMultipleResult(data);
            // Clears the old thumbnails so the row matches the new list one to one.
            layoutImgContainer.removeAllViews();
            // 60 dp is converted to pixels once and used for both width and height.
            int size = ScreenUtil.dip2px(this, 60);
            for (LocalMedia media : selectPhoto) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // A 3 dp gap follows each thumbnail.
                params.rightMargin = ScreenUtil.dip2px(this, 3);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Loads the compressed file, the same path that startComment uploads.
                Glide.with(this).load(media.getCompressPath()).into(imageView);
                layoutImgContainer.addView(imageView);
            }
        }
    }

    /**
     * 网络请求，图片随表单一起上传
     */
    private void startComment() {
        final NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "user_add_comment");
        map.put("userid", LoginDataUtil.getLoginData(this).getUserid());
        // Id and type come from the passed bean, and star is the rounded rating, nonzero by the
        // check in onClick.
        map.put("Id", bean.getId());
        map.put("type", bean.getType());
        map.put("star", star);
        map.put("comment", edtComment.getText().toString().trim());
        FileUpReq req = new FileUpReq();
        // Every file goes under this one form field name.
        req.keyName = "comment_img";
        // With no photos chosen, the loop adds no paths.
        for (LocalMedia media : selectPhoto) {
            req.files.add(media.getCompressPath());
        }
        netReqModleNew.postHttpWithFile(Constants.LOGIN, 100, this, map, req, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int i, BaseResponse response) {
                netReqModleNew.hindProgress();
                // Code 1 means success; any other code shows the server's message and keeps the
                // form open.
                if (response.getCode() == 1) {
                    UIHelper.ToastMessage(CommentActivity.this, "点评成功！");
                    EventBus.getDefault().post(new EventCenter(EventCode.Comment_ok));
                    finish();
                } else {
                    UIHelper.ToastMessage(CommentActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFaild(int i, BaseResponse response, String s) {
                // A failure hides the progress and shows the error text, leaving the form as it
                // is.
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(CommentActivity.this, s);
            }
        });
    }
}
