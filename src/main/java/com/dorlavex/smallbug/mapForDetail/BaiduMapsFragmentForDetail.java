/*
 * Shows a Baidu map that pins a numbered list of places, tracks the device's own position and
 * compass heading, and opens a details popup for the selected pin. Location fixes arrive in
 * onReceiveLocation, and the first one centres the camera, sets searchLatLng and calls
 * startListData, which asks the host activity's list fragment to fetch entries around that point.
 * setData takes a list, redraws one numbered marker per entry and selects the first. Tapping the
 * map drops one movable click marker whose position becomes the next search centre, and the
 * refresh button searches there. Marker titles hold 1-based list positions, so a marker click or
 * showPopWindow maps a pin back to an entry in mapBean, and the popup leads to a detail screen or
 * driving directions in an external map app.
 */
package com.dorlavex.smallbug.mapForDetail;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.brisavio.common.base.BaseFragment;
import com.brisavio.common.baseUtils.UIHelper;
import com.brisavio.common.baseUtils.Utils;
import com.brisavio.common.baseUtils.csustomdialog.dialogview.util.ScreenUtil;
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.XXXDetail;
import com.dorlavex.smallbug.bean.MapListBean;
import com.dorlavex.smallbug.bitmap.MapBitmapUtil;
import com.dorlavex.smallbug.widget.RatingBar;

import java.util.List;

/**
 * Map page of the host activity, reacting to location fixes, orientation sensor readings and
 * clicks on its own buttons.
 */
public class BaiduMapsFragmentForDetail extends BaseFragment implements BDLocationListener, SensorEventListener, View.OnClickListener {


    private MapActivtiyForDetail mapActivity;
    private BaiduMap mBaiduMap;

    /**
     * False until the first location fix has centred the camera and started the first search;
     * later fixes only move the location dot.
     */
    private boolean init = false;
    public LocationClient mLocationClient = null;
    private ImageView ivCurrentLocation, ivCurrentReflash, ivShot;
    /**
     * The single marker placed by tapping the map; its title is not a number, so the marker click
     * handler must skip it before parsing titles.
     */
    public Marker clickMaker;
    /**
     * The highlighted list marker, drawn blue; its position is the destination for both navigation
     * choices and its title picks the popup entry in showPopWindow.
     */
    private Marker currentMarker;
    private TextureMapView mapView;

    public BDLocation nowLocation;
    private SensorManager mSensorManager;
    public LatLng nowLatLng;
    private float mCurrentAccracy;
    private MyLocationData locData;
    private LatLng clickLatLng;
    /**
     * Reads nowLatLng during construction, when it is still null, so the search centre stays null
     * until a location fix or a map tap sets it.
     */
    public LatLng searchLatLng = nowLatLng;
    private List<MapListBean.ListShowBean> mapBean;
    private PopupWindow popupWindow;
    // 弹窗当前显示的条目位置
    private int popupPosition;

    private ImageView iv_img;
    private TextView tvName;
    private RatingBar rating;
    private TextView tv_dis;
    private TextView tv_red;
    private TextView tv_blue;
    private TextView tv_num;
    private ImageView iv_location;

    @BindView(R.id.radio_ct)
    RadioButton radioCt;
    @BindView(R.id.radio_gw)
    RadioButton radioGw;
    @BindView(R.id.radio_jd)
    RadioButton radioJd;
    @BindView(R.id.radio_jiudian)
    RadioButton radioJiudian;
    @BindView(R.id.radio_bottom)
    RadioGroup radioBottom;

