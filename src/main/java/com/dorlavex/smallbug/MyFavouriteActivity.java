/*
 * Shows the signed-in user's saved favourites in a paged, pull-to-refresh list, with an edit mode
 * for deleting checked rows and a drop-down filter by category type. getData posts the user id, a
 * row offset and the type, reads the first element of the returned array, and refills the adapter.
 * The swipe, load-more and filter-dismiss paths all lead into getData, and each sets pageNo to 0
 * when it wants a fresh first page. pageNo, pageSize and type are state these paths share, so the
 * filter popup only changes type and relies on its dismiss listener to reload. delData sends the
 * checked ids and removes those rows from the adapter only after the server confirms.
 */
package com.dorlavex.smallbug;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.brisavio.common.NetService.BaseResponse;
import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.NetService.OnHttpCallBack;
import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.UIHelper;
import com.brisavio.common.baseUtils.localData.LoginDataUtil;
import com.brisavio.common.widgt.RefreshRecyclerView;
import com.dorlavex.smallbug.adapter.MyFavouriteAdapter;
import com.dorlavex.smallbug.bean.FavouriteBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFavouriteActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_filter)
    ImageView imgFilter;
    @BindView(R.id.rv_my_favourite)
    RefreshRecyclerView rvMyFavourite;
    @BindView(R.id.srl_my_favourite)
    SwipeRefreshLayout srlMyFavourite;
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.ll_head)
    RelativeLayout layoutHead;
    private MyFavouriteAdapter mAdapter;
    RadioButton  radioScore1;
    RadioButton  radioScore2;
    RadioButton  radioScore3;
    RadioButton  radioScore4;
    RadioButton  radioScore5;
    RadioGroup radioScore;
    LinearLayout  layoutScore;
    private PopupWindow popupWindow;
    TextView tvScore;
    private FavouriteBean bean;
    /**
     * Count of pages loaded so far; 0 means the next getData is a fresh load that clears the list
     * and learns pageSize again.
     */
    private int pageNo = 0;
    /**
     * Category sent as the request's type: 0 for all, or 1 to 4 as set from the filter radio
     * buttons in getStar.
     */
    private int type = 0;
    private int star = 0;
    /**
     * Rows per page, taken from the size of the first page the server returns; until then it is 0,
     * so the first request's offset is 0 whatever pageNo is.
     */
    private int pageSize = 0;
    /**
     * Total favourites reported by the server; once the adapter holds this many, load-more is
     * switched off.
     */
    private int totleNum;
    public String lat;//纬度
    public String lng;//经度
    public String city;
    public boolean useCityLatlng;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_favourite);
        ButterKnife.bind(this);
    }

    @Override
    protected void initUIData() {
        // Extras missing from the launching intent come back as null strings, and useCityLatlng as
        // false.
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        city = getIntent().getStringExtra("city");
        useCityLatlng = getIntent().getBooleanExtra("useCityLatlng",false);
        getData();
    }

    @Override
    protected void initView() {
        super.initView();
        rvMyFavourite.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyFavouriteAdapter(this);
        rvMyFavourite.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        srlMyFavourite.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset so the response is handled as a first page: the list is cleared and
                // pageSize is recomputed.
                pageNo = 0;
                getData();
            }
        });
        // Load-more starts enabled; each successful getData turns it off or back on by comparing
        // the list size with totleNum.
        rvMyFavourite.setLoadMoreEnable(true);
        rvMyFavourite.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                // pageNo is left as it is, so the request asks for the offset just past the rows
                // already loaded.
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
        final NetReqModleNew netReqModleNew = new NetReqModleNew<BaseResponse>(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "user_collection");
        map.put("userid", LoginDataUtil.getLoginData(MyFavouriteActivity.this).getUserid());
        // Sends a row offset, not a page number: a first page of 10 rows sets pageSize to 10 and
        // pageNo to 1, so the next call sends 10 and the one after sends 20.
        map.put("pageno", pageNo * pageSize);
        map.put("type", type);
        netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int id, BaseResponse baseResponse) {
                // The spinner and the progress dialog are cleared on both outcomes, so a finished
                // request never leaves either showing.
                srlMyFavourite.setRefreshing(false);
                netReqModleNew.hindProgress();
                if (baseResponse.getCode() == 1) {
                    // The data field is a JSON array whose first element carries the page's
                    // collection_info list and the collection_num total.
                    bean = JSONArray.parseArray(baseResponse.getData(), FavouriteBean.class).get(0);
                    // On a fresh load the page size is learned from this response and the old rows
                    // are cleared before the new ones are set, so a refresh or new filter does not
                    // mix in earlier results.
                    if (pageNo == 0) {
                        pageSize = bean.getCollection_info().size();

                        mAdapter.getData().clear();

                    }
                    // Incremented only on success, so a failed page is requested again at the same
                    // offset next time.
                    pageNo++;
                    totleNum = Integer.parseInt(bean.getCollection_num());

                    mAdapter.setData(bean.getCollection_info());
                    rvMyFavourite.notifyData();
                    // With 20 rows shown and collection_num 20, load-more is disabled; with 10 of
                    // 20 it stays on.
                    if (mAdapter.getData().size() >= totleNum) {
                        rvMyFavourite.setLoadMoreEnable(false);
                    } else {
                        rvMyFavourite.setLoadMoreEnable(true);
                    }
                } else {
                    UIHelper.ToastMessage(MyFavouriteActivity.this, baseResponse.getMessage());
                }


            }

            @Override
            public void onFaild(int id, BaseResponse response, String err) {
                srlMyFavourite.setRefreshing(false);
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(MyFavouriteActivity.this, err);
            }
        });
    }

    private void delData() {
        final NetReqModleNew netReqModleNew = new NetReqModleNew<BaseResponse>(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "user_collection_delete");
        map.put("userid", LoginDataUtil.getLoginData(MyFavouriteActivity.this).getUserid());
        // Progress is shown before these checks, so each early return has to hide it again.
        if (mAdapter.getData().size() <= 0) {
            netReqModleNew.hindProgress();
            UIHelper.ToastMessage(this, "请都选删除项！");
            return;
        } else {
            String ids = "";
            List<FavouriteBean.CollectionInfoBean> delList = new ArrayList<>();
            // Only rows whose check flag is set are collected, both into a comma-joined id string
            // and into the list of objects to remove locally.
            for (FavouriteBean.CollectionInfoBean info : mAdapter.getData()) {
                if (info.isCheck()) {
                    ids += info.getId() + ",";
                    delList.add(info);
                }
            }
            // 没有勾选任何项
            if (ids.isEmpty()) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(this, "请都选删除项！");
                return;
            }
            // Drops the trailing comma: checked ids 5 and 8 give "5,8," and then "5,8".
            ids = ids.substring(0, ids.length() - 1);
            map.put("delete_id", ids);
            netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse>() {
                @Override
                public void onSuccessful(int id, BaseResponse baseResponse) {
                    srlMyFavourite.setRefreshing(false);
                    netReqModleNew.hindProgress();
                    if (baseResponse.getCode() == 1) {
                        // The list is updated in place rather than reloaded, so totleNum and
                        // pageNo keep their earlier values.
                        mAdapter.getData().removeAll(delList);
                        rvMyFavourite.notifyData();
                    } else {
                        UIHelper.ToastMessage(MyFavouriteActivity.this, baseResponse.getMessage());
                    }
                }

                @Override
                public void onFaild(int id, BaseResponse response, String err) {
                    srlMyFavourite.setRefreshing(false);
                    netReqModleNew.hindProgress();
                    UIHelper.ToastMessage(MyFavouriteActivity.this, err);
                }
            });
        }
    }

    @OnClick({R.id.img_edit, R.id.btn_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_edit:
                // Flips the adapter's edit mode; the delete button is visible only while editing,
                // and the edit icon changes to match.
                mAdapter.setIsEdit(!mAdapter.getIsEdit());
                rvMyFavourite.notifyData();
                if (mAdapter.getIsEdit()) {
                    btnDel.setVisibility(View.VISIBLE);
                    imgEdit.setImageResource(R.mipmap.qixiao);
                } else {
                    btnDel.setVisibility(View.GONE);
                    imgEdit.setImageResource(R.mipmap.icon_edit_new);

                }
                break;
            case R.id.btn_del:
                delData();
                break;
        }
    }


    /**
     * Builds the popup on first use and reuses it afterwards; later calls only show it, and only
     * when show is true.
     */
    private void showSelectPopupWindow(boolean show) {
        if (popupWindow == null) {
            View myView = getLayoutInflater().inflate(R.layout.dialog_select_favourite, null);
            layoutScore = myView.findViewById(R.id.layout_score);
            tvScore = myView.findViewById(R.id.tv_score);
            radioScore = myView.findViewById(R.id.radio_score);
            radioScore1 = myView.findViewById(R.id.radio_score_1);
            radioScore2 = myView.findViewById(R.id.radio_score_2);
            radioScore3 = myView.findViewById(R.id.radio_score_3);
            radioScore4 = myView.findViewById(R.id.radio_score_4);
            radioScore5 = myView.findViewById(R.id.radio_score_5);
            popupWindow = new PopupWindow(myView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    //Android 7.0 及以上：高度设为锚点下方的剩余屏幕高度
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On Android 7.0 and above the height becomes the space below the anchor:
                        // a 1920-pixel-tall screen with the anchor's visible bottom at 300 gives
                        // 1620.
                        Rect visibleFrame = new Rect();
                        anchor.getGlobalVisibleRect(visibleFrame);
                        int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                        setHeight(height);
                    }
                    super.showAsDropDown(anchor);
                }

            };
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setContentView(myView);
            popupWindow.setOutsideTouchable(false);
            // However the popup closes, this runs a fresh first-page load with whatever type the
            // radio group last set, and restores the filter icon.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    pageNo = 0;
                    getData();
                    imgFilter.setImageResource(R.mipmap.icon_map_select);
                }
            });
            setRadioOnclick();
        }
        if (show) {
            popupWindow.showAsDropDown(layoutHead);
        }
    }

    /**
     * Maps the checked radio button to type and to a label for tvScore. radio_score_5 has no case,
     * so it, like any other id not listed, keeps the previous type and shows the default label.
     */
    public void getStar() {
        int id = radioScore.getCheckedRadioButtonId();
        String name = "全部";
        switch (id) {
            case R.id.radio_score_all:
                type = 0;
                break;
            case R.id.radio_score_4:
                type = 4;
                name = "酒店";
                break;
            case R.id.radio_score_3:
                type = 3;
                name = "购物";
                break;
            case R.id.radio_score_2:
                type = 2;
                name = "景点";
                break;
            case R.id.radio_score_1:
                type = 1;
                name = "餐厅";
                break;
            default:
                break;
        }
        if (star == -1) {

            tvScore.setText("全部");
        } else {
            tvScore.setText(name);
        }
    }

    private void setRadioOnclick() {
        // Each change of selection updates type and the label at once; the reload waits until the
        // popup is dismissed.
        radioScore.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getStar();
            }
        });
    }

    @OnClick(R.id.img_filter)
    public void onViewClicked() {
        // The filter icon toggles the popup: tapping it while open dismisses it, and the dismiss
        // listener then reloads the list.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            showSelectPopupWindow(true);

            imgFilter.setImageResource(R.mipmap.icon_select_close);
        }
    }
}
