/*
 * Shows the results of a keyword search and lets the user open any result. initUIData reads the
 * keyword, coordinates, city and the useCityLatlng flag from the starting intent, highlights the
 * keyword in the header and posts a list_search request. On success the first SearchData element
 * is kept in searchData. If every category is missing or reports zero hits, the no-results panel
 * is shown and a second list_index request fills it with recommendations; otherwise
 * setContainerView adds one section per category. Each tap opens another screen and passes the
 * location extras along.
 */
package com.dorlavex.smallbug;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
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
import com.brisavio.common.baseUtils.UIHelper;
import com.brisavio.common.baseUtils.Utils;
import com.dorlavex.smallbug.bean.IndexBean;
import com.dorlavex.smallbug.bean.SearchData;
import com.dorlavex.smallbug.bean.SearchRelData;
import com.dorlavex.smallbug.main.MainActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.container)
    LinearLayout BodyContainer;
    @BindView(R.id.tv_keyword)
    TextView tvKeyword;
    @BindView(R.id.tv_nosearch_keyword)
    TextView tvNosearchKeyword;
    @BindView(R.id.ll_nosearch)
    LinearLayout llNosearch;
    @BindView(R.id.layout_tuijian_contner)
    LinearLayout layoutTuijianContner;
    @BindView(R.id.ll_hasSearch)
    LinearLayout llHasSearch;
    /**
     * Search term from the intent, shown in the header, highlighted in each result and forwarded
     * to MoreActivtiy.
     */
    private String keyword;
    /**
     * Coordinates and city name arrive as strings from the intent and are only forwarded to the
     * screens opened from here, never sent in the search request.
     */
    private String lat;
    private String lng;
    private String city;
    /**
     * Holds the parsed search response; it is null until startSearchData succeeds, so setData must
     * only run after that.
     */
    private SearchData searchData;
    /**
     * Defaults to false when the extra is absent; setTopBody passes its negation to
     * Utils.changeDis.
     */
    private boolean useCityLatlng;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.act_search_reslut);
    }

    @Override
    protected void initUIData() {
        keyword = getIntent().getStringExtra("keyword");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        city = getIntent().getStringExtra("city");
        useCityLatlng = getIntent().getBooleanExtra("useCityLatlng", false);
        tvKeyword.setText(getAABuilder("搜索" + keyword + "得到的内容", keyword));
        startSearchData();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Builds the sections in a fixed order: city, restaurants, sights, shopping, then hotels,
     * whatever order the server lists them in.
     */
    private void setContainerView() {
        setData("5");
        setData("1");
        setData("2");
        setData("3");
        setData("4");
    }

    /**
     * Maps a category code to its title, its item list and its total hit count, then inflates one
     * section into BodyContainer. For example, food_res with 5 items and food_num 12 shows the
     * "more" link carrying totleNum 12 and lists 3 rows, while a list of 2 items hides the link
     * and lists both.
     */
    private void setData(final String type) {
        String title = "";
        List<SearchData.ResBean> data = null;
        int totleNum = 0;
        switch (type) {
            case "5"://城市
                title = "城市";
                // A null or empty category list skips that section.
                if (searchData.getCity() != null && !searchData.getCity().isEmpty()) {
                    data = searchData.getCity().get(0).getCity_res();
                    totleNum = searchData.getCity().get(0).getCity_num();
                }
                break;
            case "1"://美食
                title = "餐厅";
                if (searchData.getFood() != null && !searchData.getFood().isEmpty()) {
                    data = searchData.getFood().get(0).getFood_res();
                    totleNum = searchData.getFood().get(0).getFood_num();
                }
                break;
            case "2"://景点
                title = "景点";
                if (searchData.getScenic() != null && !searchData.getScenic().isEmpty()) {
                    data = searchData.getScenic().get(0).getScenic_res();
                    totleNum = searchData.getScenic().get(0).getScenic_num();
                }
                break;
            case "3"://购物
                title = "购物";
                if (searchData.getShop() != null && !searchData.getShop().isEmpty()) {
                    data = searchData.getShop().get(0).getShop_res();
                    totleNum = searchData.getShop().get(0).getShop_num();
                }
                break;
            case "4"://酒店
                title = "酒店";
                if (searchData.getHotel() != null && !searchData.getHotel().isEmpty()) {
                    data = searchData.getHotel().get(0).getHotel_res();
                    totleNum = searchData.getHotel().get(0).getHotel_num();
                }
                break;
        }
        if (data != null) {
            // A null data list leaves this section out entirely.
            View view = LayoutInflater.from(this).inflate(R.layout.item_search_result, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(title);
            LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
            TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
            int num = data.size();
            if (num >= 3) {
                tv_more.setVisibility(View.VISIBLE);
                // Copied into a final local so the click listener can capture it.
                final int finalTotleNum = totleNum;
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchResultActivity.this, MoreActivtiy.class);
                        intent.putExtra("lat", lat);
                        intent.putExtra("lng", lng);
                        // MoreActivtiy receives the same category code that chose this section, so
                        // it can page through that category alone.
                        intent.putExtra("type", type);
                        intent.putExtra("keyword", keyword);
                        intent.putExtra("city", city);
                        intent.putExtra("useCityLatlng", useCityLatlng);
                        intent.putExtra("totleNum", finalTotleNum);
                        startActivity(intent);
                    }
                });
            } else {
                tv_more.setVisibility(View.GONE);
            }
            setContentItemView(container, num, data);
            BodyContainer.addView(view);
        }

    }

    /**
     * Inflates at most three rows into the section; num 5 becomes 3 and num 2 stays 2, so this
     * never reads past the end of data.
     */
    private void setContentItemView(LinearLayout container, int num, final List<SearchData.ResBean> data) {
        num = num >= 3 ? 3 : num;
        for (int i = 0; i < num; i++) {

            View view = LayoutInflater.from(this).inflate(R.layout.item_detail, null);
            ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_dis = (TextView) view.findViewById(R.id.tv_dis);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_comment_num = (TextView) view.findViewById(R.id.tv_comment_num);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            RatingBar ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
            // This default star value is replaced below whenever the item carries a non-zero star.
            ratingbar.setStar(4);
            ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float RatingCount) {

                }
            });
            Glide.with(this).load(Utils.getImgUrl(data.get(i).getImg())).into(iv_img);
            String star;
            // A null or empty star becomes "0", and "0" hides the rating bar; a value such as
            // "3.5" shows it with 3.5 stars.
            if (TextUtils.isEmpty(data.get(i).getStar())) {
                star = "0";
            } else {
                star = data.get(i).getStar();
            }
            if (star.equals("0")) {
                ratingbar.setVisibility(View.GONE);
            } else {
                ratingbar.setVisibility(View.VISIBLE);
                ratingbar.setStar(Float.parseFloat(star));
            }
            // Both the name and the blurb highlight the first case-insensitive match of the search
            // keyword.
            tv_name.setText(getAABuilder(data.get(i).getName(), keyword));
            // Distance, comment count and price are always hidden in search rows.
            tv_dis.setVisibility(View.GONE);
            tv_comment_num.setVisibility(View.GONE);
            tv_price.setVisibility(View.GONE);
            tv_content.setText(getAABuilder(data.get(i).getBlue(), keyword));
            container.addView(view);
            // The loop index is copied so each row's listener reads its own item.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Type "5" marks a city result: instead of a detail page it posts a ChangeCity
                    // event with the id, the name as city_cn and an empty city_en, then returns to
                    // MainActivity.
                    if (data.get(finalI).getType().equals("5")) {
                        intent = new Intent(SearchResultActivity.this, MainActivity.class);
                        SearchRelData relData = new SearchRelData();
                        relData.setId(data.get(finalI).getId());
                        relData.setCity_cn(data.get(finalI).getName());
                        relData.setCity_en("");
                        relData.setType(data.get(finalI).getType());
                        EventBus.getDefault().post(new EventCenter<>(EventCode.ChangeCity, relData));
                    } else {
                        // Every other type opens XXXDetail by id and type, with the caller's
                        // location extras.
                        intent = new Intent(SearchResultActivity.this, XXXDetail.class);
                        intent.putExtra("id", data.get(finalI).getId());
                        intent.putExtra("type", data.get(finalI).getType());
                        intent.putExtra("lat", lat);
                        intent.putExtra("lng", lng);
                        intent.putExtra("city", city);
                        intent.putExtra("useCityLatlng", useCityLatlng);
                    }

                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the iv_left click handler through
        // SearchResultActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    /**
     * Posts the keyword under request id 100 to Constants.LIST with app set to list_search. The
     * progress indicator is hidden in both callbacks.
     */
    private void startSearchData() {
        final NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "list_search");
        map.put("keyword", keyword);
        netReqModleNew.postHttp(Constants.LIST, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int id, BaseResponse response) {
                netReqModleNew.hindProgress();
                // A response code of 0 is treated as a failure, and the server's message is shown
                // as a toast.
                if (response.getCode() == 0) {
                    UIHelper.ToastMessage(SearchResultActivity.this, response.getMessage());
                } else {
                    // The data string is parsed as a JSON array, and only its first element is
                    // used.
                    searchData = JSONArray.parseArray(response.getData(), SearchData.class).get(0);
                    // A missing or empty category list counts as no results, as setData skips it.
                    if ((searchData.getCity() == null || searchData.getCity().isEmpty() || searchData.getCity().get(0).getCity_num() == 0)
                            && (searchData.getShop() == null || searchData.getShop().isEmpty() || searchData.getShop().get(0).getShop_num() == 0)
                            && (searchData.getFood() == null || searchData.getFood().isEmpty() || searchData.getFood().get(0).getFood_num() == 0)
                            && (searchData.getHotel() == null || searchData.getHotel().isEmpty() || searchData.getHotel().get(0).getHotel_num() == 0)
                            && (searchData.getScenic() == null || searchData.getScenic().isEmpty() || searchData.getScenic().get(0).getScenic_num() == 0)) {
                        // When every category is empty, the no-results panel is shown with the
                        // keyword, and a recommendation list is fetched in its place.
                        llNosearch.setVisibility(View.VISIBLE);
                        tvNosearchKeyword.setText(keyword);
                        getNoSearchData();
                    } else {
                        setContainerView();
                    }
                }
            }

            @Override
            public void onFaild(int id, BaseResponse response, String err) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(SearchResultActivity.this, err);
            }
        });
    }

    /**
     * 高亮显示关键字
     */
    private SpannableStringBuilder getAABuilder(String relRes, String keyWord) {
        // Colors the first case-insensitive occurrence of keyWord red in relRes. Both strings are
        // lowercased only for the search, so the original casing is displayed; for "Beijing Duck"
        // and "duck", start is 8 and end is 12, so "Duck" turns red. A null or empty relRes
        // becomes "".
        if (TextUtils.isEmpty(relRes)) {
            relRes = "";
        }
        String res = relRes.toLowerCase();
        int start = res.indexOf(keyWord.toLowerCase());
        int end = start + keyWord.length();
        // With no match the span is set over 0..0, so no characters are colored, yet a span is
        // still attached.
        if (start == -1) {
            start = 0;
            end = 0;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(relRes);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Fetches the index feed with an empty city and zero coordinates, so the recommendations do
     * not depend on the user's location. The response is handled as in startSearchData: code 0
     * shows a toast, and otherwise the first IndexBean is rendered.
     */
    private void getNoSearchData() {
        final NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "list_index");
        map.put("city_cn", "");
        map.put("city_en", "");
        map.put("lng", 0);
        map.put("lat", 0);
        netReqModleNew.postHttp(Constants.LIST, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int id, BaseResponse response) {
                netReqModleNew.hindProgress();
                if (response.getCode() == 0) {
                    UIHelper.ToastMessage(SearchResultActivity.this, response.getMessage());
                } else {
                    IndexBean bean = JSONArray.parseArray(response.getData(), IndexBean.class).get(0);
                    setTopBody(bean);
                }
            }

            @Override
            public void onFaild(int id, BaseResponse response, String err) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(SearchResultActivity.this, err);
            }
        });
    }

    /**
     * Adds one recommendation row per entry in bean.getTop() to layoutTuijianContner, filling
     * image, stars, name, distance, comment count and the red label.
     */
    private void setTopBody(IndexBean bean) {
        final List<IndexBean.TopBean> top = bean.getTop();
        for (int i = 0; i < top.size(); i++) {
            final IndexBean.TopBean topBean = top.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_main_tuijian, null);
            ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
            RatingBar ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvDis = (TextView) view.findViewById(R.id.tv_dis);
            TextView tv_comment_num = (TextView) view.findViewById(R.id.tv_comment_num);
            TextView tvRed = (TextView) view.findViewById(R.id.tv_red);

            Glide.with(this).load(Utils.getImgUrl(topBean.getImg())).into(ivImg);
            ratingbar.setStar(Float.parseFloat(topBean.getStar()));
            tvName.setText(topBean.getName());
            // Utils.changeDis receives the negation of useCityLatlng along with the raw distance.
            tvDis.setText(Utils.changeDis(!useCityLatlng, topBean.getDistance()));
            tv_comment_num.setText(topBean.getNum());
            tvRed.setText(topBean.getRed());
            final String type = topBean.getType();
            // Each case, including unknown types, falls through to the same addView, so every
            // entry is shown whatever its type.
            switch (type) {
                case "1":
                case "2":
                case "3":
                case "4":
                default:
                    layoutTuijianContner.addView(view);
                    break;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SearchResultActivity.this, XXXDetail.class);
                    // Unlike search rows, the detail screen here receives the whole entry
                    // serialized as JSON under "bean", plus coordinates, with no id, type or city
                    // extras.
                    intent.putExtra("bean", JSONObject.toJSONString(topBean));
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    intent.putExtra("useCityLatlng", useCityLatlng);
                    startActivity(intent);
                }
            });
        }
    }
}
