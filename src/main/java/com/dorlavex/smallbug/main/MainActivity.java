/*
 * Drives the app's home screen. A single device location fix, or a city the user picks, becomes a
 * city index request, and the first record of the reply fills the header, the recommendation list
 * and a grid of nearby cities. The location callback, the city taps and the event-bus handler all
 * lead into getData, whose success handler stores the record and hands off to setData and the body
 * builders. The shared flags init and useCityLatlng decide whether later fixes are accepted and
 * whether city or device coordinates are used. Category buttons ask the server whether any points
 * of that kind exist before opening the map screen, and a left drawer holds account shortcuts that
 * send logged-out users to login.
 */
package com.dorlavex.smallbug.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hedgehog.ratingbar.RatingBar;
import com.brisavio.bean.EventCode;
import com.brisavio.bean.LoginBean;
import com.brisavio.common.NetService.BaseResponse;
import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.NetService.OnHttpCallBack;
import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.base.EventCenter;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.IntentKey;
import com.brisavio.common.baseUtils.PhoneUtils;
import com.brisavio.common.baseUtils.UIHelper;
import com.brisavio.common.baseUtils.Utils;
import com.brisavio.common.baseUtils.csustomdialog.dialogview.util.ScreenUtil;
import com.brisavio.common.baseUtils.localData.LoginDataUtil;
import com.brisavio.customView.RoundImageView;
import com.brisavio.dialog.FIleDownloadProgressDialog;
import com.dorlavex.smallbug.AboutUsActivity;
import com.dorlavex.smallbug.ChangePwdActivity;
import com.dorlavex.smallbug.ChangeTelActivity;
import com.dorlavex.smallbug.ForgetPwdActivity;
import com.dorlavex.smallbug.LoginActivity;
import com.dorlavex.smallbug.MyCommentActivity;
import com.dorlavex.smallbug.MyFavouriteActivity;
import com.dorlavex.smallbug.MyInfoActivity;
import com.dorlavex.smallbug.NowVersionActivity;
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.SearchActivity;
import com.dorlavex.smallbug.XXXDetail;
import com.dorlavex.smallbug.bean.IndexBean;
import com.dorlavex.smallbug.bean.MapBean;
import com.dorlavex.smallbug.bean.SearchRelData;
import com.dorlavex.smallbug.bean.VersionBean;
import com.dorlavex.smallbug.mapActivtiy2.MapActivtiy2;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity registers itself with the location client, so fixes arrive in onReceiveLocation;
 * ButterKnife fills the annotated views once setLayoutView has inflated the layout.
 */
