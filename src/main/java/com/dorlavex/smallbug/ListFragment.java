/*
 * A list screen hosted by MapActivtiy that asks the server for places around a coordinate, one
 * page at a time, and shows them in a RefreshRecyclerView. Swipe-to-refresh restarts from page
 * zero at the map fragment's search point, and scrolling to the end asks for the next page at the
 * same point. The callbacks share pageno, pageSize and nowLatLng: pageno moves before a request
 * and moves back when the request fails. The first page of each run is also passed to the map
 * fragment so it can show the same items.
 */
package com.dorlavex.smallbug;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.baidu.mapapi.model.LatLng;
import com.brisavio.common.NetService.BaseResponse;
import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.NetService.OnHttpCallBack;
import com.brisavio.common.base.BaseFragment;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.UIHelper;
import com.brisavio.common.widgt.RefreshRecyclerView;
import com.dorlavex.smallbug.adapter.XXXListAdapter;
import com.dorlavex.smallbug.bean.MapListBean;

import java.util.HashMap;
import java.util.Map;

public class ListFragment extends BaseFragment {
    /**
     * Also serves as the readiness flag: getData does nothing while this is still null, that is,
     * before initUI has run.
     */
    private XXXListAdapter adapter;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Page counter, not an offset: getData multiplies it by pageSize before sending. Zero means
     * the first page, which clears the list and resets pageSize.
     */
    public int pageno = 0;
    /**
     * Total item count reported by the server as list_num. Each response overwrites it.
     */
    private int totleNum = 0;
    /**
     * Learned from the size of the first page. It stays 0 until a page-zero response arrives, so
     * any request sent before then carries offset 0.
     */
    private int pageSize = 0;

    Unbinder unbinder;

    /**
     * Last point that was queried. Load-more reuses it so that every page of one run shares the
     * same centre.
     */
    public LatLng nowLatLng;

    private MapListBean listBean;
    private MapActivtiy mapActivity;

    private double lat;
    private double lng;
    private String raidus;
    private int type;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MapActivtiy, or this cast throws at attach time. getData later reads
        // its type, raidus, list_condition, star and baiduMapsFragment.
        mapActivity = (MapActivtiy) context;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mapActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                // Incremented before the request; a failed or rejected load-more moves it back.
                pageno++;
                getData(nowLatLng);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh takes the map fragment's current search point and starts over at page
                // zero. It turns load-more back on because the last page of the previous run may
                // have turned it off.
                nowLatLng = mapActivity.baiduMapsFragment.searchLatLng;
                pageno = 0;
                recyclerView.setLoadMoreEnable(true);
                getData(nowLatLng);
            }
        });
        adapter = new XXXListAdapter(mapActivity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released here; a response arriving after this finds swipeRefreshLayout null
        // and returns.
        unbinder.unbind();
    }

    /**
     * latLng must not be null, because its latitude and longitude are read straight away. The
     * request runs asynchronously, and the callbacks below do all the list and paging updates.
     */
    public void getData(LatLng latLng) {
        if(adapter!=null){
            nowLatLng = latLng;
            final NetReqModleNew netReqModleNew = new NetReqModleNew(mapActivity);
            netReqModleNew.showProgress();
            Map<String, Object> map = new HashMap<>();
            map.put("app", "list_show");
            map.put("lat", nowLatLng.latitude);
            map.put("lng", nowLatLng.longitude);
            // Sent as an offset. With a first page of 10 items (pageSize 10) and pageno 2, the
            // server receives 20.
            map.put("pageno", pageno * pageSize);
            map.put("type", mapActivity.type);
            map.put("raidus", mapActivity.raidus);
            // The filters are optional. list_condition is sent only when it is non-empty, and star
            // only when it is not -1, so -1 means no star filter.
            if (!TextUtils.isEmpty(mapActivity.list_condition))
                map.put("list_condition", mapActivity.list_condition);
            if (mapActivity.star!=-1)
                map.put("star", mapActivity.star);
            netReqModleNew.postHttp(Constants.LIST, 100, mapActivity, map, new OnHttpCallBack<BaseResponse>() {
                @Override
                public void onSuccessful(int taskId, BaseResponse model) {
                    netReqModleNew.hindProgress();
                    // If the view was destroyed while the request was running, the response is
                    // dropped after the progress indicator is hidden.
                    if (swipeRefreshLayout == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                    // A code of 0 counts as a failure here. Moving pageno back means the next
                    // load-more asks for the same page again.
                    if (model.getCode()==0){
                        if (pageno > 0) pageno--;
                        UIHelper.ToastMessage(mapActivity,model.getMessage());
                    }else {
                        // The payload is a JSON array whose first element holds both the page of
                        // items and the total. An empty array makes get(0) throw.
                        listBean = JSONArray.parseArray(model.getData(), MapListBean.class).get(0);

                        // On the first page, the page size is fixed from this response and the old
                        // items are cleared before the new ones are added.
                        if (pageno == 0) {
                            pageSize = listBean.getList_show().size();
                            adapter.getData().clear();
                            recyclerView.notifyData();
                        }

                        // The count includes the new items: with 25 total, 20 shown and 5 arriving,
                        // load-more is turned off now.
                        totleNum = Integer.parseInt(listBean.getList_num());
                        // If 20 items are shown and 10 more arrive out of 40, load-more stays on.
                        // If 10 more arrive out of 30, it is turned off.
                        if (adapter.getData().size() + listBean.getList_show().size() >= totleNum) {
                            recyclerView.setLoadMoreEnable(false);
                        } else {
                            recyclerView.setLoadMoreEnable(true);
                        }
                        adapter.setData(listBean.getList_show());
                        // Only a first-page result goes to the map fragment. Later pages update
                        // the list alone.
                        if (pageno == 0) {
                            mapActivity.baiduMapsFragment.setData(adapter.getData());
                        }
                        recyclerView.notifyData();

                    }
                }

                @Override
                public void onFaild(int taskId, BaseResponse model, String msg) {
                    netReqModleNew.hindProgress();
                    if (swipeRefreshLayout == null) return;
                    // Same rollback as the code-0 branch, so a failed load-more can be retried for
                    // the same page.
                    if (pageno > 0) pageno--;
                    swipeRefreshLayout.setRefreshing(false);
                    UIHelper.ToastMessage(mapActivity,msg);
                }
            });
        }

    }


}
