/*
 * Shows the places list inside MapActivtiy2 and keeps the map in step with it. Two POST requests
 * to Constants.LIST fill a RefreshRecyclerView. getData sends "show_list_4" with the screen's
 * corner coordinates, and getDataForSelect sends "list_show" and receives a total row count for
 * paging. Both requests read their filters from the host activity and push the first page to the
 * activity's baiduMapsFragment. startSelect records which request ran last so pull-to-refresh
 * repeats it, while load-more always uses getDataForSelect. pageno, pageSize and totleNum are
 * shared paging state, and the offset sent is pageno*pageSize.
 */
package com.dorlavex.smallbug.mapActivtiy2;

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

public class ListFragment2 extends BaseFragment {

    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Host activity, cast in onAttach; it supplies type, raidus, list_condition, star and the map
     * fragment that both requests use.
     */
    private MapActivtiy2 mapActivity;
    private XXXListAdapter adapter;
    Unbinder unbinder;
    /**
     * Rows of the most recent getData response.
     */
    private List<MapListBean.ListShowBean> listBean;

    private double lat, lng;
    private String raidus;
    private int type;
    public int pageno=0; //当前列表是第几页
    /**
     * Row total used to decide load-more: the server's list_num in the select path, and the page's
     * own size in getData.
     */
    private int totleNum=0;
    /**
     * Zero until the first page (pageno 0) arrives, so that request always sends offset 0; after
     * that it holds that page's row count.
     */
    private int pageSize=0; //每页请求的数量

    /**
     * Center point of the latest request; load-more reuses it.
     */
    public LatLng nowLatLng;

    //true:用的是筛选接口 false:列表
    public boolean startSelect = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MapActivtiy2; any other activity makes this cast throw
        // ClassCastException.
        mapActivity = (MapActivtiy2) context;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {

        recyclerView.setLayoutManager(new LinearLayoutManager(mapActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setLoadMoreEnable(false);  //首先关闭满屏才加载的方式，待确定返回数据条数后，再打开
        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                // The page index is advanced before the request, so the offset sent covers the
                // next block of rows; a failed or rejected request moves it back.
                pageno++;

                    // Load-more always pages through the filter request, whichever request filled
                    // the first page.
                    getDataForSelect(nowLatLng);


            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//设置下拉刷新
            @Override
            public void onRefresh() {
                // Refresh recenters on the map fragment's searchLatLng and restarts from page 0.
                // Load-more stays off until the response decides, then the request named by
                // startSelect is repeated.
                nowLatLng = mapActivity.baiduMapsFragment.searchLatLng;
                pageno = 0;
                recyclerView.setLoadMoreEnable(false);


                    if (startSelect) getDataForSelect(nowLatLng);
                    else getData(nowLatLng);


            }
        });

        // Both request methods do nothing but set startSelect while adapter is null, so calls made
        // before initUI send nothing.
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
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so responses that arrive after this see swipeRefreshLayout as
        // null and return before touching the list.
        unbinder.unbind();
    }

