/*
 * Shows a paged list of search results for a keyword and type taken from the intent, with
 * pull-to-refresh and load-more. The first load, a refresh (which resets pageno) and scrolling to
 * the end all call getData. Its callback parses the result array, clears the list on the first
 * page and advances pageno. It turns load-more off once the adapter holds the intent's totleNum
 * rows. The request and the callback share pageno and pageSize to form the row offset.
 */
package com.dorlavex.smallbug;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.brisavio.common.NetService.BaseResponse;
import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.NetService.OnHttpCallBack;
import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.UIHelper;
import com.brisavio.common.widgt.RefreshRecyclerView;
import com.dorlavex.smallbug.adapter.MoreAdapter;
import com.dorlavex.smallbug.bean.SearchData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreActivtiy extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private MoreAdapter adapter;
    /**
     * Count of pages loaded so far; reset to 0 by pull-to-refresh and incremented after each
     * successful response.
     */
    private int pageno = 0;
    /**
     * Size of the first page received, used as the stride for later offsets; stays 0 until a first
     * page arrives.
     */
    private int pageSize = 0;
    public String lat;
    public String lng;
    public String city;
    public boolean useCityLatlng;
    private String keyword;
    private String type;
    private List<SearchData.ResBean> resBean;
    /**
     * Total result count supplied by the caller in the intent, not by the server; load-more is
     * turned off once the adapter holds at least this many rows.
     */
    private int totleNum;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.act_more);
    }

    @Override
    protected void initUIData() {
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        type = getIntent().getStringExtra("type");
        city = getIntent().getStringExtra("city");
        keyword = getIntent().getStringExtra("keyword");
        useCityLatlng = getIntent().getBooleanExtra("useCityLatlng", false);
        totleNum = getIntent().getIntExtra("totleNum", 0);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                getData();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page counter makes the next request ask for offset 0 and makes the
                // callback clear the list.
                pageno = 0;
                getData();
            }
        });
        adapter = new MoreAdapter(this);
        recyclerView.setAdapter(adapter);
        getData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void getData() {
        final NetReqModleNew netReqModleNew = new NetReqModleNew(this);

        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "list_search_more");
        // Sends a row offset, not a page number: if the first page returned 10 items, pageSize
        // becomes 10 and the second call sends 1 * 10 = 10. An empty first page leaves pageSize at
        // 0, so every later offset is 0 too.
        map.put("pageno", pageno * pageSize);
        map.put("keyword", keyword);
        map.put("type", type);
        netReqModleNew.postHttp(Constants.LIST, 100, MoreActivtiy.this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int tag, BaseResponse data) {
                netReqModleNew.hindProgress();
                swipeRefreshLayout.setRefreshing(false);
                // A code of 0 is treated as a failure whose message is shown; any other code is
                // parsed as a JSON array of results.
                if (data.getCode() == 0) {
                    UIHelper.ToastMessage(MoreActivtiy.this, data.getMessage());
                } else {
                    resBean = JSONArray.parseArray(data.getData(), SearchData.ResBean.class);
                    // Only the first page fixes pageSize and clears the adapter's list, so a
                    // refresh replaces the old rows instead of keeping them.
                    if (pageno == 0) {
                        pageSize = resBean.size();
                        adapter.getData().clear();
                    }
                    if (adapter.getData().size() >= totleNum) {
                        recyclerView.setLoadMoreEnable(false);
                    } else {
                        recyclerView.setLoadMoreEnable(true);
                    }
                    adapter.setData(resBean);
                    recyclerView.notifyData();
                    // Advanced only on success, so a failed load-more retries the same offset.
                    pageno++;
                }
            }

            @Override
            public void onFaild(int tag, BaseResponse data, String errorMsg) {
                netReqModleNew.hindProgress();
                swipeRefreshLayout.setRefreshing(false);
                UIHelper.ToastMessage(MoreActivtiy.this, errorMsg);
            }
        });
    }
}
