/*
 * Shows a Baidu map inside the map activity, follows the device's position and heading, and draws
 * one numbered marker for each entry of a result list. The location client's first fix centres the
 * map and, through startListData, asks the activity's list fragment to load entries around
 * searchLatLng; setData then turns a list into markers titled 1 to n, the first selected in blue
 * and the rest red. Tapping a marker selects it and fills a bottom popup with that entry, from
 * which the user can open a detail screen or hand a route to Baidu Maps or Google Maps. Tapping
 * empty map moves a single tap marker whose point becomes the search centre the refresh button
 * uses. The callbacks share state through fields: the latest fix, the selected marker, the list
 * and the popup's entry index.
 */
package com.dorlavex.smallbug;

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
import com.dorlavex.smallbug.bean.MapListBean;
import com.dorlavex.smallbug.bitmap.MapBitmapUtil;
import com.dorlavex.smallbug.widget.RatingBar;

import java.util.List;

/**
 * Acts as location listener, sensor listener and click listener for the two map buttons, so
 * callbacks from all three sources read and write the same fields.
 */
public class BaiduMapsFragment extends BaseFragment implements BDLocationListener, SensorEventListener, View.OnClickListener {
    private TextureMapView mapView;
    private ImageView ivCurrentLocation;
    private ImageView ivCurrentReflash;
    private BaiduMap mBaiduMap;
    public LocationClient mLocationClient = null;
    /**
     * Becomes true once the first fix has centred the map and started the first search; later
     * fixes only move the location dot.
     */
    private boolean init = false;
    /**
     * nowLatLng holds no value yet when this initializer runs, so searchLatLng starts as null
     * until a map tap or the first fix sets it.
     */
    public LatLng searchLatLng = this.nowLatLng;
    public BDLocation nowLocation;

    /**
     * Latest fix, kept so onSensorChanged can rebuild the location data when only the heading
     * changes; both stay 0.0 until the first fix.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    private float mCurrentAccracy;

    private MapActivtiy mapActivity;
    private SensorManager mSensorManager;
    /**
     * Last heading drawn, in degrees, which onSensorChanged compares new readings against.
     */
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;

    private MyLocationData locData;
    /**
     * Entries behind the numbered markers; a marker titled k belongs to index k - 1.
     */
    private List<MapListBean.ListShowBean> mapBean;
    private PopupWindow popupWindow;
    // 弹窗当前显示的条目
    private int popupPosition;
    private ImageView iv_img;
    private TextView tvName;
    private RatingBar rating;
    private TextView tv_dis;
    private TextView tv_red;
    private TextView tv_blue;
    private TextView tv_num;
    /**
     * The single tap marker from onMapClick; it is added again after each mBaiduMap.clear(), since
     * clear removes every overlay.
     */
    public Marker clickMaker;
    /**
     * Last tapped point; null until the first tap, which the refresh button checks.
     */
    private LatLng clickLatLng;
    public LatLng nowLatLng;
    private ImageView iv_location;
    private Dialog selectMapDialog;
    private ImageView ivShot;

    @BindView(R.id.radio_bottom)
    RadioGroup radioBottom;
    @BindView(R.id.radio_jd)
    RadioButton radioJd;
    @BindView(R.id.radio_ct)
    RadioButton radioCt;
    @BindView(R.id.radio_gw)
    RadioButton radioGw;
    @BindView(R.id.radio_jiudian)
    RadioButton radioJiudian;
    Unbinder unbinder;
    /**
     * Selected numbered marker, drawn blue; setData resets it to null and then sets it to the
     * marker of entry 1.
     */
    private Marker currentMarker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is unchecked, so attaching to any host other than MapActivtiy throws
        // ClassCastException.
        this.mapActivity = (MapActivtiy) context;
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
        ivCurrentReflash.setOnClickListener(this);
        // The map is set up before location starts because onReceiveLocation writes to mBaiduMap.
        initializeMap(savedInstanceState);
        initLocation();
        // A type of 0 is replaced by 2, the value the radio_jd button sets, and only then is the
        // filter bar wired; any other incoming type hides the bar.
        if (mapActivity.type == 0) {
            mapActivity.type = 2;
            setRadioButton();
        } else
            radioBottom.setVisibility(View.GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_maps;
    }

    /* 初始化Map-Sdk */
    private void initializeMap(Bundle savedInstanceState) {
        //获取地图控件引用
        mBaiduMap = mapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //定位
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true, null);
        // true turns on direction display, which onSensorChanged feeds with the heading, and null
        // keeps the SDK's default location icon.
        mBaiduMap.setMyLocationConfiguration(config);
        mBaiduMap.setMyLocationEnabled(true);