    /**
     * Loads the plain list around latLng, limited to the visible map area.
     */
    public void getData(LatLng latLng) {

        // Set before the adapter check, so refresh repeats this request even when nothing was
        // sent.
        startSelect=false;
        if (adapter != null) {
            nowLatLng = latLng;
            final NetReqModleNew netReqModleNew = new NetReqModleNew(mapActivity);
            netReqModleNew.showProgress();
            Map<String, Object> params = new HashMap<>();
            params.put("app", "show_list_4");
            params.put("user_lat", nowLatLng.latitude);
            params.put("user_lng", nowLatLng.longitude);
            // This is a row offset, not a page number: with pageSize 20 and pageno 2 it sends 40.
            params.put("pageno", pageno*pageSize);
            params.put("type", mapActivity.type);
            params.put("raidus", mapActivity.raidus);

            //添加屏幕左上角和右下角的坐标值
            List<LatLng> latLngs = mapActivity.baiduMapsFragment.getScreenLatlngs();
            // Expects at least two points, read as the top-left and then the bottom-right corner;
            // fewer points throw IndexOutOfBoundsException.
            params.put("zs_lng", latLngs.get(0).longitude);
            params.put("zs_lat", latLngs.get(0).latitude);
            params.put("yx_lng", latLngs.get(1).longitude);
            params.put("yx_lat", latLngs.get(1).latitude);

            // Optional filters: list_condition is sent only when non-empty, and star only when it
            // is not -1.
            if (!TextUtils.isEmpty(mapActivity.list_condition)) {
                params.put("list_condition", mapActivity.list_condition);
            }
            if (mapActivity.star != -1) {
                params.put("star", mapActivity.star);
            }
            netReqModleNew.postHttp(Constants.LIST, 100, mapActivity, params, new OnHttpCallBack<BaseResponse>() {
                @Override
                public void onSuccessful(int id, BaseResponse response) {
                    netReqModleNew.hindProgress();
                    // Stops here once the view is destroyed, leaving the list untouched.
                    if (swipeRefreshLayout == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                    // A code of 0 marks a rejected request; its message is shown and the list is
                    // not changed.
                    if (response.getCode() == 0) {
                        UIHelper.ToastMessage(mapActivity, response.getMessage());
                    } else {




                            listBean = JSONArray.parseArray(response.getData(), MapListBean.ListShowBean.class);

                            // First page: its size becomes pageSize for later offsets, and the old
                            // rows are cleared before the new ones go in.
                            if (pageno == 0) {
                                pageSize = listBean.size();
                                adapter.getData().clear();
                                recyclerView.notifyData();
                            }
                            totleNum = listBean.size();

                            // Both branches leave load-more off, so scrolling to the end fetches
                            // nothing further after this request.
                            if (adapter.getData().size() >= totleNum) {
                                recyclerView.setLoadMoreEnable(false);
                            } else {
                                recyclerView.setLoadMoreEnable(false);
                            }
                            adapter.setData(listBean);
                            // Only the first page is sent to the map fragment, taken from the
                            // adapter's data.
                            if (pageno == 0)
                                mapActivity.baiduMapsFragment.setData(adapter.getData());

                            recyclerView.notifyData();


                    }
                }

                @Override
                public void onFaild(int id, BaseResponse response, String err) {
                    // On failure the progress indicator and refresh spinner stop and the error
                    // text is shown.
                    netReqModleNew.hindProgress();
                    if (swipeRefreshLayout == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                    UIHelper.ToastMessage(mapActivity, err);
                }
            });
        }
    }

    /**
     * Loads the filtered list around latLng and pages through the server's list_num total.
     */
    public void getDataForSelect(LatLng latLng) {

        startSelect=true;
        if (adapter != null) {
            nowLatLng = latLng;
            final NetReqModleNew netReqModleNew = new NetReqModleNew(mapActivity);
            netReqModleNew.showProgress();
            Map<String, Object> params = new HashMap<>();
            params.put("app", "list_show");
            // Unlike getData, this request sends lat/lng keys and no screen corners.
            params.put("lat", nowLatLng.latitude);
            params.put("lng", nowLatLng.longitude);
            params.put("pageno", pageno*pageSize);
            params.put("type", mapActivity.type);
            params.put("raidus", mapActivity.raidus);
            if (!TextUtils.isEmpty(mapActivity.list_condition)) {
                params.put("list_condition", mapActivity.list_condition);
            }
            if (mapActivity.star != -1) {
                params.put("star", mapActivity.star);
            }
            netReqModleNew.postHttp(Constants.LIST, 100, mapActivity, params, new OnHttpCallBack<BaseResponse>() {
                @Override
                public void onSuccessful(int id, BaseResponse response) {
                    netReqModleNew.hindProgress();
                    if (swipeRefreshLayout == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                    if (response.getCode() == 0) {
                        // Undoes the advance made by load-more, so the next attempt asks for the
                        // same offset.
                        if (pageno > 0) pageno--;
                        UIHelper.ToastMessage(mapActivity, response.getMessage());
                    } else {

                        // The data is a JSON array whose first element holds the rows (list_show)
                        // and the total (list_num); an empty array throws here.
                        MapListBean listBeanForSelect = JSONArray.parseArray(response.getData(),MapListBean.class).get(0);
                        if (pageno == 0) {
                            pageSize = listBeanForSelect.getList_show().size();
                            adapter.getData().clear();
                            recyclerView.notifyData();
                        }
                        // list_num must be an integer string, or parseInt throws
                        // NumberFormatException.
                        totleNum = Integer.parseInt(listBeanForSelect.getList_num());

                        // Load-more is turned on only while fewer rows are shown than the server's
                        // total, counting the new ones. For example, with 20 of 45 shown it stays
                        // on; at 45 it turns off.
                        if (adapter.getData().size() + listBeanForSelect.getList_show().size() >= totleNum) {
                            recyclerView.setLoadMoreEnable(false);
                        } else {
                            recyclerView.setLoadMoreEnable(true);
                        }
                        adapter.setData(listBeanForSelect.getList_show());
                        // Only page 0 is handed to the map fragment; later pages do not reach it.
                        if (pageno == 0)
                            mapActivity.baiduMapsFragment.setData(adapter.getData());

                        recyclerView.notifyData();

                    }
                }

                @Override
                public void onFaild(int id, BaseResponse response, String err) {
                    netReqModleNew.hindProgress();
                    if (swipeRefreshLayout == null) return;
                    // Rolls back the page advanced by load-more, but only when the view still
                    // exists, because the check above returns first.
                    if (pageno > 0) pageno--;
                    swipeRefreshLayout.setRefreshing(false);
                    UIHelper.ToastMessage(mapActivity, err);
                }
            });
        }
    }
}
