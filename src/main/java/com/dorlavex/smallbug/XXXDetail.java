/*
 * Shows one listed item's details and a paged list of its comments, and lets the user share it,
 * mark it as a favourite or write a comment. initUIData takes the item's id and type from the
 * launching intent and starts two requests: getData fills detailBean and the like icon, and
 * getCommentData fills the adapter page by page. Pull-to-refresh and the Comment_ok event reset
 * pageNo to 0 so that comments reload from the start. Sharing and writing wait until detailBean
 * has arrived, and the love and write actions first check the login state.
 */
package com.dorlavex.smallbug;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brisavio.bean.EventCode;
import com.brisavio.common.NetService.BaseResponse;
import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.NetService.OnHttpCallBack;
import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.base.EventCenter;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.UIHelper;
import com.brisavio.common.baseUtils.Utils;
import com.brisavio.common.baseUtils.localData.LoginDataUtil;
import com.brisavio.common.widgt.RefreshRecyclerView;
import com.dorlavex.smallbug.adapter.CommentAdapter;
import com.dorlavex.smallbug.bean.DetailCommentBean;
import com.dorlavex.smallbug.bean.DetailTopBean;
import com.dorlavex.smallbug.bean.IndexBean;

import java.util.HashMap;
import java.util.Map;

public class XXXDetail extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_love)
    ImageView ivLove;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.layout_write)
    LinearLayout layoutWrite;
    /**
     * Set only when the intent carries the item as a JSON "bean" extra.
     */
    private IndexBean.TopBean bean;
    private CommentAdapter adapter;
    /**
     * Number of comment pages loaded since the last reset, and 0 means the next response replaces
     * the list.
     */
    private int pageNo = 0;
    /**
     * Comments per page, set from the size of the first page in each reset cycle and multiplied by
     * pageNo to get the request offset.
     */
    private int pageSize = 0;
    /**
     * Total comment count reported by the server, and it decides whether load-more stays enabled.
     */
    private int totleNum;

    private String id;
    private String type;
    /**
     * Sent with the detail and favourite requests.
     */
    public String lat;
    public String lng;
    /**
     * Null until getData succeeds, and share and write both check it first.
     */
    public DetailTopBean detailBean;

    public boolean useCityLatlng;
    public String city;

    private String detailId;


    @Override
    protected void setLayoutView() {
        setContentView(R.layout.act_xxxdetail);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initUIData() {
        // A JSON "bean" extra takes precedence, and without it the id and type are read as
        // separate string extras.
        if (getIntent().hasExtra("bean")) {
            bean = JSONObject.parseObject(getIntent().getStringExtra("bean"), IndexBean.TopBean.class);
            id = bean.getId();
            type = bean.getType();
        } else {
            id = getIntent().getStringExtra("id");
            type = getIntent().getStringExtra("type");
        }
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");

        city = getIntent().getStringExtra("city");
        useCityLatlng = getIntent().getBooleanExtra("useCityLatlng", false);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With pageNo reset, the next response clears the adapter and measures pageSize
                // again.
                pageNo = 0;
                getCommentData();
            }
        });
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                getCommentData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CommentAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // Both requests start together and each shows its own progress indicator, so they may
        // complete in either order.
        getData();
        getCommentData();
    }

    @Override
    public void showGoLoginDialogClick() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick({R.id.iv_back, R.id.iv_love, R.id.iv_share, R.id.layout_write})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_love:
                // Favouriting needs a logged-in user, and otherwise the login dialog is shown.
                if (LoginDataUtil.getLoginState(this)) {
                    setFavourite();
                } else {
                    showGoLoginDialog();
                }

                break;
            case R.id.iv_share:
                // This uses the details loaded by getData, so it does nothing until that request
                // has succeeded.
                if (detailBean == null) break;
                OnekeyShare share = new OnekeyShare();
                share.setImageUrl(Utils.getImgUrl(detailBean.getImg()));
                share.setTitle(detailBean.getName());
                share.setText(detailBean.getInfo());
                share.setUrl("http://www.share-site.example/");
                share.setTitleUrl("http://www.share-site.example/");
                share.show(this);
                break;
            case R.id.layout_write:
                // Writing also waits for detailBean, which is passed to CommentActivity serialized
                // as JSON under "bean".
                if (LoginDataUtil.getLoginState(this)) {
                    if (detailBean == null) break;
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("bean", JSONObject.toJSONString(detailBean));

                    startActivity(intent);
                } else {
                    showGoLoginDialog();
                }
                break;
        }
    }


    /**
     * Requests the item's details for the current id and type, also sending the coordinates and,
     * when logged in, the user id.
     */
    private void getData() {
        NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "list_details");
        if (LoginDataUtil.getLoginState(this))
            map.put("userid", LoginDataUtil.getLoginData(this).getUserid());
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("Id", id);
        map.put("type", type);
        netReqModleNew.postHttp(Constants.LIST,
                100,
                this,
                map, new OnHttpCallBack<BaseResponse>() {
                    @Override
                    public void onSuccessful(int id, BaseResponse response) {
                        netReqModleNew.hindProgress();
                        // A response code of 0 is treated as a failure and its message is shown.
                        if (response.getCode() == 0) {
                            UIHelper.ToastMessage(XXXDetail.this, response.getMessage());
                        } else {
                            // The data is a JSON array and only its first element is used as the
                            // details.
                            detailBean = JSONArray.parseArray(response.getData(), DetailTopBean.class).get(0);
                            recyclerView.notifyData();
                            // The server's is_collection flag picks the filled or outline love
                            // icon.
                            if (detailBean.isIs_collection())
                                ivLove.setImageResource(R.mipmap.ic_like2);
                            else
                                ivLove.setImageResource(R.mipmap.ic_love);

                        }
                    }

                    @Override
                    public void onFaild(int id, BaseResponse response, String err) {
                        netReqModleNew.hindProgress();
                        // Network or request failures hide the progress indicator and toast the
                        // error text.
                        UIHelper.ToastMessage(XXXDetail.this, err);
                    }
                });
    }

    /**
     * Asks the server to add this item to the user's collection, and it is reached only from the
     * love button after the login check.
     */
    private void setFavourite() {
        NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "user_add_collection");
        if (LoginDataUtil.getLoginState(this))
            map.put("userid", LoginDataUtil.getLoginData(this).getUserid());
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("Id", id);
        map.put("type", type);
        netReqModleNew.postHttp(Constants.LOGIN,
                100,
                this,
                map, new OnHttpCallBack<BaseResponse>() {
                    @Override
                    public void onSuccessful(int id, BaseResponse response) {
                        netReqModleNew.hindProgress();
                        // On success the icon is set to the liked image and nothing here switches
                        // it back.
                        if (response.getCode() == 0) {
                            UIHelper.ToastMessage(XXXDetail.this, response.getMessage());
                        } else {
                            UIHelper.ToastMessage(XXXDetail.this, "收藏成功！");
                            ivLove.setImageResource(R.mipmap.ic_like2);
                        }
                    }

                    @Override
                    public void onFaild(int id, BaseResponse response, String err) {
                        netReqModleNew.hindProgress();
                        UIHelper.ToastMessage(XXXDetail.this, err);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to views in this activity.
        ButterKnife.bind(this);
    }

    /**
     * Loads one page of comments at the offset given by pageNo and pageSize, and is called at
     * start-up, on pull-to-refresh, on load-more and after a comment is posted.
     */
    private void getCommentData() {
        NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "list_details_comment");
        map.put("Id", id);
        map.put("type", type);
        // offset of the first comment to load; the page size is taken from the first page
        map.put("pageno", pageNo * pageSize);
        netReqModleNew.postHttp(Constants.LIST,
                100,
                this,
                map, new OnHttpCallBack<BaseResponse>() {
                    @Override
                    public void onSuccessful(int id, BaseResponse response) {
                        netReqModleNew.hindProgress();
                        // The refresh spinner is stopped on success and on failure, so a
                        // pull-to-refresh never leaves it showing.
                        swipeRefreshLayout.setRefreshing(false);
                        if (response.getCode() == 0) {
                            UIHelper.ToastMessage(XXXDetail.this, response.getMessage());
                        } else {
                            DetailCommentBean bean = JSONArray.parseArray(response.getData(), DetailCommentBean.class).get(0);
                            // Stored on every page, so a total that changes on the server between
                            // pages is picked up.
                            totleNum = Integer.parseInt(bean.getComment_num());
                            // For the first page, the page size comes from the number of comments
                            // returned and the old list is cleared before the new comments are
                            // set. For example, a first page of 10 gives pageSize 10 and pageNo 1,
                            // so the next request sends offset 10. If the first page is empty,
                            // pageSize is 0 and every later offset is 0 until the next reset.
                            if (pageNo == 0) {
                                pageSize = bean.getComment_list().size();
                                adapter.getData().clear();
                            }
                            pageNo++;
                            adapter.setData(bean.getComment_list());
                            recyclerView.notifyData();
                            // Load-more is turned off once the adapter holds at least totleNum
                            // comments. For example, with a total of 25 and pages of 10, 10 and 5,
                            // it switches off after the third page.
                            if (adapter.getData().size() >= totleNum) {
                                recyclerView.setLoadMoreEnable(false);
                            } else {
                                recyclerView.setLoadMoreEnable(true);
                            }
                        }
                    }

                    @Override
                    public void onFaild(int id, BaseResponse response, String err) {
                        netReqModleNew.hindProgress();
                        swipeRefreshLayout.setRefreshing(false);
                        UIHelper.ToastMessage(XXXDetail.this, err);
                    }
                });
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventCenter event) {
        super.onEventMainThread(event);
        // A Comment_ok event reloads comments from the first page so that a newly posted comment
        // shows up.
        if (event.getEventCode() == EventCode.Comment_ok) {
            pageNo = 0;
            getCommentData();
        }
    }
}
