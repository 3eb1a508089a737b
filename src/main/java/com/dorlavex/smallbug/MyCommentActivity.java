/*
 * Lists the logged-in user's own comments page by page, with pull-to-refresh and load-more.
 * initView attaches the adapter, setListener wires refresh (which resets pageNo) and load-more,
 * and initUIData starts the first load; all of these loads go through getData. Its request and
 * callback share pageNo and pageSize to form the row offset, and the server's comment count
 * decides whether load-more stays on.
 */
package com.dorlavex.smallbug;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.brisavio.common.NetService.BaseResponse;
import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.NetService.OnHttpCallBack;
import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.UIHelper;
import com.brisavio.common.baseUtils.localData.LoginDataUtil;
import com.brisavio.common.widgt.RefreshRecyclerView;
import com.dorlavex.smallbug.adapter.MyCommentAdapter;
import com.dorlavex.smallbug.bean.CommentNetBean;

import java.util.HashMap;
import java.util.Map;

public class MyCommentActivity extends BaseActivity {
    @BindView(R.id.rv_my_comment)
    RefreshRecyclerView rvMyComment;
    @BindView(R.id.srl_my_comment)
    SwipeRefreshLayout srlMyComment;
    private MyCommentAdapter mAdapter;
    /**
     * Total comments reported by the server in the latest response.
     */
    private int totleNum;
    private int pageNo = 0;
    /**
     * Item count of the first page, used as the step between offsets.
     */
    private int pageSize = 0;
    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_my_comment);
    }

    @Override
    protected void initUIData() {
        getData();
    }

    @Override
    protected void initView() {
        super.initView();
        rvMyComment.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyCommentAdapter(this);
        rvMyComment.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        srlMyComment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 0;
                getData();
            }
        });
        rvMyComment.setLoadMoreEnable(true);
        rvMyComment.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                getData();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    private void getData() {
        final NetReqModleNew netReqModleNew = new NetReqModleNew(this);

        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "user_my_comment");
        // Reads the user id from stored login data, so the request is tied to whoever is logged
        // in.
        map.put("userid", LoginDataUtil.getLoginData(this).getUserid());
        // Offset in rows: with a first page of 20 comments, the third request (pageNo 2) sends 40.
        map.put("pageno", pageNo * pageSize);
        netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int tag, BaseResponse data) {
                srlMyComment.setRefreshing(false);
                netReqModleNew.hindProgress();
                // Here a code of 1 means success; the data is a JSON array whose first element
                // carries both the comment list and its total count.
                if (data.getCode() == 1) {
                    CommentNetBean bean = JSONArray.parseArray(data.getData(),CommentNetBean.class).get(0);
                    if (pageNo == 0) {
                        pageSize = bean.getComment().size();
                        mAdapter.getData().clear();
                    }
                    // pageNo advances before the list is updated, but only on success, so a failed
                    // request repeats the same offset.
                    pageNo++;
                    totleNum = bean.getComment_num();
                    mAdapter.setData(bean.getComment());
                    rvMyComment.notifyData();
                    // Checked after the new comments are added, so reaching the server's total
                    // turns load-more off; the next successful refresh turns it back on if the
                    // total has grown.
                    if (mAdapter.getData().size() >= totleNum) {
                        rvMyComment.setLoadMoreEnable(false);
                    } else {
                        rvMyComment.setLoadMoreEnable(true);
                    }
                } else {
                    UIHelper.ToastMessage(MyCommentActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFaild(int tag, BaseResponse data, String errorMsg) {
                srlMyComment.setRefreshing(false);
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(MyCommentActivity.this, errorMsg);
            }
        });
    }
}
