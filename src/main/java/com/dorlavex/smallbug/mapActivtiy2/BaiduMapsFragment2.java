/*
 * Shows a map fragment with the device position, a heading arrow and numbered place markers for
 * the list that the host activity's list fragment loads, and opens a detail card or outside
 * navigation for the chosen place. Startup is chained: once the map loads, initLocation starts the
 * location client. The first fix in onReceiveLocation sets searchLatLng and moves the camera, and
 * the map-status callback that follows makes the one automatic startListData call. setData
 * rebuilds the markers from the given list. The marker tap listener, showEditDialog and the
 * navigation dialog then share mapBean, currentMarker, shownPosition and the latest fix.
 */
package com.dorlavex.smallbug.mapActivtiy2;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the location listener, the orientation sensor listener and the click
 * listener for the two map buttons, so each of those sources calls back into this one object.
 */
public class BaiduMapsFragment2 extends BaseFragment implements BDLocationListener,SensorEventListener, View.OnClickListener{

    private TextureMapView mapView;
    private BaiduMap mBaiduMap;
    /**
     * Set true by the first location fix and never reset, so the first-fix block in
     * onReceiveLocation runs once per fragment instance.
     */
    private boolean init=false;
    private ImageView ivCurrentLocation;
    private ImageView ivCurrentReflash;
    private ImageView ivShot;
    /**
     * Latest fix from onReceiveLocation; it stays null until the first fix, and the centre button
     * and the navigation dialog read it.
     */
    public LatLng nowLatLng;
    private MapActivtiy2 mapActivity;
    public BDLocation nowLocation;
    /**
     * Centre passed to the list fragment's queries: the host's city coordinates when useCityLatlng
     * is set and both are present, otherwise the current position.
     */
    public LatLng searchLatLng;


    private PopupWindow popupWindow;
    /**
     * Holds the marker that setData adds at clickLatLng when that field is non-null.
     */
    public Marker clickMaker;
    /**
     * Item i of this list is drawn as the marker titled i + 1, and showEditDialog indexes it with
     * that title minus one.
     */
    private List<MapListBean.ListShowBean> mapBean;

    private TextView tvName;
    private RatingBar rating;
    private TextView tv_dis;
    private TextView tv_red;
    private TextView tv_blue;
    private TextView tv_num;
    private ImageView iv_img;
    private ImageView iv_location;
    /**
     * The one marker drawn with the blue background; setData resets it to its first marker, and
     * the tap listener moves it.
     */
    private Marker currentMarker;
    private Dialog selectMapDialog;
    //弹窗当前展示的条目
    private int shownPosition;

    /**
     * Category picker, shown only when the host had no type; its height is also used to lift the
     * popup card.
     */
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