    Unbinder unbinder;
    private Dialog selectMapDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MapActivtiyForDetail, or this cast throws ClassCastException; many
        // methods read its fields (type, useCityLatlng, viewPager, listFragment).
        mapActivity = (MapActivtiyForDetail) context;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        ButterKnife.bind(getView());
        mSensorManager = (SensorManager) mapActivity.getSystemService(Context.SENSOR_SERVICE);
        mapView = (TextureMapView) findViewById(R.id.map);
        ivCurrentLocation = (ImageView) findViewById(R.id.iv_current_location);
        ivCurrentReflash = (ImageView) findViewById(R.id.iv_current_reflash);
        ivShot = (ImageView) findViewById(R.id.iv_shot);
        ivCurrentLocation.setOnClickListener(this);
        ivCurrentReflash.setOnClickListener(BaiduMapsFragmentForDetail.this);
        // The map is set up before location starts because onReceiveLocation writes the location
        // dot into mBaiduMap.
        initializeMap(savedInstanceState);
        initLocation();
        // Runs after the views are bound, because it checks radio buttons found by the ButterKnife
        // bindings.
        setRadioButton();

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_maps;
    }


    private void initializeMap(Bundle savedInstanceState) {
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // NORMAL mode keeps the camera still when the location dot moves; true lets the dot show a
        // direction, which onSensorChanged feeds; null sets no custom icon.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                null);
        mBaiduMap.setMyLocationConfiguration(config);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 点击标记的标题不是序号
                if (marker == clickMaker) {
                    return false;
                }
                //选中后为蓝色
                if (currentMarker == marker) {
                    // Tapping the pin that is already selected only reopens the popup: a title of
                    // "3" opens mapBean entry 2.
                    int position = Integer.parseInt(marker.getTitle());
                    showEditDialog(position - 1);
                } else {
                    // A newly tapped pin is redrawn blue with its number and raised above nearby
                    // pins, then the old selection is redrawn red with its own title.
                    View view = LayoutInflater.from(mapActivity).inflate(R.layout.map_maker, null);
                    TextView textView = (TextView) view.findViewById(R.id.text);
                    int position = Integer.parseInt(marker.getTitle());
                    textView.setText(String.valueOf(position));
                    textView.setBackgroundResource(R.drawable.bg_oval_blue);
                    marker.setIcon(BitmapDescriptorFactory.fromView(view));
                    marker.setToTop();
                    //切换
                    if (currentMarker != null) {
                        View view2 = LayoutInflater.from(mapActivity).inflate(R.layout.map_maker, null);
                        TextView textView2 = (TextView) view2.findViewById(R.id.text);
                        textView2.setText(currentMarker.getTitle());
                        textView2.setBackgroundResource(R.drawable.bg_oval_red);
                        currentMarker.setIcon(BitmapDescriptorFactory.fromView(view2));
                    }
                    currentMarker = marker;
                    showEditDialog(position - 1);
                }
                return false;
            }
        });
        //单击地图放置或移动点击标记
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // The tapped point becomes the next search centre, but no search runs until the
                // refresh button is pressed.
                clickLatLng = latLng;
                searchLatLng = clickLatLng;
                // Only one click marker exists: created on the first tap and moved afterwards.
                if (clickMaker == null) {
                    MarkerOptions clickMakerOption = new MarkerOptions().icon
                            (BitmapDescriptorFactory.fromResource(R.mipmap.ic_current_location)).
                            title("当前位置").position(latLng);
                    clickMaker = (Marker) (mBaiduMap.addOverlay(clickMakerOption));
                } else {
                    clickMaker.setPosition(latLng);
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

    }

    private void initLocation() {
        mLocationClient = new LocationClient(mapActivity.getApplicationContext());
        // Fixes arrive in onReceiveLocation, repeating every scan span while the client runs.
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        //设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //返回的定位结果坐标类型为gcj02
        option.setCoorType("gcj02");
        //设置发起定位请求的间隔时间为5000ms
        option.setScanSpan(5000);
        //打开GPS
        option.setOpenGps(true);
        //设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        //stop时不保留定位服务进程
        option.setIgnoreKillProcess(false);
        //设置是否收集CRASH信息，默认收集
        option.SetIgnoreCacheException(false);
        //设置WiFi缓存超时时间为5分钟
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        //不允许模拟GPS结果
        option.setEnableSimulateGps(false);
        //设置设置 LocationClientOption
        mLocationClient.setLocOption(option);
        option.setIsNeedAddress(true);
        mLocationClient.start();

    }


    //地图生命周期
    @Override
    public void onResume() {
        super.onResume();
        // TYPE_ORIENTATION gives the heading read in onSensorChanged; the listener stays
        // registered from resume to stop.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onStop() {
        super.onStop();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Fills and shows the popup for the 0-based mapBean index; the index is also stored in
     * popupPosition for the click handlers.
     */
    private void showEditDialog(final int position) {
        popupPosition = position;
        // The popup and its views are built once and reused, so later calls only refill the
        // fields.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mapActivity);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setAnimationStyle(R.style.PopupAnimation);

            RelativeLayout myView = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_map, null);
            iv_img = (ImageView) myView.findViewById(R.id.iv_img);
            tvName = (TextView) myView.findViewById(R.id.tvName);
            rating = (RatingBar) myView.findViewById(R.id.rating);
            tv_dis = (TextView) myView.findViewById(R.id.tv_dis);
            tv_red = (TextView) myView.findViewById(R.id.tv_red);
            tv_blue = (TextView) myView.findViewById(R.id.tv_blue);
            tv_num = (TextView) myView.findViewById(R.id.tv_num);
            iv_location = (ImageView) myView.findViewById(R.id.iv_location);
            iv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectMapDialog();

                }
            });
            myView.findViewById(R.id.cardview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mapActivity, XXXDetail.class);
                    // The listener reads popupPosition rather than the position of the first call,
                    // so a reused popup opens the entry now shown.
                    intent.putExtra("id", mapBean.get(popupPosition).getId());
                    intent.putExtra("type", mapBean.get(popupPosition).getType());
                    // Reads the latest fix; nowLocation is only set by onReceiveLocation.
                    intent.putExtra("lat", String.valueOf(nowLocation.getLatitude()));
                    intent.putExtra("lng", String.valueOf(nowLocation.getLongitude()));
                    intent.putExtra("city", String.valueOf(nowLocation.getCity()));
                    intent.putExtra("useCityLatlng", mapActivity.useCityLatlng);
                    mapActivity.startActivity(intent);


                }
            });

            popupWindow.setContentView(myView);
            popupWindow.setOutsideTouchable(true);
        }
        Glide.with(this).load(Utils.getImgUrl(mapBean.get(position).getImg())).into(iv_img);
        tvName.setText(mapBean.get(position).getName());
        // An empty star string counts as zero stars; any other value is parsed as an integer.
        rating.setStar(TextUtils.isEmpty(mapBean.get(position).getStar()) ? 0 : Integer.parseInt(mapBean.get(position).getStar()));
        // Utils.changeDis receives the negation of useCityLatlng together with the entry's
        // distance as text.
        tv_dis.setText(Utils.changeDis(!mapActivity.useCityLatlng, String.valueOf(mapBean.get(position).getDistance())));
        tv_red.setText(mapBean.get(position).getRed());
        tv_blue.setText(mapBean.get(position).getBlue());
        tv_num.setText(mapBean.get(position).getNum());
        // Type "1" shows both the red and blue fields, "2" and "4" only the blue one, and "3"
        // shows only the blue field filled with the red value; other types keep the last
        // visibility set.
        switch (mapBean.get(position).getType()) {
            case "1":
                tv_red.setVisibility(View.VISIBLE);
                tv_blue.setVisibility(View.VISIBLE);
                break;
            case "2":
                tv_red.setVisibility(View.GONE);
                tv_blue.setVisibility(View.VISIBLE);
                break;
            case "3":
                tv_red.setVisibility(View.GONE);
                tv_blue.setVisibility(View.VISIBLE);
                tv_blue.setText(mapBean.get(position).getRed());
                break;
            case "4":
                tv_red.setVisibility(View.GONE);
                tv_blue.setVisibility(View.VISIBLE);
                break;
        }
        // 显示PopupWindow
        View rootView = mapActivity.findViewById(android.R.id.content);
        // Anchored to the bottom of the content view and raised by the radio bar height plus the
        // navigation bar height, so it sits just above the category bar.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, radioBottom.getHeight() + ScreenUtil.getNavigationBarHeight(mapActivity));
    }


    /**
     * Heading last sent to the map; starts at 0.0, so the first reading above 1 degree is drawn.
     */
    private Double lastX = 0.0;
    /**
     * Heading in whole degrees, shared with onReceiveLocation so a new fix keeps the current
     * direction.
     */
    private int mCurrentDirection = 0;
    /**
     * Position of the last fix, reused here so a heading update does not move the dot.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    //方向发生改变时调用
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For the orientation sensor, DATA_X is the azimuth in degrees.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // A heading change of 1 degree or less is ignored, so the location arrow is not rebuilt
        // for sensor noise; lastX keeps the heading last drawn, so a slow turn still adds up to a
        // redraw.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            // Rebuilds the dot with the new heading and the accuracy, latitude and longitude
            // stored by the last fix.
            locData = new MyLocationData.Builder().accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
            lastX = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // mapView is set to null in onDestroy, so a late fix after destruction returns here
        // without touching the map.
        if (bdLocation == null || mapView == null) {
            return;
        }
        nowLocation = bdLocation;
        mCurrentLat = bdLocation.getLatitude();
        mCurrentLon = bdLocation.getLongitude();
        nowLatLng = new LatLng(mCurrentLat, mCurrentLon);
        // The fix radius is kept as accuracy for sensor-driven rebuilds.
        mCurrentAccracy = bdLocation.getRadius();
        MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius()).
                direction(mCurrentDirection).latitude(bdLocation.getLatitude()).
                longitude(bdLocation.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        // Runs once. With useCityLatlng set and both city strings present, the camera goes to the
        // city point at zoom 15, for example "31.2" and "121.4" give LatLng(31.2, 121.4);
        // otherwise it goes to the device's fix.
        if (!init) {
            if (mapActivity.useCityLatlng) {
                if (!TextUtils.isEmpty(mapActivity.cityLat) && !TextUtils.isEmpty(mapActivity.cityLng)) {
                    LatLng cityLatlng = new LatLng(Double.valueOf(mapActivity.cityLat), Double.valueOf(mapActivity.cityLng));
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(cityLatlng, 15));
                } else {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(nowLatLng, 15));
                }
            } else {
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(nowLatLng, 15));
            }
            init = true;
            // The search centre follows the same choice as the camera, so the first search matches
            // the area shown.
            if (mapActivity.useCityLatlng) {
                if (!TextUtils.isEmpty(mapActivity.cityLat) && !TextUtils.isEmpty(mapActivity.cityLng)) {
                    searchLatLng = new LatLng(Double.valueOf(mapActivity.cityLat), Double.valueOf(mapActivity.cityLng));

                } else {
                    searchLatLng = nowLatLng;
                }
            } else {
                searchLatLng = nowLatLng;
            }
            // init is already true, so later fixes never start another search from here.
            startListData();
        }
    }

    @Override
    public void onDestroy() {
        // Location updates stop and the dot layer is turned off before the map view is destroyed
        // and cleared.
        mLocationClient.stop();
// 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        // A popup left showing is dismissed so it does not outlive the fragment.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_current_reflash:
                if (clickLatLng != null) {
                    // Clearing removes every overlay, list pins included, so the click marker is
                    // added again before the new search starts.
                    mBaiduMap.clear();
                    MarkerOptions clickMakerOption = new MarkerOptions().icon
                            (BitmapDescriptorFactory.fromResource(R.mipmap.ic_current_location)).
                            title("当前位置").position(clickLatLng);
                    clickMaker = (Marker) (mBaiduMap.addOverlay(clickMakerOption));
                    startListData();
                } else {
                    // Refreshing needs a tapped point; without one only a hint is shown.
                    Toast.makeText(mapActivity, "请先标记地图上的点", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_current_location:
                // Moves the camera back to the latest fix at zoom 15.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(nowLatLng, 15));
                break;
        }
    }

    private void openGoogleNavi() {

        // The destination is the selected pin; setPackage limits the intent to Google Maps, which
        // showSelectMapDialog checks for first.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + currentMarker.getPosition().latitude + "," + currentMarker.getPosition().longitude);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        mapActivity.startActivity(mapIntent);

    }

    private boolean isInstallByread(String packageName) {
        // Presence is asked of the package manager.
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // becomes false.
            mapActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void startAnim() {
        // The snapshot is shown as a still image over the map before the pager moves, so the page
        // change shows a frozen picture instead of the live map; endAnim hides it again.
        showProgress();
        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                //设置截屏时的图标和动画效果
                if (bitmap != null) {
                    hindProgress();
                    ivShot.setImageBitmap(bitmap);
                    ivShot.setVisibility(View.VISIBLE);
                    // With mapFirst the map is page 0, so the list is page 1, and the other way
                    // round otherwise.
                    if (mapActivity.mapFirst) {
                        mapActivity.viewPager.setCurrentItem(1);
                    } else {
                        mapActivity.viewPager.setCurrentItem(0);
                    }

                }
            }
        });
    }

    public void endAnim() {
        ivShot.setVisibility(View.GONE);
    }

    public TextureMapView getMapView() {
        return mapView;
    }


    public void setData(List<MapListBean.ListShowBean> mapListBeans) {
        mapBean = mapListBeans;
        // Every old overlay goes and currentMarker is reset, so the first new entry becomes the
        // selection.
        mBaiduMap.clear();
        currentMarker = null;
        // The click marker is drawn again so a tapped point survives the redraw.
        if (clickLatLng != null) {
            MarkerOptions clickMakerOption = new MarkerOptions().icon
                    (BitmapDescriptorFactory.fromResource(R.mipmap.ic_current_location)).
                    title("当前位置").position(clickLatLng);
            clickMaker = (Marker) (mBaiduMap.addOverlay(clickMakerOption));
        }
        // An empty list only shows a toast; the loop below then adds no markers.
        if (mapListBeans.size() == 0) {
            UIHelper.ToastMessage(mapActivity, "未在周围查询到相关信息");
        }
        // One inflated marker view is reused: its number and colour are set on each pass before
        // MapBitmapUtil.getView produces that marker's icon.
        View view = LayoutInflater.from(mapActivity).
                inflate(R.layout.map_maker, null, false);
        TextView textView = (TextView) view.findViewById(R.id.text);
        for (int i = 0; i < mapBean.size(); i++) {
            textView.setText(String.valueOf(i + 1));
            // Entry 0 is drawn blue as the selection and the rest red, each titled with its
            // 1-based position, so three entries get titles "1", "2" and "3".
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.bg_oval_blue);
                // Latitude and longitude come as strings and are parsed here; an unparsable value
                // throws NumberFormatException.
                LatLng latLng = new LatLng(Double.parseDouble(mapBean.get(i).getLat()), Double.parseDouble(mapBean.get(i).getLng()));
                currentMarker = (Marker) (mBaiduMap.addOverlay(new MarkerOptions().icon
                        (BitmapDescriptorFactory.fromBitmap(MapBitmapUtil.getView(mapActivity, view))).
                        title(String.valueOf(i + 1)).position(latLng)));
                // The popup opens only while the map page is showing: page 0 when mapFirst is
                // true, page 1 otherwise.
                if ((mapActivity.mapFirst && mapActivity.viewPager.getCurrentItem() == 0) || (!mapActivity.mapFirst && mapActivity.viewPager.getCurrentItem() == 1)) {
                    showEditDialog(0);
                }

            } else {
                textView.setBackgroundResource(R.drawable.bg_oval_red);
                LatLng latLng = new LatLng(Double.parseDouble(mapBean.get(i).getLat()), Double.parseDouble(mapBean.get(i).getLng()));
                mBaiduMap.addOverlay(new MarkerOptions().icon
                        (BitmapDescriptorFactory.fromBitmap(MapBitmapUtil.getView(mapActivity, view))).
                        title(String.valueOf(i + 1)).position(latLng));

            }

        }
    }

    public void startListData() {

        // Paging restarts at 0 so the new search replaces earlier results instead of adding to
        // them.
        mapActivity.listFragment.pageno = 0;
        mapActivity.listFragment.getDataForSelect(searchLatLng);
    }


    public void startListDataForSelect() {
        mapActivity.listFragment.pageno = 0;
        mapActivity.listFragment.getDataForSelect(searchLatLng);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setRadioButton() {
        // Type codes map to buttons as 1 ct, 2 jd, 3 gw and 4 jiudian; any other code checks none.
        switch (mapActivity.type) {
            case 1:
                radioCt.setChecked(true);
                break;
            case 2:
                radioJd.setChecked(true);
                break;
            case 3:
                radioGw.setChecked(true);
                break;
            case 4:
                radioJiudian.setChecked(true);
                break;
        }
        // The listener is attached after the initial check, so setting the starting button does
        // not trigger a search.
        radioBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_jd:
                        mapActivity.type = 2;
                        break;
                    case R.id.radio_ct:
                        mapActivity.type = 1;
                        break;
                    case R.id.radio_gw:
                        mapActivity.type = 3;
                        break;
                    case R.id.radio_jiudian:
                        mapActivity.type = 4;
                        break;

                }
                // After the type changes, the host updates its selection and a new search runs
                // from the search centre.
                mapActivity.changeShelect();
                mapActivity.baiduMapsFragment.startListData();

            }
        });

    }

    private void showSelectMapDialog() {
        // The dialog is built once; both handlers read nowLocation, nowLatLng and currentMarker
        // when tapped, not when built.
        if (selectMapDialog == null) {
            selectMapDialog = new Dialog(mapActivity, R.style.dialog_default_style);
            View myView = getLayoutInflater().inflate(R.layout.dialog_map_select, null);
            LinearLayout ll_baidu = (LinearLayout) myView.findViewById(R.id.ll_baidu);
            LinearLayout ll_google = (LinearLayout) myView.findViewById(R.id.ll_google);
            selectMapDialog.setContentView(myView);
            ll_baidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Route from the latest fix to the selected pin, with the fix's city as
                    // region.
                    openBaidumap2(nowLocation.getCity(), String.valueOf(nowLatLng.latitude), String.valueOf(nowLatLng.longitude), String.valueOf(currentMarker.getPosition().latitude), String.valueOf(currentMarker.getPosition().longitude));
                }
            });
            ll_google.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Google navigation is started only when the package manager reports Google
                    // Maps installed; otherwise a toast is shown.
                    if (isInstallByread("com.google.android.apps.maps")) {
                        openGoogleNavi();

                    } else {
                        Toast.makeText(mapActivity, "您还未安装谷歌地图", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        selectMapDialog.show();

    }

    private void openBaiduMap(String toaddr, double slat, double slon, String sname, double dlat, double dlon, String dname) {

        try {
            // getBaiduMapUri builds an intent: URI string, which Intent.parseUri turns into an
            // Intent; any failure while parsing or starting is printed and otherwise ignored.
            Intent intent = Intent.parseUri(getBaiduMapUri(String.valueOf(slat), String.valueOf(slon), sname,
                    String.valueOf(dlat), String.valueOf(dlon), dname, toaddr, ""), 0);
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 生成百度地图驾车路线规划的Intent URI
     *
     * @param originLat   起点latitude
     * @param originLon   起点longitude
     * @param originName  起点名称
     * @param desLat      终点latitude
     * @param desLon      终点longitude
     * @param destination 终点名称
     * @param region      检索区域（传空也能检索）
     * @param src         app名称
     * @return Intent URI
     */
    public static String getBaiduMapUri(String originLat, String originLon, String originName, String desLat, String desLon, String destination, String region, String src) {
        //百度地图驾车路线
        String uri = "intent://map/direction?" +
                "origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&" +
                "mode=driving&region=%7$s&src=%8$s#Intent;" +
                "scheme=bdapp;package=com.baidu.BaiduMap;end";

        // Positional placeholders keep the argument order: origin "31.2","121.4", name "A" yields
        // origin=latlng:31.2,121.4|name:A, and the destination fills %4$s to %6$s the same way.
        return String.format(uri, originLat, originLon, originName, desLat, desLon, destination, region, src);

    }

    private void openBaidumap2(String city, String lat, String lng, String lat2, String lng2) {
        Intent i1 = new Intent();
        // The values are joined into the URI as given, e.g.
        // region=Shanghai&origin=31.2,121.4&destination=31.3,121.5&mode=driving; no handler for
        // the baidumap scheme raises ActivityNotFoundException, which shows a toast.
        i1.setData(Uri.parse("baidumap://map/direction?region=" + city + "&origin=" + lat + "," + lng + "&destination=" + lat2 + "," + lng2 + "&mode=driving"));
        try {
            startActivity(i1); //启动调用
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mapActivity, "您还未安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }

    public void showPopWindow() {
        if (currentMarker != null) {
            // Reopens the popup for the selected pin, turning its 1-based title into a mapBean
            // index; nothing happens with no selection.
            int position = Integer.parseInt(currentMarker.getTitle());
            showEditDialog(position - 1);
        }
    }


}
