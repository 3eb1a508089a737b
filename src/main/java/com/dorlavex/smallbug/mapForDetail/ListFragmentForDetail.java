/*
 * Shows a paged list of places near a map point in a pull-to-refresh recycler, and fetches each
 * page by POSTing the point, the activity's type, radius and filters to the list endpoint. A swipe
 * refresh reloads page zero from the map fragment's search point through getData. Load-more
 * advances pageno and calls getDataForSelect. Both methods share the pageno, pageSize and totleNum
 * fields and hand the first page to the activity's map fragment. pageSize is learned from the
 * first page's row count, so offsets mean nothing until a first page has loaded.
 */
package com.dorlavex.smallbug.mapForDetail;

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
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.adapter.XXXListAdapter;
import com.dorlavex.smallbug.bean.MapListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListFragmentForDetail extends BaseFragment {


    private MapActivtiyForDetail mapActivity;
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private int type;
    private String raidus;
    private List<MapListBean.ListShowBean> listBean;
    public LatLng nowLatLng;
    public int pageno = 0;
    private int totleNum = 0;
    private int pageSize = 0;
    private XXXListAdapter adapter;
    private double lat, lng;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host is any other context; every request below reads its type,
        // raidus, filters and map fragment from this activity.
        mapActivity = (MapActivtiyForDetail) context;
    }

    @Override
    protected void initUI(Bundle bundle) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mapActivity, LinearLayoutManager.VERTICAL, false));
        // Load-more starts off and is switched on only by a getDataForSelect response that reports
        // more rows than are held.
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                // The page number is advanced before the request, and the offset sent is pageno
                // times pageSize; a failed or rejected request moves it back.
                pageno += 1;
                getDataForSelect(nowLatLng);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nowLatLng = mapActivity.baiduMapsFragment.searchLatLng;
                // Resetting to page zero makes the response clear old rows and relearn pageSize.
                pageno = 0;
                // getData also leaves load-more off in both branches, so a refresh does not turn
                // paging back on by itself.
                recyclerView.setLoadMoreEnable(false);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, recyclerView and swipeRefreshLayout are null; the callbacks test
        // swipeRefreshLayout to drop responses that arrive after the view is gone.
        unbinder.unbind();
    }


    /**
     * 列表数据
     * lat：纬度
     * lng：经度
     */
    public void getData(LatLng latLng) {
        // adapter is created in initUI, so a call made before the UI exists does nothing.
        if (adapter != null) {
            nowLatLng = latLng;
            NetReqModleNew netReqModleNew = new NetReqModleNew<>(mapActivity);
            netReqModleNew.showProgress();
            Map<String, Object> map = new HashMap<>();
            map.put("app", "new_list");
            map.put("lat", nowLatLng.latitude);
            map.put("lng", nowLatLng.longitude);
            // The offset is a row count, not a page number: pageno 2 with pageSize 10 sends 20.
            // Before any page has loaded, pageSize is 0, so 0 is sent.
            map.put("pageno", pageno * pageSize);
            map.put("type", mapActivity.type);
            map.put("raidus", mapActivity.raidus);
            // Only this request sends the current detail's id.
            map.put("id",mapActivity.detailBean.getId());//传入当前详情的id
            if (!TextUtils.isEmpty(mapActivity.list_condition))
                map.put("list_condition", mapActivity.list_condition);
            // A star value of -1 means no star filter, so the key is left out.
            if (mapActivity.star != -1)
                map.put("star", mapActivity.star);

            netReqModleNew.postHttp(Constants.LIST, 100, mapActivity, map, new OnHttpCallBack<BaseResponse>() {
                @Override
                public void onSuccessful(int id, BaseResponse response) {
                    netReqModleNew.hindProgress();
                    // The progress is hidden first so it never stays up, even when the view has
                    // been destroyed.
                    if (swipeRefreshLayout == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                    // A code of 0 is shown as a message; any other code is parsed as data.
                    if (response.getCode() == 0) {
                        UIHelper.ToastMessage(mapActivity, response.getMessage());
                    } else {
                        listBean = JSONArray.parseArray(response.getData(), MapListBean.ListShowBean.class);
                        if (pageno == 0) {
                            // The first page fixes pageSize at its row count; for example, 15 rows
                            // make later offsets 15, 30 and so on. Stale rows are cleared before
                            // the new ones are set.
                            pageSize = listBean.size();
                            adapter.getData().clear();
                            recyclerView.notifyData();
                        }
                        // Here the total is just this response's row count, and both branches
                        // below leave load-more off.
                        totleNum = listBean.size();
                        if (adapter.getData().size() >= totleNum) {
                            recyclerView.setLoadMoreEnable(false);
                        } else {
                            recyclerView.setLoadMoreEnable(false);
                        }
                        adapter.setData(listBean);
                        // Only a first page is pushed to the map fragment, which receives the
                        // adapter's whole list.
                        if (pageno == 0)
                            mapActivity.baiduMapsFragment.setData(adapter.getData());
                        recyclerView.notifyData();
                    }
                }

                @Override
                public void onFaild(int id, BaseResponse response, String err) {
                    netReqModleNew.hindProgress();
                    if (swipeRefreshLayout == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                    UIHelper.ToastMessage(mapActivity, err);
                }
            });
        }

    }

    /**
     * 列表数据
     * lat：纬度
     * lng：经度
     */
    public void getDataForSelect(LatLng latLng) {
        if (adapter != null) {
            nowLatLng = latLng;
            NetReqModleNew netReqModleNew = new NetReqModleNew<>(mapActivity);
            netReqModleNew.showProgress();
            Map<String, Object> map = new HashMap<>();
            map.put("app", "list_show");
            map.put("lat", nowLatLng.latitude);
            map.put("lng", nowLatLng.longitude);
            map.put("pageno", pageno * pageSize);
            map.put("type", mapActivity.type);
            map.put("raidus", mapActivity.raidus);
            if (!TextUtils.isEmpty(mapActivity.list_condition))
                map.put("list_condition", mapActivity.list_condition);
            if (mapActivity.star != -1)
                map.put("star", mapActivity.star);

            netReqModleNew.postHttp(Constants.LIST, 100, mapActivity, map, new OnHttpCallBack<BaseResponse>() {
                @Override
                public void onSuccessful(int id, BaseResponse response) {
                    netReqModleNew.hindProgress();
                    if (swipeRefreshLayout == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                    if (response.getCode() == 0) {
                        // Undoes the increment made by load-more, so the next scroll asks for the
                        // same page again; for example, pageno 3 returns to 2.
                        if (pageno > 0) pageno--;
                        UIHelper.ToastMessage(mapActivity, response.getMessage());
                    } else {
                        // The data is an array of MapListBean, of which only the first element is
                        // read; it carries the page rows in list_show and the server total in
                        // list_num.
                        MapListBean listBeanForSelect = JSONArray.parseArray(response.getData(), MapListBean.class).get(0);
                        if (pageno == 0) {
                            pageSize = listBeanForSelect.getList_show().size();
                            adapter.getData().clear();
                            recyclerView.notifyData();
                        }
                        // parseInt throws if list_num is not a number. Example: 20 rows held plus
                        // 10 new against a total of 30 turns load-more off, while against a total
                        // of 45 it stays on.
                        totleNum = Integer.parseInt(listBeanForSelect.getList_num());
                        // Load-more stays on while fewer rows are held, with the new ones, than the
                        // server total.
                        if (adapter.getData().size() + listBeanForSelect.getList_show().size() >= totleNum) {
                            recyclerView.setLoadMoreEnable(false);
                        } else {
                            recyclerView.setLoadMoreEnable(true);
                        }
                        adapter.setData(listBeanForSelect.getList_show());
                        if (pageno == 0)
                            mapActivity.baiduMapsFragment.setData(adapter.getData());
                        recyclerView.notifyData();
                    }
                }

                @Override
                public void onFaild(int id, BaseResponse response, String err) {
                    netReqModleNew.hindProgress();
                    if (swipeRefreshLayout == null) return;
                    // The rollback runs only while the view exists, because the null check above
                    // returns first.
                    if (pageno > 0) pageno--;
                    swipeRefreshLayout.setRefreshing(false);
                    UIHelper.ToastMessage(mapActivity, err);
                }
            });
        }

    }
}