    private LatLng clickLatLng;
    /**
     * Returned by the ButterKnife bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;


    /**
     * The host must be a MapActivtiy2, since the cast throws ClassCastException for any other
     * context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mapActivity = (MapActivtiy2) context;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        ButterKnife.bind(getView());
        // onResume dereferences this manager, so it has to be obtained here.
        mSensorManager = (SensorManager)mapActivity.getSystemService(Context.SENSOR_SERVICE);
        mapView = (TextureMapView) findViewById(R.id.map);
        ivCurrentLocation = (ImageView) findViewById(R.id.iv_current_location);
        ivCurrentReflash = (ImageView) findViewById(R.id.iv_current_reflash);
        ivShot = (ImageView) findViewById(R.id.iv_shot);
        ivCurrentLocation.setOnClickListener(this);
        ivCurrentReflash.setOnClickListener(this);

        initializeMap(savedInstanceState);

        // A host type of 0 means no category has been picked yet: the picker is shown and type
        // defaults to 2, the value radio_jd sets. Any other type hides the picker.
        if (mapActivity.type==0)
        {
            mapActivity.type=2;
            setRadioButton();
        }else
        {
            radioBottom.setVisibility(View.GONE);
        }

        // On a fresh instance nowLatLng is still null here, because the location client only
        // starts after the map loads. The non-city branch therefore leaves searchLatLng null until
        // onReceiveLocation sets it.
        if (mapActivity.useCityLatlng)
        {
            if (!TextUtils.isEmpty(mapActivity.cityLat)&&!TextUtils.isEmpty(mapActivity.cityLng))
            {
                // Both strings have been checked as non-empty, but a non-numeric value still makes
                // parseDouble throw NumberFormatException.
                searchLatLng = new LatLng(Double.parseDouble(mapActivity.cityLat),Double.parseDouble(mapActivity.cityLng));
            }
        }else
        {
            searchLatLng = nowLatLng;
        }


    }

    @Override
    protected int getLayout() {
        return R.layout.activity_maps;
    }

    /**
     * Configures the map and registers the marker, load and status listeners; location tracking
     * itself waits for the load callback.
     */
    private void initializeMap(Bundle savedInstanceState) {
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfiguration(config);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Tapping the marker that is already highlighted only reopens the card; marker
                // titles are 1-based, so title "3" opens item 2.
                if (currentMarker==marker)
                {
                   int position= Integer.parseInt(marker.getTitle());
                    showEditDialog(position - 1);
                }else
                {
                    // The tapped marker is given a new blue icon and raised above overlapping
                    // markers.
                    View view = LayoutInflater.from(mapActivity).inflate(R.layout.map_maker, null, false);
                    TextView textView = view.findViewById(R.id.text);
                    int position= Integer.parseInt(marker.getTitle());
                    textView.setText(String.valueOf(position));
                    textView.setBackgroundResource(R.drawable.bg_oval_blue);
                    marker.setIcon( BitmapDescriptorFactory.fromView(view));
                    marker.setToTop();

                    // The previous highlight goes back to red with its own number, so at most one
                    // marker is blue after each tap.
                    if (currentMarker!=null)
                    {
                        view = LayoutInflater.from(mapActivity).inflate(R.layout.map_maker, null, false);
                        textView = view.findViewById(R.id.text);
                        textView.setText(currentMarker.getTitle());
                        textView.setBackgroundResource(R.drawable.bg_oval_red);
                        currentMarker.setIcon( BitmapDescriptorFactory.fromView(view));
                    }

                    currentMarker = marker;

                    showEditDialog(position - 1);
                }


                return false;
            }
        });
        // Starting location here, and not in initUI, makes sure the first fix finds a loaded map
        // it can move.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                initLocation();
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // This passes only after the first fix has set init to true and initLocation to
                // false. Setting initLocation back to true means only the camera move that follows
                // the first fix loads the list. Example: the first fix animates to zoom 15, the
                // animation ends, startListData runs once, and later pans do nothing here.
                if (!initLocation&&init)
                {
                    startListData();
                    initLocation= true;
                }
            }
        });
    }


    /**
     * Returns two points: the one under screen pixel (0,0) and the one under the pixel at the
     * display's width and height.
     */
    public List<LatLng> getScreenLatlngs() {
        List<LatLng> latlngs = new ArrayList<>();

        Point pt = new Point();
        pt.x = 0;
        pt.y = 0;

        Projection projection = mBaiduMap.getProjection();

        LatLng ll = projection.fromScreenLocation(pt);
        DisplayMetrics dm = new DisplayMetrics();

        // The second point uses the full display size, so it is the map's lower-right corner only
        // when the map view covers the whole display.
        mapActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Point pty = new Point();
        pty.x = dm.widthPixels;
        pty.y = dm.heightPixels;
        LatLng lly = projection.fromScreenLocation(pty);
        latlngs.add(ll);
        latlngs.add(lly);
        return latlngs;
    }

    //初始化定位
    public LocationClient mLocationClient = null;
    /**
     * Requests a high-accuracy fix every 5 seconds in gcj02 coordinates, and each fix arrives in
     * onReceiveLocation.
     */
    private void initLocation() {
        // Using the application context keeps the client from holding the activity.
        mLocationClient = new LocationClient(mapActivity.getApplicationContext());
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        // A span of 5000 ms asks for repeated fixes, so onReceiveLocation keeps running after the
        // first one.
        option.setScanSpan(5000);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        // 5 * 60 * 1000 = 300000 ms, a five-minute Wi-Fi cache timeout.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);

        option.setIsNeedAddress(true);
        mLocationClient.start();
    }

    //获取传感器实例
    private SensorManager mSensorManager;
    /**
     * The orientation sensor is registered at UI rate each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }
    /**
     * The sensor registration made in onResume is removed here in onStop.
     */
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
     * The popup and its views are built only on the first call, then filled from mapBean at the
     * 0-based position. A position outside the list makes get throw IndexOutOfBoundsException.
     */
    private void showEditDialog(final int position) {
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
                public void onClick(View view) {
                    showSelectMapDialog();
                }
            });
            // This listener is created once, so it reads shownPosition at click time instead of
            // capturing the position it was built with.
            myView.findViewById(R.id.cardview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mapActivity,XXXDetail.class);
                    intent.putExtra("id",mapBean.get(shownPosition).getId());
                    intent.putExtra("type",mapBean.get(shownPosition).getType());

                    // The detail screen receives the latest fix, so nowLocation must already have
                    // been set by onReceiveLocation.
                    intent.putExtra("lat",String.valueOf(nowLocation.getLatitude()));
                    intent.putExtra("lng",String.valueOf(nowLocation.getLongitude()));
                    intent.putExtra("city",String.valueOf(nowLocation.getCity()));
                    intent.putExtra("useCityLatlng",mapActivity.useCityLatlng);


                    mapActivity.startActivity(intent);
                }
            });
            popupWindow.setContentView(myView);
            popupWindow.setOutsideTouchable(true);

        }
        // Records which item the card shows for the card's click listener.
        shownPosition = position;

        //加载数据
        Glide.with(this).load(Utils.getImgUrl(mapBean.get(position).getImg())).into(iv_img);
        tvName.setText(mapBean.get(position).getName());
        // An empty star value gives 0; any other value must be an integer string or parseInt
        // throws.
        rating.setStar(TextUtils.isEmpty(mapBean.get(position).getStar())?0:Integer.parseInt(mapBean.get(position).getStar()));
        tv_dis.setText(Utils.changeDis(!mapActivity.useCityLatlng, String.valueOf(mapBean.get(position).getDistance())));
        tv_red.setText(mapBean.get(position).getRed());
        tv_blue.setText(mapBean.get(position).getBlue());
        tv_num.setText(mapBean.get(position).getNum());

        // Since the views are reused, types 1 to 4 each set both visibilities. Type 3 hides the
        // red field and shows its value in the blue one. Any other type keeps the visibility left
        // by the previous item.
        switch (mapBean.get(position).getType()) {
            case "1"://餐厅
                tv_red.setVisibility(View.VISIBLE);
                tv_blue.setVisibility(View.VISIBLE);
                break;
            case "2"://景点
                tv_red.setVisibility(View.GONE);
                tv_blue.setVisibility(View.VISIBLE);
                break;
            case "3"://购物
                tv_red.setVisibility(View.GONE);
                tv_blue.setVisibility(View.VISIBLE);
                tv_blue.setText(mapBean.get(position).getRed());
                break;
            case "4"://住宿
                tv_red.setVisibility(View.GONE);
                tv_blue.setVisibility(View.VISIBLE);
                break;
        }

        // The card is anchored to the bottom of the activity content and lifted by the picker's
        // height plus the navigation bar height.
        popupWindow.showAtLocation((View) mapActivity.findViewById(android.R.id.content), Gravity.BOTTOM, 0,
                radioBottom.getHeight()+ScreenUtil.getNavigationBarHeight(mapActivity));
    }

    //方向传感器X方向的值
    private Double lastX = 0.0;
    /**
     * The last fix's latitude and longitude are kept so that heading updates from the sensor
     * redraw the marker at the last known position.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Heading in whole degrees, shared by the sensor and location callbacks so each keeps the
     * other's latest value.
     */
    private int mCurrentDirection = 0;
    private float mCurrentAccracy;
    //定位数据
    private MyLocationData locData;
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For the orientation sensor, index DATA_X holds the azimuth in degrees.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // A heading change of one degree or less from the last one drawn (lastX) is ignored, which
        // keeps the map from redrawing on sensor noise while slow turns still add up.
        if(Math.abs(x - lastX) > 1.0) {
            // The cast truncates, so a reading of 123.9 draws a heading of 123.
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 设置地图上显示图标方向的顺时针角度
                    .direction(mCurrentDirection)
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLon)
                    .build();

            //设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效
            mBaiduMap.setMyLocationData(locData);
            lastX = x;
        }
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Starts true so that map-status callbacks arriving before the first fix never load the list.
     */
    private boolean initLocation = true;
    /**
     * Runs for every fix, about every 5 seconds. Each fix redraws the location marker, and only
     * the first one also picks the search centre and moves the camera.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // mapView is set to null in onDestroy, so fixes that arrive afterwards are dropped.
        if (bdLocation == null || mapView == null) {
            return;
        }
         nowLocation=bdLocation;
        mCurrentLat = bdLocation.getLatitude();
        mCurrentLon = bdLocation.getLongitude();

        nowLatLng = new LatLng(mCurrentLat, mCurrentLon);

        // The radius is kept so sensor-driven redraws show the same accuracy circle as the last
        // fix.
        mCurrentAccracy = bdLocation.getRadius();
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                // 设置地图上显示图标方向的顺时针角度
                .direction(mCurrentDirection)
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .build();

        mBaiduMap.setMyLocationData(locData);
        if (!init) {
            init = true;
            initLocation=false;

            // Unlike initUI, missing city coordinates fall back to the current position, so
            // searchLatLng is non-null after this block.
            if (mapActivity.useCityLatlng)
            {
                if (!TextUtils.isEmpty(mapActivity.cityLat)&&!TextUtils.isEmpty(mapActivity.cityLng))
                {
                    searchLatLng = new LatLng(Double.valueOf(mapActivity.cityLat),Double.valueOf(mapActivity.cityLng));
                }else
                {
                    searchLatLng = nowLatLng;
                }
            }else
            {
                searchLatLng = nowLatLng;
            }

            // 按照经纬度确定地图位置

            if (mapActivity.useCityLatlng)
            {
                if (!TextUtils.isEmpty(mapActivity.cityLat)&&!TextUtils.isEmpty(mapActivity.cityLng))
                {
                    LatLng cityLatlng = new LatLng(Double.valueOf(mapActivity.cityLat),Double.valueOf(mapActivity.cityLng));
                    // Zoom 15 is used for both the city and the current-position cases, and the
                    // centre button uses it too.
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(cityLatlng, 15));

                }else
                {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(nowLatLng, 15));

                }
            }else
            {
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(nowLatLng, 15));

            }


        }


    }

    /**
     * The location client is stopped before the map is destroyed, and mapView is nulled so late
     * fixes return early.
     */
    @Override
    public void onDestroy() {

        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();

    }


    /**
     * Refresh clears every overlay and asks the list again for searchLatLng, not for the newest
     * fix. Centre animates to nowLatLng at zoom 15.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_current_reflash://刷新
                mBaiduMap.clear();
                startListData();
                break;
            case R.id.iv_current_location://中心
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(nowLatLng, 15));
                break;
        }
    }

    /**
     * Builds a google.navigation URI from the highlighted marker's coordinates and limits the
     * intent to the Google Maps package. Its caller checks first that the package is installed.
     */
    private void openGoogleNavi() {
        Uri gmmIntentUri = Uri.parse("google.navigation:q="+currentMarker.getPosition().latitude+ ","+currentMarker.getPosition().longitude);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        mapActivity.startActivity(mapIntent);
    }


    /**
     * Asks the package manager whether the package is installed.
     */
    private boolean isInstallByread(String packageName) {
        // getPackageInfo throws NameNotFoundException for a missing package, and that exception is
        // turned into false.
        try {
            mapActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Takes a map snapshot, shows it over the map and switches the host pager to the other page.
     * The progress indicator is hidden only when a non-null bitmap arrives.
     */
    public void startAnim() {
        showProgress();
        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                if (snapshot != null) {
                    hindProgress();
                    ivShot.setImageBitmap(snapshot);
                    ivShot.setVisibility(View.VISIBLE);
                    if (mapActivity.mapFirst) {
                        mapActivity.viewPager.setCurrentItem(1);
                    } else {
                        mapActivity.viewPager.setCurrentItem(0);
                    }
                }
            }
        });
    }

    /**
     * Removes the snapshot image placed by startAnim.
     */
    public void endAnim() {
        ivShot.setVisibility(View.GONE);
    }


    public TextureMapView getMapView() {
        return mapView;
    }

    /**
     * Replaces all markers with ones for the given list: it clears the overlays, resets the
     * highlight and warns with a toast when the list is empty. One icon view is reused, and each
     * marker's bitmap is rendered after its number and colour are set. Example: three items give
     * markers "1" (blue and current), "2" and "3" (red).
     */
    public void setData(List<MapListBean.ListShowBean> mapListBeans) {
        mapBean = mapListBeans;
        mBaiduMap.clear();
        currentMarker = null;
        if (clickLatLng!=null)
        {
            OverlayOptions overlayOptions = new MarkerOptions().icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_current_location)).title("当前位置").position(clickLatLng);
            clickMaker = (Marker) mBaiduMap.addOverlay(overlayOptions);
        }
        if (mapListBeans.size() == 0) {
            UIHelper.ToastMessage(mapActivity, "未在周围查询到相关信息");
        }

        View view = LayoutInflater.from(mapActivity).inflate(R.layout.map_maker, null, false);
        TextView textView = view.findViewById(R.id.text);
        for (int i = 0; i < mapBean.size(); i++) {
            textView.setText(String.valueOf(i + 1));
            if (i == 0) {//第一个点可以弹窗
                textView.setBackgroundResource(R.drawable.bg_oval_blue);
                // Coordinates are parsed from strings, so a non-numeric lat or lng throws
                // NumberFormatException.
                LatLng latLng = new LatLng(Double.parseDouble(mapBean.get(i).getLat()), Double.parseDouble(mapBean.get(i).getLng()));
                 currentMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(MapBitmapUtil.getView(mapActivity, view))).title(String.valueOf(i + 1)).position(latLng));
                // The first item's card opens only when the map page is the visible one: page 0
                // when mapFirst is set, otherwise page 1.
                if ((mapActivity.mapFirst&&mapActivity.viewPager.getCurrentItem()==0)||
                        (!mapActivity.mapFirst&&mapActivity.viewPager.getCurrentItem()==1))
                {
                    showEditDialog(0);
                }
            } else { //其余的点不需要弹窗
                textView.setBackgroundResource(R.drawable.bg_oval_red);
                LatLng latLng = new LatLng(Double.parseDouble(mapBean.get(i).getLat()), Double.parseDouble(mapBean.get(i).getLng()));
                mBaiduMap.addOverlay(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(MapBitmapUtil.getView(mapActivity, view))).title(String.valueOf(i + 1)).position(latLng));
            }


        }
    }


    /**
     * Resets the list fragment to page 0 and asks it for data around searchLatLng.
     */
    public void startListData() {
        mapActivity.listFragment.pageno = 0;
        mapActivity.listFragment.getData(searchLatLng);
    }

    /**
     * Works like startListData but calls the list fragment's select variant.
     */
    public void startListDataForSelect() {
        mapActivity.listFragment.pageno = 0;
        mapActivity.listFragment.getDataForSelect(searchLatLng);
    }
    /**
     * Binds the annotated radio views to this fragment and keeps the unbinder for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder= ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Maps each radio id to a host type: radio_jd 2, radio_ct 1, radio_gw 3 and radio_jiudian 4.
     * It then notifies the host and reloads the list through the host's map fragment reference.
     */
    private void setRadioButton() {
        radioBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.radio_jd://附近景点
                        mapActivity.type =  2;
                        break;
                    case R.id.radio_ct://附近餐厅
                        mapActivity.type =  1;
                        break;
                    case R.id.radio_gw://附近购物
                        mapActivity.type =  3;
                        break;
                    case R.id.radio_jiudian://附近酒店
                        mapActivity.type =  4;
                        break;

                }
                mapActivity.changeShelect();
                mapActivity.baiduMapsFragment.startListData();

            }
        });

    }


    /**
     * The dialog is built once, and its listeners read nowLocation, nowLatLng and currentMarker
     * only when tapped, so they always use the latest values.
     */
    private void showSelectMapDialog() {
        if (selectMapDialog==null)
        {
            selectMapDialog = new Dialog(mapActivity, R.style.dialog_default_style);
            View myView  = getLayoutInflater().inflate(R.layout.dialog_map_select,null);
            LinearLayout ll_baidu = myView.findViewById(R.id.ll_baidu);
            LinearLayout ll_google = myView.findViewById(R.id.ll_google);
            selectMapDialog.setContentView(myView);
            ll_baidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Route from the latest fix to the highlighted marker, with the fix's city
                    // given as the region.
                    openBaidumap2(nowLocation.getCity(),String.valueOf(nowLatLng.latitude),String.valueOf(nowLatLng.longitude),String.valueOf(currentMarker.getPosition().latitude),String.valueOf(currentMarker.getPosition().longitude));

                }
            });
            ll_google.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isInstallByread("com.google.android.apps.maps"))
                    {
                        openGoogleNavi();
                    } else {
                        Toast.makeText(mapActivity, "您还未安装谷歌地图", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        selectMapDialog.show();
    }


    /**
     * Parses the intent URI from getBaiduMapUri with flags 0 and starts it; any exception is only
     * printed.
     */
    private void openBaiduMap(String region, double sLat, double sLon, String sName, double dLat, double dLon, String dName) {
        try {
            Intent intent = Intent.parseUri(getBaiduMapUri(String.valueOf(sLat), String.valueOf(sLon), sName, String.valueOf(dLat), String.valueOf(dLon), dName, region, ""),
                    0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the positional placeholders %1$s to %8$s in order, inserting the values as given
     * without encoding. Example: slat "30.5" and slon "114.3" give origin=latlng:30.5,114.3.
     */
    public static String getBaiduMapUri(String slat, String slon, String sname,
                                        String dlat, String dlon, String dname,
                                        String city, String info) {
        String stringUri = "intent://map/direction?origin=latlng:%1$s,%2$s|name:%3$s&" +
                "destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&" +
                "region=%7$s&src=%8$s#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
        return String.format(stringUri, slat, slon, sname, dlat, dlon, dname, city, info);
    }

    /**
     * Builds a baidumap driving-route URI by plain string concatenation. If no activity handles
     * it, the ActivityNotFoundException is caught and a toast is shown.
     */
    private void openBaidumap2(String city,String lat,String lng,String lat2,String lng2){
        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map/direction?region="+city+"&origin="+lat+","+lng+"&destination="+lat2+","+lng2+"&mode=driving"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mapActivity, "您还未安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reopens the card for the highlighted marker, using its 1-based title, and does nothing when
     * no marker is highlighted.
     */
    public void showPopWindow() {
        if (currentMarker!=null)
        {
            int position= Integer.parseInt(currentMarker.getTitle());
            showEditDialog(position - 1);
        }

    }
}