        // Numbered markers carry 1-based list positions as titles, set by setData, so
        // parseInt(title) - 1 is the mapBean index.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(Marker marker) {
                // The tap marker's title is not a list number.
                if (marker == clickMaker) return false;
                // A second tap on the marker already selected only reopens the popup, with no
                // recolouring.
                if (currentMarker == marker) {
                    int position = Integer.parseInt(marker.getTitle());
                    showEditDialog(position - 1);
                } else {
                    // Recolours by rendering a freshly inflated marker view: tapping marker 3
                    // while 1 is selected makes 3 blue and puts it on top, redraws 1 red with its
                    // own title, and shows entry index 2.
                    View view = LayoutInflater.from(mapActivity).inflate(R.layout.map_maker, null, false);
                    TextView textView = view.findViewById(R.id.text);
                    int position = Integer.parseInt(marker.getTitle());
                    textView.setText(String.valueOf(position));
                    textView.setBackgroundResource(R.drawable.bg_oval_blue);
                    marker.setIcon(BitmapDescriptorFactory.fromView(view));
                    marker.setToTop();//被点击之后置顶

                    if (currentMarker != null) {
                        View view2 = LayoutInflater.from(mapActivity).inflate(R.layout.map_maker, null, false);
                        TextView textView2 = view2.findViewById(R.id.text);
                        textView2.setText(currentMarker.getTitle());
                        textView2.setBackgroundResource(R.drawable.bg_oval_red);
                        currentMarker.setIcon(BitmapDescriptorFactory.fromView(view2));
                    }
                    currentMarker = marker;
                    showEditDialog(position - 1);

                }
                // Returning false leaves the tap unconsumed for the map's own handling.
                return false;
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            public void onMapClick(LatLng point) {
                // A tap only records the point and makes it the next search centre; the list
                // reloads only when the refresh button is pressed.
                clickLatLng = point;
                searchLatLng = clickLatLng;
                // Only one tap marker ever exists: created on the first tap, moved on later ones.
                if (clickMaker == null) {
                    MarkerOptions clickMakerOption = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_current_location))
                            .title("当前位置")
                            .position(point);
                    clickMaker = (Marker) mBaiduMap.addOverlay(clickMakerOption);
                } else
                    clickMaker.setPosition(point);
            }

            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }
        });
    }

    /* 初始化定位SDK */
    private void initLocation() {
        mLocationClient = new LocationClient(mapActivity.getApplicationContext());
        // Fixes are delivered to onReceiveLocation.
        mLocationClient.registerLocationListener(this);

        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("gcj02");
        //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setScanSpan(5000);
        //可选，设置是否使用gps，默认false
        option.setOpenGps(true);
        //可选，设置是否当gps有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        option.setIgnoreKillProcess(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);
        //如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        //可选，设置是否允许模拟GPS结果
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);

        option.setIsNeedAddress(true);

        // Starts repeated fixes at the 5000 ms span; each reaches onReceiveLocation, and only the
        // first starts a search.
        mLocationClient.start();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Orientation readings reach onSensorChanged at the UI delay rate; onStop removes the
        // listener.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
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
     * Builds the popup once and keeps its views in fields, then refills them from mapBean at
     * position on every call; position is 0-based, so callers pass the marker title minus one.
     */
    private void showEditDialog(final int position) {
        // The card's click listener is created only on the first call, so it reads this field to
        // open the entry shown now.
        popupPosition = position;
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mapActivity);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setAnimationStyle(R.style.PopupAnimation);

            RelativeLayout myView = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_map, null);


            iv_img = myView.findViewById(R.id.iv_img);
            tvName = myView.findViewById(R.id.tvName);
            rating = myView.findViewById(R.id.rating);
            tv_dis = myView.findViewById(R.id.tv_dis);
            tv_red = myView.findViewById(R.id.tv_red);
            tv_blue = myView.findViewById(R.id.tv_blue);
            tv_num = myView.findViewById(R.id.tv_num);
            iv_location = myView.findViewById(R.id.iv_location);

            iv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectMapDialog();
                }
            });

            myView.findViewById(R.id.cardview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到详情页面
                    Intent intent = new Intent(mapActivity, XXXDetail.class);
                    // Passes the current fix's coordinates and city as strings together with
                    // useCityLatlng, so a fix must have arrived before the card is tapped.
                    intent.putExtra("id", mapBean.get(popupPosition).getId());
                    intent.putExtra("type", mapBean.get(popupPosition).getType());
                    intent.putExtra("lat", String.valueOf(nowLocation.getLatitude()));
                    intent.putExtra("lng", String.valueOf(nowLocation.getLongitude()));
                    intent.putExtra("city", String.valueOf(nowLocation.getCity()));
                    intent.putExtra("useCityLatlng", mapActivity.useCityLatlng);
                    mapActivity.startActivity(intent);
                }
            });

            popupWindow.setContentView(myView);
            // With the transparent background set above, touches outside the popup dismiss it.
            popupWindow.setOutsideTouchable(true);
        }

        // Every call overwrites the image and all texts, so nothing from the previous entry
        // remains apart from the label visibility noted below.
        Glide.with(this).load(Utils.getImgUrl(mapBean.get(position).getImg())).into(iv_img);
        tvName.setText(mapBean.get(position).getName());
        // An empty star string rates 0; otherwise it must parse as an int, so "4" gives 4 stars
        // and non-numeric text throws NumberFormatException.
        rating.setStar(TextUtils.isEmpty(mapBean.get(position).getStar()) ? 0 : Integer.parseInt(mapBean.get(position).getStar()));
        // The distance goes in as a string together with the inverse of useCityLatlng.
        tv_dis.setText(Utils.changeDis(!mapActivity.useCityLatlng, String.valueOf(mapBean.get(position).getDistance())));
        tv_red.setText(mapBean.get(position).getRed());
        tv_blue.setText(mapBean.get(position).getBlue());
        tv_num.setText(mapBean.get(position).getNum());
        // For any type string other than "1" to "4" the visibility of the red and blue labels
        // stays as it was last set.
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
                // Type "3" shows only the blue label but fills it with the red value, replacing
                // the text set above.
                tv_blue.setText(mapBean.get(position).getRed());
                break;
            case "4":
                tv_red.setVisibility(View.GONE);
                tv_blue.setVisibility(View.VISIBLE);
                break;
        }

        // Anchored at the bottom of the activity's content view and raised by the radio bar's
        // height plus the navigation bar height so the popup sits above both.
        popupWindow.showAtLocation((View) mapActivity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, radioBottom.getHeight() + ScreenUtil.getNavigationBarHeight(mapActivity));
    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For TYPE_ORIENTATION, values[DATA_X] is the azimuth in degrees.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // The map location is redrawn only when the heading changes by more than one degree from
        // the last one drawn, which lastX keeps.
        if (Math.abs(x - lastX) > 1.0) {
            // With lastX at 10.0, a reading of 10.8 is ignored, while 11.5 redraws with direction
            // 11, since the cast truncates, and lastX becomes 11.5.
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection)
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLon)
                    .build();
            mBaiduMap.setMyLocationData(locData);
            lastX = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // onDestroy sets mapView to null, so a fix arriving after destruction is dropped before it
        // can touch the map.
        if (bdLocation == null || mapView == null) {
            return;
        }
        nowLocation = bdLocation;

        mCurrentLat = bdLocation.getLatitude();
        mCurrentLon = bdLocation.getLongitude();
        nowLatLng = new LatLng(mCurrentLat, mCurrentLon);
        // The radius is stored so heading-only redraws reuse the same accuracy circle.
        mCurrentAccracy = bdLocation.getRadius();
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(mCurrentDirection).latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);

        // Only the first fix centres the camera at zoom 15, picks the search centre by the same
        // rule and loads the list.
        if (!init) {
            if (mapActivity.useCityLatlng) {
                // City coordinates are used only when useCityLatlng is set and both strings are
                // non-empty; Double.valueOf throws NumberFormatException if either is not numeric.
                // In every other case the fresh fix is used.
                if (!TextUtils.isEmpty(mapActivity.cityLat) && !TextUtils.isEmpty(mapActivity.cityLng)) {
                    LatLng l = new LatLng(Double.valueOf(mapActivity.cityLat), Double.valueOf(mapActivity.cityLng));
                    mBaiduMap.animateMapStatus(
                            MapStatusUpdateFactory.newLatLngZoom(l, 15f)
                    );
                } else
                    mBaiduMap.animateMapStatus(
                            MapStatusUpdateFactory.newLatLngZoom(nowLatLng, 15f)
                    );
            } else {
                mBaiduMap.animateMapStatus(
                        MapStatusUpdateFactory.newLatLngZoom(nowLatLng, 15f));
            }
            // Set before startListData so later fixes never rerun this first search.
            init = true;

            //搜索
            if (mapActivity.useCityLatlng) {
                if (!TextUtils.isEmpty(mapActivity.cityLat) && !TextUtils.isEmpty(mapActivity.cityLng)) {
                    searchLatLng = new LatLng(Double.valueOf(mapActivity.cityLat), Double.valueOf(mapActivity.cityLng));
                } else
                    searchLatLng = nowLatLng;
            } else
                searchLatLng = nowLatLng;
            startListData();
        }
    }


    @Override
    public void onDestroy() {
        // Stopping the client first ends new fixes, and nulling mapView afterwards makes any fix
        // still queued return early in onReceiveLocation.
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_current_location:
                // Recentres at zoom 15 on the latest fix held in nowLatLng.
                mBaiduMap.animateMapStatus(
                        MapStatusUpdateFactory.newLatLngZoom(nowLatLng, 15f)
                );
                break;
            case R.id.iv_current_reflash:
                // Needs a tapped point: clears every overlay, puts the tap marker back and reloads
                // the list around searchLatLng, which that tap set.
                if (clickLatLng != null) {
                    mBaiduMap.clear();
                    MarkerOptions clickMakerOption = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_current_location))
                            .title("当前位置")
                            .position(clickLatLng);
                    clickMaker = (Marker) mBaiduMap.addOverlay(clickMakerOption);
                    startListData();
                } else
                    Toast.makeText(mapActivity, "请先标记地图上的点", Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void openGoogleNavi() {
        // The google.navigation URI with q=lat,lng asks for a route to the selected marker;
        // setPackage limits the intent to Google Maps, so callers check isInstallByread first,
        // because startActivity throws ActivityNotFoundException when no app matches.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + currentMarker.getPosition().latitude + "," + currentMarker.getPosition().longitude);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        mapActivity.startActivity(mapIntent);


    }

    private boolean isInstallByread(String packageName) {
        // Asks the package manager whether the package is installed.
        try {
            // Flags of 0 ask for no extra package details, since only whether the lookup succeeds
            // matters.
            mapActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public void startAnim() {
        showProgress();
        // The snapshot arrives asynchronously; a non-null bitmap hides the progress, lays the
        // still image over the map in ivShot and moves the pager to page 1 when mapFirst and page
        // 0 otherwise. endAnim hides the image again.
        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                hindProgress();
                ivShot.setImageBitmap(bitmap);
                ivShot.setVisibility(View.VISIBLE);
                if (mapActivity.mapFirst)
                    mapActivity.viewPager.setCurrentItem(1);
                else
                    mapActivity.viewPager.setCurrentItem(0);
            }
        });
    }

    public void endAnim() {
        ivShot.setVisibility(View.GONE);

    }

    public TextureMapView getMapView() {
        return mapView;
    }


    /**
     * Rebuilds every marker from the new list; because clear removes all overlays, currentMarker
     * is reset and the tap marker is recreated from clickLatLng.
     */
    public void setData(List<MapListBean.ListShowBean> list) {
        mapBean = list;
        mBaiduMap.clear();
        currentMarker = null;
        if (clickLatLng != null) {
            MarkerOptions clickMakerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_current_location))
                    .title("当前位置")
                    .position(clickLatLng);
            clickMaker = (Marker) mBaiduMap.addOverlay(clickMakerOption);
        }

        // An empty list still clears the map and shows a message, and leaves no selected marker.
        if (list.size() == 0) {
            UIHelper.ToastMessage(mapActivity, "未在周围查询到相关信息");
        }
        // One inflated view is reused: before each marker its number and colour are set and a
        // bitmap is taken from it. For three entries the titles are "1", "2" and "3", with marker
        // 1 blue and selected and the other two red.
        View view = LayoutInflater.from(mapActivity).inflate(R.layout.map_maker, null, false);
        TextView textView = view.findViewById(R.id.text);
        for (int i = 0; i < mapBean.size(); i++) {
            textView.setText(String.valueOf(i + 1));
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.bg_oval_blue);
                // Coordinates arrive as strings and must parse as doubles; a non-numeric lat or
                // lng throws NumberFormatException.
                LatLng ll = new LatLng(Double.parseDouble(mapBean.get(i).getLat()), Double.parseDouble(mapBean.get(i).getLng()));
                MarkerOptions ooA = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(MapBitmapUtil.getView(mapActivity, view))).title(String.valueOf(i + 1)).position(ll);
                currentMarker = (Marker) mBaiduMap.addOverlay(ooA);
                // The first entry's popup opens only when the pager shows page 0 with mapFirst
                // set, or page 1 without it, the same page startAnim moves away from.
                if ((mapActivity.mapFirst && mapActivity.viewPager.getCurrentItem() == 0) || (!mapActivity.mapFirst && mapActivity.viewPager.getCurrentItem() == 1))
                    showEditDialog(0);
            } else {
                textView.setBackgroundResource(R.drawable.bg_oval_red);
                LatLng ll = new LatLng(Double.parseDouble(mapBean.get(i).getLat()), Double.parseDouble(mapBean.get(i).getLng()));
                MarkerOptions ooA = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(MapBitmapUtil.getView(mapActivity, view))).title(String.valueOf(i + 1)).position(ll);
                mBaiduMap.addOverlay(ooA);
            }

        }


    }

    public void startListData() {
        // Resets paging to the first page before asking the list fragment for entries around
        // searchLatLng.
        mapActivity.listFragment.pageno = 0;
        mapActivity.listFragment.getData(searchLatLng);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields, such as radioBottom, to the root view; onDestroyView
        // releases the binding.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    private void setRadioButton() {
        // Each button sets the activity's type: radio_ct 1, radio_jd 2, radio_gw 3, radio_jiudian
        // 4; after any change changeShelect runs and the search restarts at searchLatLng.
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
                mapActivity.changeShelect();
                mapActivity.baiduMapsFragment.startListData();

            }
        });
    }

    private void showSelectMapDialog() {
        // Built once and reused; later calls only show it again.
        if (selectMapDialog == null) {
            selectMapDialog = new Dialog(mapActivity, R.style.dialog_default_style);
            View myView = getLayoutInflater().inflate(R.layout.dialog_map_select, null);

            LinearLayout ll_baidu = myView.findViewById(R.id.ll_baidu);
            LinearLayout ll_google = myView.findViewById(R.id.ll_google);

            selectMapDialog.setContentView(myView);

            ll_baidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Route from the latest fix to the selected marker with the fix's city as
                    // region, so both a fix and a selected marker are required.
                    openBaidumap2(nowLocation.getCity(), String.valueOf(nowLatLng.latitude), String.valueOf(nowLatLng.longitude), String.valueOf(currentMarker.getPosition().latitude), String.valueOf(currentMarker.getPosition().longitude));

                }
            });

            ll_google.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isInstallByread("com.google.android.apps.maps"))
                        openGoogleNavi();
                    else
                        Toast.makeText(mapActivity, "您还未安装谷歌地图", Toast.LENGTH_SHORT).show();
                }
            });
        }

        selectMapDialog.show();
    }

    private void openBaiduMap(String ctiy, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        try {
            Intent intent = Intent.parseUri(getBaiduMapUri(String.valueOf(slat), String.valueOf(slon), sname, String.valueOf(dlat), String
                    .valueOf(dlon), dname, ctiy, ""), 0);
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the template by position: %1$s to %3$s are origin latitude, longitude and name, %4$s
     * to %6$s the destination, %7$s the region and %8$s the source. Values are inserted as given
     * with no URL encoding, so origin "30.1", "120.2", "A" gives origin=latlng:30.1,120.2|name:A.
     */
    public static String getBaiduMapUri(String originLat, String originLon, String originName,
                                        String desLat, String desLon, String destination, String region, String src) {
        String uri = "intent://map/direction?" +
                "origin=latlng:%1$s,%2$s|name:%3$s" +   //起点  此处不传值默认选择当前位置
                "&destination=latlng:%4$s,%5$s|name:%6$s" +
                "&mode=driving&region=%7$s" +
                "&src=%8$s#Intent;" +
                "scheme=bdapp;package=com.baidu.BaiduMap;end";

        return String.format(uri, originLat, originLon, originName, desLat, desLon, destination, region, src);

    }


    private void openBaidumap2(String ctiy, String lat, String lng, String lat2, String lng2) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map/direction?region=" + ctiy + "&origin=" + lat + "," + lng + "&destination=" + lat2 + "," + lng2 + "&mode=driving"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mapActivity, "您还未安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }


    public void showPopWindow() {
        // Reopens the popup for the selected marker, and does nothing while no marker is selected.
        if (currentMarker == null) return;
        int position = Integer.parseInt(currentMarker.getTitle());
        showEditDialog(position - 1);
    }
}