public class MainActivity extends BaseActivity implements BDLocationListener {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_nick)
    TextView tvNickName;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.layout_search)
    LinearLayout LayoutSearch;
    @BindView(R.id.tv_cityName_cn)
    TextView tvCityNameCn;
    @BindView(R.id.tv_cityName_en)
    TextView tvCityNameEn;
    @BindView(R.id.layout_location_ok)
    FrameLayout layoutLocationOk;
    @BindView(R.id.layout_location_fail)
    LinearLayout layoutLocationFail;
    @BindView(R.id.layout_tuijian_contner)
    LinearLayout layoutTuijianContner;
    @BindView(R.id.layout_nearby_city_contner)
    LinearLayout layoutNearbyCityContner;
    @BindView(R.id.layout_hot_city_contner)
    LinearLayout layoutHotCityContner;
    @BindView(R.id.layout_resturant)
    LinearLayout layoutResturant;
    @BindView(R.id.layout_attractions)
    LinearLayout layoutAttractions;
    @BindView(R.id.layout_hotel)
    LinearLayout layoutHotel;
    @BindView(R.id.layout_shopping)
    LinearLayout layoutShopping;
    @BindView(R.id.map)
    TextureMapView mapView;
    @BindView(R.id.head_city)
    LinearLayout headCity;
    @BindView(R.id.search)
    ImageView search;
    /**
     * Obtained once in initializeMap and used by onReceiveLocation and setData to move the camera
     * to zoom level 17.
     */
    private BaiduMap mBaiduMap;
    private int dp6;
    /**
     * Four density-independent pixels in device pixels, computed in initUIData and used as the
     * padding around each nearby-city tile.
     */
    private int dp4;
    LinearLayout layoutCollect;
    LinearLayout layoutMyComment;
    LinearLayout layoutForgetPassword;
    LinearLayout layoutBoundPhone;
    LinearLayout layoutAboutUs;
    LinearLayout layoutVersion;
    /**
     * Chooses between the success and failure containers in setContnerBody. onReceiveLocation sets
     * it from whether a fix arrived, and setData then overrides it from whether the server
     * returned a city id.
     */
    private boolean locationOk = true;
    /**
     * The first record of the latest successful index response, null until one arrives; the
     * category buttons and the map shortcut refuse to act while it is null.
     */
    private IndexBean bean;
    /**
     * Set as soon as getData starts a request, and while true onReceiveLocation drops every fix.
     * Only the search icon (when no city is picked) and a failed category query set it back to
     * false.
     */
    private boolean init = false;
    /**
     * True once the user picks a city (a city tile or the ChangeCity event), false for the device
     * position. It decides which distance is shown and which coordinates category queries send,
     * and it is forwarded to the search, favourite, detail and map screens.
     */
    private boolean useCityLatlng = false;

    private ImageView ivMyCommentLogo;
    private ImageView ivCollectLogo;
    private ImageView ivForgetPasswordLogo;
    private ImageView ivAboutUsLogo;
    private ImageView ivBoundPhoneLogo;
    private ImageView ivVersionLogo;

    private TextView tvMyCommenttext;
    private TextView tvCollecttext;
    private TextView tvForgetPasswordtext;
    private TextView tvBoundPhonetext;
    private TextView tvAboutUstext;
    private TextView tvVersiontext;
    /**
     * The last fix accepted by onReceiveLocation; only that method assigns it, so after a city is
     * picked it still holds the device position that getData sends.
     */
    private BDLocation nowLocation;
    private LocationClient mLocationClient;
    /**
     * The same fix as a map coordinate; the category buttons pass it to getMapData, and it stays
     * null until the first non-null fix.
     */
    private LatLng nowLanlat;
    /**
     * Built on first use by showNullDialog and reused afterwards, with only the text view's
     * content replaced.
     */
    private AlertDialog alertDialog;
    private TextView dialogNultextView;
    /**
     * Static, so its value outlives this instance. setPersonData writes it from local login
     * storage, and the drawer and header handlers read it to choose between an account screen and
     * login.
     */
    public static boolean isLogin = false;
    /**
     * Read in initView and on the NickNameChange event; nothing in this class assigns it.
     */
    public static String nickName = "";
    private FIleDownloadProgressDialog downloadProgressDialog;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_main);
        // Binding has to follow setContentView, since ButterKnife looks the annotated ids up in
        // the inflated hierarchy.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Each drawer entry includes the same item layout with iv_logo and tv_text, so the icon
        // and label are looked up inside their own container; an activity-wide lookup would return
        // the first entry's views every time.
        layoutCollect = (LinearLayout) findViewById(R.id.layout_collect);
        ivCollectLogo = (ImageView) layoutCollect.findViewById(R.id.iv_logo);
        tvCollecttext = (TextView) layoutCollect.findViewById(R.id.tv_text);
        ivCollectLogo.setImageResource(R.mipmap.icon_fav);
        tvCollecttext.setText("我的收藏");

        layoutMyComment = (LinearLayout) findViewById(R.id.layout_my_comment);
        ivMyCommentLogo = (ImageView) layoutMyComment.findViewById(R.id.iv_logo);
        tvMyCommenttext = (TextView) layoutMyComment.findViewById(R.id.tv_text);
        ivMyCommentLogo.setImageResource(R.mipmap.icon_comment);
        tvMyCommenttext.setText("我的点评");

        layoutForgetPassword = (LinearLayout) findViewById(R.id.layout_forget_password);
        ivForgetPasswordLogo = (ImageView) layoutForgetPassword.findViewById(R.id.iv_logo);
        tvForgetPasswordtext = (TextView) layoutForgetPassword.findViewById(R.id.tv_text);
        ivForgetPasswordLogo.setImageResource(R.mipmap.icon_forget_password);
        tvForgetPasswordtext.setText("忘记密码");

        layoutBoundPhone = (LinearLayout) findViewById(R.id.layout_bound_phone);
        ivBoundPhoneLogo = (ImageView) layoutBoundPhone.findViewById(R.id.iv_logo);
        tvBoundPhonetext = (TextView) layoutBoundPhone.findViewById(R.id.tv_text);
        ivBoundPhoneLogo.setImageResource(R.mipmap.icon_bound_phone);
        tvBoundPhonetext.setText("绑定手机");

        layoutAboutUs = (LinearLayout) findViewById(R.id.layout_about_us);
        ivAboutUsLogo = (ImageView) layoutAboutUs.findViewById(R.id.iv_logo);
        tvAboutUstext = (TextView) layoutAboutUs.findViewById(R.id.tv_text);
        ivAboutUsLogo.setImageResource(R.mipmap.icon_about_us);
        tvAboutUstext.setText("关于我们");

        layoutVersion = (LinearLayout) findViewById(R.id.layout_version);
        ivVersionLogo = (ImageView) layoutVersion.findViewById(R.id.iv_logo);
        tvVersiontext = (TextView) layoutVersion.findViewById(R.id.tv_text);
        ivVersionLogo.setImageResource(R.mipmap.icon_version);
        tvVersiontext.setText("版本信息");
        // Logged out shows "未登录", logged in with an empty static nickName shows "已登录", and
        // otherwise the nickname is shown. setPersonData also writes this text from stored login
        // data.
        tvNickName.setText(isLogin ? TextUtils.isEmpty(nickName) ? "已登录" : nickName : "未登录");

    }

    @Override
    protected void initUIData() {
        dp6 = ScreenUtil.dip2px(this, 6);
        dp4 = ScreenUtil.dip2px(this, 4);

        GeoCoder msearch = GeoCoder.newInstance();

        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();

        msearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }

        });

        // Starting the location client begins the asynchronous chain onReceiveLocation, getData,
        // setData that fills the page; the remaining calls prepare the map, the drawer's account
        // data and the update check.
        initLocation();

        initializeMap(mapView);

        setPersonData();

        checkVersion();

    }

    @Override
    protected void setListener() {
        // The drawer entries are plain views found in initView, so they use the activity's onClick
        // instead of the ButterKnife handler below.
        layoutCollect.setOnClickListener(this);
        layoutMyComment.setOnClickListener(this);
        layoutForgetPassword.setOnClickListener(this);
        layoutBoundPhone.setOnClickListener(this);
        layoutAboutUs.setOnClickListener(this);
        layoutVersion.setOnClickListener(this);
    }

    /**
     * ButterKnife routes clicks on the listed views here; the switch dispatches on R.id constants,
     * and an id without a case does nothing.
     */
    @OnClick({2131755489, 2131755490, 2131755491, 2131755492, 2131755493, 2131755494, 2131755326, 2131755231,
            2131755295, 2131755296, 2131755300, 2131755303, 2131755304, 2131755305, 2131755306, 2131755307, 2131755245,
            2131755308})
    public void onViewClicked(View view) {
        Intent intent = new Intent(MainActivity.this, MapActivtiy2.class);
        switch (view.getId()) {
            case R.id.iv_left:
                // The button toggles the left drawer; the back key handler can also close it.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.layout_search:
                Intent intentSearch = new Intent(MainActivity.this, SearchActivity.class);
                // The search, favourite and detail screens all receive the location as strings,
                // while MyComment receives doubles. Each receiver must read the matching type.
                // Without a fix no position is passed, and those screens go without one.
                if (nowLocation != null) {
                    intentSearch.putExtra("lat", String.valueOf(nowLocation.getLatitude()));
                    intentSearch.putExtra("lng", String.valueOf(nowLocation.getLongitude()));
                    intentSearch.putExtra("city", nowLocation.getCity());
                    intentSearch.putExtra("currentCity", nowLocation.getCity());
                }
                intentSearch.putExtra("useCityLatlng", useCityLatlng);
                startActivity(intentSearch);
                break;
            case R.id.search:
                // After a city has been picked, the icon behaves like the city header and opens
                // the map. Otherwise init is cleared so onReceiveLocation accepts the next fix,
                // and the client is restarted to deliver one. GoCurrentCity reaches this branch by
                // clearing useCityLatlng first.
                if (useCityLatlng) {
                    onViewClicked(headCity);
                } else {
                    init = false;
                    useCityLatlng = false;
                    mLocationClient.restart();
                }
                break;
            case R.id.head_city:
                // Key 0 is passed here, while the category buttons pass their type, 1 to 4, once
                // their query finds points.
                goMapActivity(0);
                break;
            // Type codes shared with getMapData and showNullDialog: 1 restaurant, 2 attraction, 3
            // shopping, 4 hotel. A null bean sends a null city id, but getMapData rejects that
            // case before any request.
            case R.id.layout_attractions:
                getMapData(nowLanlat, 2, bean == null ? null : bean.getCity_id());
                break;
            case R.id.layout_resturant:
                getMapData(nowLanlat, 1, bean == null ? null : bean.getCity_id());
                break;
            case R.id.layout_shopping:
                getMapData(nowLanlat, 3, bean == null ? null : bean.getCity_id());
                break;
            case R.id.layout_hotel:
                getMapData(nowLanlat, 4, bean == null ? null : bean.getCity_id());
                break;
            case R.id.iv_head:
                // The header image leads to the profile when logged in and to login otherwise,
                // without the toast that goLogin shows.
                if (isLogin) {
                    startActivity(new Intent(this, MyInfoActivity.class));
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first for every click, then the drawer entries below are
        // dispatched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_collect:
                // Favourites need a login. The location goes as strings, as for the search screen,
                // and is left out when there is no fix.
                if (isLogin) {
                    Intent intent = new Intent(this, MyFavouriteActivity.class);
                    if (nowLocation != null) {
                        intent.putExtra("lat", String.valueOf(nowLocation.getLatitude()));
                        intent.putExtra("lng", String.valueOf(nowLocation.getLongitude()));
                        intent.putExtra("city", nowLocation.getCity());
                    }
                    intent.putExtra("useCityLatlng", useCityLatlng);
                    startActivity(intent);
                } else {
                    goLogin();
                }
                break;
            case R.id.layout_my_comment:
                if (isLogin) {
                    Intent intentComment = new Intent(MainActivity.this, MyCommentActivity.class);
                    if (nowLocation != null) {
                        intentComment.putExtra("lat", nowLocation.getLatitude());
                        intentComment.putExtra("lng", nowLocation.getLongitude());
                    }
                    startActivity(intentComment);
                } else {
                    goLogin();
                }
                break;
            case R.id.layout_forget_password:
                // The same entry serves both cases, matching the label setPersonData gives it:
                // change password when logged in, forget password otherwise.
                if (isLogin) {
                    startActivity(new Intent(this, ChangePwdActivity.class));
                } else {
                    startActivity(new Intent(this, ForgetPwdActivity.class));
                }
                break;
            case R.id.layout_bound_phone:
                // Changing the bound phone needs a login, while the about and version entries
                // below open regardless of login state.
                if (isLogin) {
                    startActivity(new Intent(this, ChangeTelActivity.class));
                } else {
                    goLogin();
                }
                break;
            case R.id.layout_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;

            case R.id.layout_version:
                startActivity(new Intent(this, NowVersionActivity.class));
                break;
        }
    }


    /**
     * 打开地图页面，key 为要显示的点的类型
     */
    private void goMapActivity(int key) {
        // Without index data there is no city id or city coordinates to pass, so only a toast
        // asking to relocate appears.
        if (bean == null) {
            UIHelper.ToastMessage(MainActivity.this, "未定位到当前城市,请重新定位");
            return;
        }
        Intent intent = new Intent(MainActivity.this, MapActivtiy2.class);
        // The map screen receives the type key, the city id, the city's coordinates exactly as the
        // server's strings, and useCityLatlng.
        intent.putExtra(IntentKey.MapKey, key);
        intent.putExtra("cityId", bean.getCity_id());
        intent.putExtra("useCityLatlng", useCityLatlng);
        intent.putExtra("cityLat", bean.getCity_lat());
        intent.putExtra("cityLng", bean.getCity_lng());
        startActivity(intent);
    }


    /**
     * 根据定位成功与否显示不同的Contner
     */
    private void setContnerBody() {
        // Only called from setData, so bean is non-null here. The hot-city container is hidden in
        // both branches, and the nearby-city grid is built only when the location counts as found.
        if (locationOk) {
            layoutLocationOk.setVisibility(View.VISIBLE);
            layoutLocationFail.setVisibility(View.GONE);
            layoutHotCityContner.setVisibility(View.GONE);
            setNearbyCityBody();
        } else {
            layoutLocationOk.setVisibility(View.GONE);
            layoutLocationFail.setVisibility(View.VISIBLE);
            layoutNearbyCityContner.setVisibility(View.GONE);
            layoutHotCityContner.setVisibility(View.GONE);
        }
        // The recommendation list is filled whether or not the location succeeded, so the record's
        // top list is read in both cases.
        setTopBody();
    }

    private void setHotCityBody() {
        layoutHotCityContner.setVisibility(View.VISIBLE);
        layoutHotCityContner.removeViews(1, layoutHotCityContner.getChildCount() - 1);
        final List<IndexBean.AroundCityBean> aroundCity = bean.getAround_city();
        if (aroundCity == null || aroundCity.size() == 0) {
            layoutHotCityContner.setVisibility(View.GONE);
            return;
        }
        if (aroundCity.get(0) == null || TextUtils.isEmpty(aroundCity.get(0).getId())) return;
        int allNum = aroundCity.size();
        int perNum = 2;
        int pageNum = allNum / perNum;
        if (allNum % perNum != 0) pageNum++;
        for (int i = 0; i < pageNum; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(0, ScreenUtil.dip2px(this, 3), 0, 0);
            int nextEndNum = (i + 1) * perNum;
            if (nextEndNum > allNum) nextEndNum = allNum;
            for (int j = i * perNum; j < nextEndNum; j++) {
                final IndexBean.AroundCityBean aroundCityBean = aroundCity.get(j);
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_main_hot_city, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(this, 120));
                layoutParams.width = ScreenUtil.getScreenWidth(this) / perNum;
                view.setLayoutParams(layoutParams);
                ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
                TextView tv_china_name = (TextView) view.findViewById(R.id.tv_china_name);
                TextView tv_english_name = (TextView) view.findViewById(R.id.tv_english_name);
                Glide.with(this).load(Utils.getImgUrl(aroundCityBean.getImg())).into(iv_img);
                tv_china_name.setText(aroundCityBean.getName());
                tv_english_name.setText(aroundCityBean.getName_e());
                linearLayout.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reflashCity(aroundCityBean);
                    }
                });
            }
            layoutHotCityContner.addView(linearLayout);
        }
    }


    /**
     * 为“猜你想去”填入数据
     */
    private void setTopBody() {
        layoutTuijianContner.setVisibility(View.VISIBLE);
        // The container's first child is kept and every row from an earlier load is removed, so
        // switching city replaces the list instead of appending to it.
        layoutTuijianContner.removeViews(1, layoutTuijianContner.getChildCount() - 1);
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
            ratingbar.setStar(Utils.floatUtils(topBean.getStar()));
            tvName.setText(topBean.getName());
            // A picked city shows the server's distance from that city when one is given;
            // otherwise the distance from the device is shown. The first argument to changeDis
            // differs between the two sources.
            if(useCityLatlng && !TextUtils.isEmpty(topBean.getCity_distance())){
                tvDis.setText(Utils.changeDis(false,topBean.getCity_distance()));
            }else{
                tvDis.setText(Utils.changeDis(true,topBean.getDistance()));
            }
            tv_comment_num.setText(topBean.getNum());
            tvRed.setText(Utils.stringUtils(topBean.getRed()));
            // Every type, including unlisted ones through default, falls through to the same
            // addView, so each item is added once.
            switch (topBean.getType()) {
                case "1":
                default:
                case "2":
                case "3":
                case "4":
                    layoutTuijianContner.addView(view);
                    break;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, XXXDetail.class);
                    // The whole item travels to the detail screen as a fastjson string, together
                    // with the device position as strings and the city flag.
                    intent.putExtra("bean", JSONObject.toJSONString(topBean));
                    if (nowLocation != null) {
                        intent.putExtra("lat", String.valueOf(nowLocation.getLatitude()));
                        intent.putExtra("lng", String.valueOf(nowLocation.getLongitude()));
                        intent.putExtra("city", nowLocation.getCity());
                    }
                    intent.putExtra("useCityLatlng", useCityLatlng);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 为“附近城市”填入数据
     */
    private void setNearbyCityBody() {
        layoutNearbyCityContner.setVisibility(View.VISIBLE);
        // Keeps the first child and drops the rows from an earlier load, as in the recommendation
        // list.
        layoutNearbyCityContner.removeViews(1, layoutNearbyCityContner.getChildCount() - 1);
        final List<IndexBean.AroundCityBean> aroundCity = bean.getAround_city();
        // A missing or empty list hides the whole grid.
        if (aroundCity == null || aroundCity.size() == 0) {
            layoutNearbyCityContner.setVisibility(View.GONE);
            return;
        }
        // A first entry that is null or has an empty id stops the build, leaving the container
        // visible but holding only its first child.
        if (aroundCity.get(0) == null || TextUtils.isEmpty(aroundCity.get(0).getId())) return;
        int allNum = aroundCity.size();
        int perNum = 3;
        // Rows hold three tiles, so the row count is the city count divided by three, rounded up.
        // With 7 cities, 7 / 3 = 2 with remainder 1, so 3 rows are built.
        int pageNum = allNum / perNum;
        if (allNum % perNum != 0) pageNum++;
        for (int i = 0; i < pageNum; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(0, ScreenUtil.dip2px(this, 3), 0, 0);
            // The end index of a row is clamped to the list size, so with 7 cities the third row
            // runs from index 6 to 7 and holds one tile.
            int nextEndNum = (i + 1) * perNum;
            if (nextEndNum > allNum) nextEndNum = allNum;
            for (int j = i * perNum; j < nextEndNum; j++) {
                final IndexBean.AroundCityBean aroundCityBean = aroundCity.get(j);
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_main_nearby_city, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every tile gets a third of the screen width whatever the row holds. On a 1080 px
                // wide screen each tile is 360 px, and a short last row leaves the rest of the row
                // empty.
                layoutParams.width = ScreenUtil.getScreenWidth(this) / perNum;
                view.setLayoutParams(layoutParams);
                view.setPadding(dp4, dp4, dp4, dp4);
                ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
                TextView tv_china_name = (TextView) view.findViewById(R.id.tv_china_name);
                TextView tv_english_name = (TextView) view.findViewById(R.id.tv_english_name);
                Glide.with(this).load(Utils.getImgUrl(aroundCityBean.getImg())).into(iv_img);
                tv_china_name.setText(aroundCityBean.getName());
                tv_english_name.setText(aroundCityBean.getName_e());
                linearLayout.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a nearby city reloads the whole page for that city by name and
                        // switches to city coordinates.
                        reflashCity(aroundCityBean);
                    }
                });
            }
            layoutNearbyCityContner.addView(linearLayout);
        }

    }


    /**
     * 更改了最小拖动区域
     */
    private void setDrawerLeftEdgeSize(Activity activity, DrawerLayout
            drawerLayout, float displayWidthPercetage) {
        if (activity == null || drawerLayout == null) return;
        try {
            // find ViewDragHelper and set it accessible
            Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);
            // find edge size field and set it accessible
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);
            // set new edgesize
            Point displaySize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (displaySize.x * displayWidthPercetage)));
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }


    /**
     * 自动更新
     */
    private void checkVersion() {
        final NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        Map<String, Object> map = new HashMap<>();
        // The request goes to the login endpoint with the action get_app_version and a fixed os
        // value.
        map.put("app", "get_app_version");
        map.put("os", 2);
        netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int id, BaseResponse response) {
                // A response code of 0 is treated as a failure and its message is toasted; any
                // other code is read as data.
                if (response.getCode() == 0) {
                    UIHelper.ToastMessage(MainActivity.this, response.getMessage());
                } else {
                    // Only the first record of the data array is used; an empty array makes get(0)
                    // throw.
                    VersionBean versionBean = JSONArray.parseArray(response.getData(), VersionBean.class).get(0);
                    // The server's versionCode must parse as a decimal integer, or parseInt
                    // throws. The dialog appears only when that code is strictly greater than the
                    // installed version code, so an equal code shows nothing.
                    if (Integer.parseInt(versionBean.getVersionCode()) > PhoneUtils.getSoftVersionCode(MainActivity.this)) {
                        downloadProgressDialog = new FIleDownloadProgressDialog(MainActivity.this);
                        downloadProgressDialog.setConent(versionBean.getContent());
                        downloadProgressDialog.show();
                    }

                }
            }

            @Override
            public void onFaild(int id, BaseResponse response, String err) {
                UIHelper.ToastMessage(MainActivity.this, err);
            }
        });
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventCenter event) {
        // Any event that changes the account re-reads the stored login data to refresh the drawer
        // and header.
        if (event.getEventCode() == EventCode.Register_OK ||
                event.getEventCode() == EventCode.Login_OK ||
                event.getEventCode() == EventCode.Logout_OK ||
                event.getEventCode() == EventCode.PhoneChange) {
            setPersonData();
        } else if (event.getEventCode() == EventCode.NickNameChange) {
            // Only the label changes; it shows the static nickName as it stands, even if that is
            // empty.
            tvNickName.setText(nickName);
        } else if (event.getEventCode() == EventCode.ChangeCity) {
            // The event data is cast to SearchRelData, so ChangeCity must carry one. The city flag
            // is set before the request, so setData recentres the map on the city's coordinates.
            SearchRelData data = (SearchRelData) event.getData();
            useCityLatlng = true;
            getData(data.getCity_cn(), data.getCity_en());
        } else if (event.getEventCode() == EventCode.GoCurrentCity) {
            // Clearing the flag first makes the search-icon handler take its relocate branch: init
            // is reset and the location client restarted, so the next fix reloads the page for the
            // device city.
            useCityLatlng = false;
            onViewClicked(search);
        }
    }

    /**
     * 初始化个人信息
     */
    private void setPersonData() {
        // The login state comes from local storage, not from the static isLogin, which is
        // overwritten here for the other handlers.
        if (LoginDataUtil.getLoginState(this)) {
            isLogin = true;
            LoginBean bean = LoginDataUtil.getLoginData(this);
            // The password entry reads as change password while logged in; the logged-out branch
            // restores forget password.
            tvForgetPasswordtext.setText("修改密码");
            if (bean != null) {
                // The drawer avatar and the top-left button load the same head picture, and both
                // fall back to the app logo when loading fails.
                RequestOptions requestOptions = new RequestOptions().error(R.mipmap.ic_logo2);
                Glide.with(this).load(Utils.getImgUrl(bean.getHeadpic())).apply(requestOptions).into(ivHead);
                Glide.with(this).load(Utils.getImgUrl(bean.getHeadpic())).apply(requestOptions).into(ivLeft);
                // An empty nickname falls back to the username.
                if (TextUtils.isEmpty(bean.getNickname())) {
                    tvNickName.setText(bean.getUsername());
                } else {
                    tvNickName.setText(bean.getNickname());
                }
                // A stored phone turns the entry into change phone, otherwise bind phone; the
                // login data is read a second time for this.
                String oldpPhone = LoginDataUtil.getLoginData(this).getPhone();
                if (!TextUtils.isEmpty(oldpPhone)) {
                    tvBoundPhonetext.setText("修改手机");
                } else {
                    tvBoundPhonetext.setText("绑定手机");
                }
            }
        } else {
            // When logged out, both images reset to the logo and every label the logged-in branch
            // changes is restored.
            isLogin = false;
            ivHead.setImageResource(R.mipmap.ic_logo2);
            ivLeft.setImageResource(R.mipmap.ic_logo2);
            tvNickName.setText("未登录");
            tvBoundPhonetext.setText("绑定手机");
            tvForgetPasswordtext.setText("忘记密码");
        }
    }

    private void goLogin() {
        // Shows a please-log-in toast and opens the login screen; used by the entries that need an
        // account.
        UIHelper.ToastMessage(MainActivity.this, "未登录请先登录");
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
    }


    /**
     * 从服务器端获取绝大部分数据
     */
    private void getData(String city_cn, String city_en) {
        // Set before the request so that fixes arriving while it runs are ignored; a failed
        // request leaves it true.
        init = true;
        // city_cn must be non-null. Every 市 character is removed, not only a trailing one, so
        // "杭州市" becomes "杭州" in both the header and the request.
        city_cn = city_cn.replaceAll("市", "");
        tvCityNameCn.setText(city_cn);
        tvCityNameEn.setText(city_en);
        final NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("app", "list_index");
        // An empty name asks for the index with no city and 0,0 coordinates; setData then shows
        // the failure layout if the server returns no city id.
        if (TextUtils.isEmpty(city_cn)) {
            map.put("city", "");
            map.put("lng", 0);
            map.put("lat", 0);
        } else {
            map.put("city", city_cn);
            // Non-empty city requests send the last device fix, even for a city picked by hand,
            // and 0,0 as above while there is none.
            map.put("lng", nowLocation == null ? 0 : nowLocation.getLongitude());
            map.put("lat", nowLocation == null ? 0 : nowLocation.getLatitude());
        }
        netReqModleNew.postHttp(Constants.LIST, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int id, BaseResponse response) {
                // The progress shown before the request is hidden on every response, whether or
                // not the code signals failure.
                netReqModleNew.hindProgress();
                if (response.getCode() == 0) {
                    UIHelper.ToastMessage(MainActivity.this, response.getMessage());
                } else {
                    // Only the first record is kept, and it replaces the previous one; an empty
                    // array makes get(0) throw before setData runs.
                    bean = JSONArray.parseArray(response.getData(), IndexBean.class).get(0);
                    init = true;
                    setData();
                }
            }

            @Override
            public void onFaild(int id, BaseResponse response, String err) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(MainActivity.this, err);
            }
        });
    }


    private void initLocation() {
        // The client is tied to this activity, which also receives its fixes; onDestroy stops it.
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Results come in gcj02 coordinates, which are passed unchanged to the map camera and to
        // the server requests.
        option.setCoorType("gcj02");
        option.setScanSpan(0);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        //设置成true，返回结果包含地址信息
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        // Starting is asynchronous; results arrive later in onReceiveLocation.
        mLocationClient.start();
    }


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        // Once a request has started, every later fix is dropped until init is cleared again.
        if (init) return;
        if (bdLocation == null) {
            // A missing result switches to the failure layout and still loads the index with no
            // city.
            locationOk = false;
            getData("", "");
        } else {
            locationOk = true;
            nowLocation = bdLocation;
            // MyApp.currentCity is static and is written with every accepted fix, even when the
            // city is null.
            MyApp.currentCity = nowLocation.getCity();
            nowLanlat = new LatLng(nowLocation.getLatitude(), nowLocation.getLongitude());
            // The camera moves to the device position at zoom 17 before the index arrives.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(nowLanlat, 17));
            // A fix without a city is looked up as no city, like a failed fix.
            getData(TextUtils.isEmpty(nowLocation.getCity()) ? "" : nowLocation.getCity(),"");

        }
    }


    private void setData() {
        // An empty city id from the server is treated like a failed location, so the failure
        // layout is shown even after a valid fix.
        if (TextUtils.isEmpty(bean.getCity_id())) {
            locationOk = false;
        } else {
            // MyApp.cityId is static and keeps the last city id received; it is not cleared when a
            // later response has none.
            MyApp.cityId = bean.getCity_id();
            locationOk = true;
            // Only a picked city recentres the map here, and only when both coordinates are
            // present; Double.parseDouble throws if either is not a number. The device position
            // was already shown by onReceiveLocation.
            if (useCityLatlng) {
                if (!TextUtils.isEmpty(bean.getCity_lat()) && !TextUtils.isEmpty(bean.getCity_lng())) {
                    LatLng latlng = new LatLng(Double.parseDouble(bean.getCity_lat()), Double.parseDouble(bean.getCity_lng()));
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, 17));
                }
            }
        }
        setContnerBody();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer and otherwise sends the whole task to the background, so this
        // screen is kept rather than finished. super.onKeyDown is never called, and false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                moveTaskToBack(true);
            }
        }
        return false;
    }

    private void reflashCity(IndexBean.AroundCityBean aroundCityBean) {
        // Any city tile switches to city coordinates and reloads by the city's names; getData
        // strips 市 from the Chinese name.
        useCityLatlng = true;
        getData(aroundCityBean.getName(), aroundCityBean.getName_e());
    }


    /**
     * 先判断该类型的点是否存在
     */
    private void getMapData(LatLng latLng, final int type, String cityId) {
        // Coordinates come from the city record only when a city was picked and both values exist.
        final boolean cityPosition = bean != null && useCityLatlng
                && !TextUtils.isEmpty(bean.getCity_lat()) && !TextUtils.isEmpty(bean.getCity_lng());
        // Without the index, or without a fix when no city position is used, there is nothing to
        // search around: the same notice as the map shortcut.
        if (bean == null || latLng == null && !cityPosition) {
            UIHelper.ToastMessage(MainActivity.this, "未定位到当前城市,请重新定位");
            return;
        }
        NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> map = new HashMap<>();
        // Each type picks its own list action on the LIST endpoint; the same numbers select the
        // wording in showNullDialog and the key passed to the map screen.
        switch (type) {
            case 1:
                map.put("app", "list_map_food");
                break;
            case 2:
                map.put("app", "list_map_scenic");
                break;
            case 3:
                map.put("app", "list_map_shop");
                break;
            case 4:
                map.put("app", "list_map_hotel");
                break;
            default:
                return;
        }
        // Otherwise the device fix passed in is used, which the check above ensures.
        if (cityPosition) {
            map.put("lat", bean.getCity_lat());
            map.put("lng", bean.getCity_lng());
        } else {
            map.put("lat", latLng.latitude);
            map.put("lng", latLng.longitude);
        }

        // The city id comes from the caller, which passes bean's id; when cityPosition is false,
        // the device fix is sent along with it.
        map.put("city_id", cityId);
        netReqModleNew.postHttp(Constants.LIST, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int id, BaseResponse response) {
                netReqModleNew.hindProgress();
                if (response.getCode() == 0) {
                    UIHelper.ToastMessage(MainActivity.this, response.getMessage());
                } else {
                    List<MapBean> mapBean = JSONArray.parseArray(response.getData(), MapBean.class);
                    // An empty list shows the nothing-nearby dialog; any result opens the map
                    // screen with the same type.
                    if (mapBean.size() <= 0) {
                        showNullDialog(type);
                    } else {
                        goMapActivity(type);
                    }
                }
            }

            @Override
            public void onFaild(int id, BaseResponse response, String err) {
                // A failed query clears init, so the next location fix delivered to
                // onReceiveLocation reloads the whole page.
                init = false;
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(MainActivity.this, err);
            }
        });
    }

    private void showNullDialog(int type) {
        // The dialog and its text view are built once and kept; later calls only change the text.
        if (alertDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_null, null);
            dialogNultextView = (TextView) view.findViewById(R.id.text);
            alertDialog = new AlertDialog.Builder(this).setView(view).create();
        }
        // Each type names its kind of place; an unknown type leaves the name empty, so the message
        // reads without one.
        String str = "";
        switch (type) {
            case 1:
                str = "餐厅";
                break;
            case 2:
                str = "景点";
                break;
            case 3:
                str = "购物点";
                break;
            case 4:
                str = "酒店";
                break;
            default:
                break;
        }
        // A two-line message saying there is nothing of this kind nearby for now and suggesting
        // another place.
        dialogNultextView.setText("附近暂时没有" + str + "\n换个地方试试！");
        alertDialog.show();

    }


    /**
     * 地图相关
     */

    private void initializeMap(TextureMapView mapView) {
        // The guard makes repeated calls reuse the first map instance instead of reconfiguring it.
        if (mBaiduMap == null) {
            mBaiduMap = mapView.getMap();
            // 普通地图
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            //定位图层的开启
            mBaiduMap.setMyLocationEnabled(false);
        }

    }

    @Override
    protected void onDestroy() {
        // The location client is stopped and the map view destroyed before the base class tears
        // the activity down.
        mLocationClient.stop();
        mapView.onDestroy();
        super.onDestroy();
    }


}
