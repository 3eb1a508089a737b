/*
 * Drives a RecyclerView that shows one detail header followed by user comments. Position 0 always
 * maps to the header type and every later position n maps to comment n-1, which is why the item
 * count is the comment count plus one. The header is filled from the detailBean held by the
 * hosting XXXDetail context and sets up a Baidu map marker, a dial action, a picture viewer and a
 * map picker dialog. Comment rows show avatar, rating, text and a grid of thumbnails. One BaiduMap
 * controller and the latest detailBean and latLng are adapter fields shared by every bind and read
 * later by click listeners.
 */
package com.dorlavex.smallbug.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.brisavio.common.baseUtils.IntentKey;
import com.brisavio.common.baseUtils.Utils;
import com.brisavio.common.baseUtils.csustomdialog.dialogview.util.ScreenUtil;
import com.brisavio.customView.RoundImageView;
import com.dorlavex.smallbug.CommonPictureActivity;
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.XXXDetail;
import com.dorlavex.smallbug.bean.DetailCommentBean;
import com.dorlavex.smallbug.bean.DetailTopBean;
import com.dorlavex.smallbug.main.MyApp;
import com.dorlavex.smallbug.mapForDetail.MapActivtiyForDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments are only ever appended through setData and kept in data; nothing in this adapter
 * removes them.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values, header 0 and comment 1, assigned in the constructor; both
     * onCreateViewHolder and onBindViewHolder compare against them.
     */
    private final int ITEM_HEAD,ITEM_COMMON;
    private final Context         mContext;
    /**
     * Controller taken from the first header holder's map view, then reused by every later bind
     * and by the map click listener.
     */
    private       BaiduMap        mBaiduMap;
    /**
     * Copied from the host at each header bind; the click listeners read this field when they
     * fire, so they see the latest bean rather than the one present when they were attached.
     */
    private       DetailTopBean   detailBean;
    /**
     * Destination point parsed at the last header bind that had both coordinates; it stays null
     * until then, which the map picker handlers check before routing.
     */
    private       LatLng          latLng;
    /**
     * Built on the first showSelectMapDialog call and reused afterwards.
     */
    private       Dialog          selectMapDialog;
    private       List<DetailCommentBean.CommentListBean> data;
    private final RecyclerView    recyclerView;

    /**
     * The comment list starts empty, so a new adapter reports a single item, the header.
     */
    public CommentAdapter(Context context, RecyclerView recyclerView) {
        ITEM_HEAD = 0;
        ITEM_COMMON = 1;
        data = new ArrayList<>();
        mContext = context;
        this.recyclerView = recyclerView;
    }



    @Override
    public int getItemViewType(int position) {
        // Example: with 3 comments, positions 0, 1, 2 and 3 give types 0, 1, 1 and 1.
        return position==0?ITEM_HEAD:ITEM_COMMON;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Header rows inflate item_xxxdetail_head; every other type gets the comment layout.
        if (viewType==ITEM_HEAD){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xxxdetail_head, parent, false);
            // Creating a header holder also runs initializeMap on its map view.
            holder = new CommontViewHeadHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bigbao_comment, parent, false);
            holder = new CommontViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position)==ITEM_HEAD){
            final CommontViewHeadHolder holder = (CommontViewHeadHolder) viewHolder;
            // Header content comes from the host activity, not from data; if the context is not an
            // XXXDetail or its detailBean is still null, the header views keep whatever they
            // already showed.
            if (mContext instanceof XXXDetail){
                XXXDetail detail = (XXXDetail) mContext;
                if (detail.detailBean!=null){
                    detailBean = detail.detailBean;
                    // A missing latitude or longitude hides the map; otherwise both strings are
                    // parsed as doubles, e.g. "31.2" and "121.5" place the marker at that point
                    // and zoom the map to level 17.
                    if (TextUtils.isEmpty(detailBean.getDetails_lat()) || TextUtils.isEmpty(detailBean.getDetails_lng())){
                        holder.mapView.setVisibility(View.GONE);
                    }else {
                        if (!TextUtils.isEmpty(detailBean.getDetails_lat())&&!TextUtils.isEmpty(detailBean.getDetails_lng())){
                            // Kept in the field so the map picker dialog can later route to this
                            // point.
                            latLng = new LatLng(Double.parseDouble(detailBean.getDetails_lat()),Double.parseDouble(detailBean.getDetails_lng()));
                            //准备 marker option 添加 marker 使用
                            MarkerOptions clickMakerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_red)).title("当前位置").position(latLng);
                            // mBaiduMap is set once by the first header holder's constructor.
                            // Each bind clears the earlier marker before adding this one.
                            mBaiduMap.clear();
                            mBaiduMap.addOverlay(clickMakerOption);
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng,17));
                        }
                    }
                    holder.imgNum.setText(detailBean.getImg_num()+"张");
                    holder.tvName.setText(detailBean.getName());
                    holder.tvComment.setText(detailBean.getNum());
                    // Distance text comes from Utils.changeDis, which receives the negation of the
                    // host's useCityLatlng flag together with the raw distance.
                    holder.tvDis.setText(Utils.changeDis(!detail.useCityLatlng,detailBean.getDistance()));
                    holder.tvCommentNum.setText(detailBean.getNum());
                    holder.tvHeadContent.setText(detailBean.getBlue());
                    holder.tvPrice.setText(detailBean.getRed());
                    // An empty star string is read as "0"; a non-numeric one makes parseFloat
                    // throw.
                    holder.ratingbar.setStar(Float.parseFloat(TextUtils.isEmpty(detailBean.getStar())?"0":detailBean.getStar()));
                    Glide.with(mContext).load(Utils.getImgUrl(detailBean.getImg())).into(holder.ivImg);
                    holder.tvContentTop.setText(detailBean.getAddress());
                    holder.tvContent.setText(detailBean.getInfo());
                    holder.tvPhone.setText(detailBean.getTel());
                    // Listeners are created again on every bind and replace the ones set before.
                    holder.tvContentTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSelectMapDialog();
                        }
                    });
                    holder.tvPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in instead of
                            // placing the call; FLAG_ACTIVITY_NEW_TASK lets the start work from a
                            // context that is not an Activity.
                            Intent phoneIntent = new Intent(
                                    Intent.ACTION_DIAL, Uri.parse("tel:"+detailBean.getTel()));
                            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(phoneIntent);
                        }
                    });

                    holder.ivImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each raw image path is turned into a full URL with Utils.getImgUrl,
                            // and the list goes to the picture viewer as a JSON string, starting
                            // at index 0.
                            List<String>          imgs      = detailBean.getImg_arr();
                            List<String>          relImgs   = new ArrayList<>();
                            for (String img : imgs) {
                                relImgs.add(Utils.getImgUrl(img));
                            }
                            CommonPictureActivity.start(mContext,0,JSONArray.toJSONString(relImgs));
                        }
                    });
                    // The type string decides which price and tag views show: "1" shows both,
                    // while "2" to "4" hide the price. "3" also replaces the tag text with the red
                    // value instead of the blue one. Any other value leaves visibility as it was.
                    switch (detailBean.getType()){
                        case "1":
                            holder.tvPrice.setVisibility(View.VISIBLE);
                            holder.tvHeadContent.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            holder.tvPrice.setVisibility(View.GONE);
                            holder.tvHeadContent.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            holder.tvPrice.setVisibility(View.GONE);
                            holder.tvHeadContent.setVisibility(View.VISIBLE);
                            holder.tvHeadContent.setText(detailBean.getRed());
                            break;
                        case "4":
                            holder.tvPrice.setVisibility(View.GONE);
                            holder.tvHeadContent.setVisibility(View.VISIBLE);
                            break;
                    }
                    // Tapping the cover view opens the detail map screen with the same extras as
                    // the map click listener in initializeMap; the type string must parse as an
                    // int there.
                    holder.mapCoverView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (detailBean!=null){
                                Intent mapIntent = new Intent(mContext, MapActivtiyForDetail.class);
                                mapIntent.putExtra("detailBean", detailBean);
                                mapIntent.putExtra("useCityLatlng", true);
                                mapIntent.putExtra("cityLat",detailBean.getDetails_lat());
                                mapIntent.putExtra("cityLng",detailBean.getDetails_lng());
                                mapIntent.putExtra("cityId",MyApp.cityId);
                                mapIntent.putExtra(IntentKey.MapKey, Integer.parseInt(detailBean.getType()));
                                mContext.startActivity(mapIntent);
                            }
                        }
                    });
                }
            }
        }else {
            // Comment rows are shifted by one for the header, so position 1 shows data.get(0).
            int index = position-1;
            CommontViewHolder holder = (CommontViewHolder) viewHolder;
            Glide.with(mContext).load(Utils.getImgUrl(data.get(index).getUser_img())).into(holder.ivHead);
            holder.ratingbar.setStar(Float.parseFloat(TextUtils.isEmpty(data.get(index).getStar())?"0":data.get(index).getStar()));
            holder.tvComment.setText(data.get(index).getComment());
            holder.tvName.setText(data.get(index).getUsername());
            setCommentImg(holder,data.get(index).getComment_img());
        }
    }



    @Override
    public int getItemCount() {
        // The extra slot is the header, which is counted even when there are no comments.
        return data.size()+1;
    }

    /**
     * Appends to the existing list instead of replacing it, and ignores null. No notify method is
     * called, so new rows appear only after the caller refreshes the RecyclerView.
     */
    public void setData(List<DetailCommentBean.CommentListBean> data) {
        if (data!=null){
            this.data.addAll(data);
        }
    }

    /**
     * Returns the live list, so changes made through it change what the adapter shows.
     */
    public List<DetailCommentBean.CommentListBean> getData() {
        return data;
    }

    /**
     * Declared as an inner, non-static class so its constructor can call the adapter's
     * initializeMap.
     */
    protected class CommontViewHeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.img_num)
        TextView imgNum;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ratingbar)
        RatingBar ratingbar;
        @BindView(R.id.tv_dis)
        TextView tvDis;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;
        @BindView(R.id.tv_head_content)
        TextView tvHeadContent;
        @BindView(R.id.iv_location)
        ImageView ivLocation;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.mapView)
        TextureMapView mapView;
        @BindView(R.id.tv_content_top)
        TextView tvContentTop;
        @BindView(R.id.mapCoverView)
        View mapCoverView;

        /**
         * ButterKnife.bind must run first because it is what sets mapView before initializeMap
         * reads it.
         */
        public CommontViewHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initializeMap(mapView);
        }
    }
    protected class CommontViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        RoundImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ratingbar)
        RatingBar ratingbar;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.layout_img_container)
        LinearLayout layoutImgContainer;

        public CommontViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lays out comment images in rows of four, each row a horizontal LinearLayout added to the
     * container. The row count is the ceiling of size/4: 9 images give 9/4 = 2, plus one for the
     * remainder, so 3 rows holding indices 0-3, 4-7 and 8.
     */
    private void setCommentImg(CommontViewHolder holder, final List<String> imgs){
        // Holders are recycled, so without this clear the thumbnails of an earlier comment would
        // remain.
        holder.layoutImgContainer.removeAllViews();
        int allNum = imgs.size();
        int perNum     = 4;
        int pageNum = allNum/perNum;
        if (allNum%perNum!=0){
            ++pageNum;
        }
        for (int i = 0; i < pageNum; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(0, ScreenUtil.dip2px(mContext, 3), 0, 0);

            // The last row stops at allNum instead of at the next multiple of four.
            int nextEndNum = (i+1)*perNum;
            if(nextEndNum>allNum){
                nextEndNum = allNum;
            }
            for (int j = i * perNum; j < nextEndNum; j++) {
                ImageView imageView = new ImageView(mContext);
                // Each thumbnail is 60dp square with a 3dp right margin and is center-cropped to
                // fill.
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(mContext, 60), ScreenUtil.dip2px(mContext, 60));
                imageParams.rightMargin = ScreenUtil.dip2px(mContext, 3);
                imageView.setLayoutParams(imageParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(Utils.getImgUrl(imgs.get(j))).into(imageView);
                // j is copied to a final local so the viewer opens at the tapped image's index
                // within the whole list, not within its row.
                final int finalJ=j;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> realImgs = new ArrayList<>();
                        for (String img : imgs) {
                            realImgs.add(Utils.getImgUrl(img));
                        }
                        CommonPictureActivity.start(mContext,finalJ,JSONArray.toJSONString(realImgs));
                    }
                });
                linearLayout.addView(imageView);
            }
            holder.layoutImgContainer.addView(linearLayout);
        }
    }

    private void initializeMap(TextureMapView mapView) {
        // Only the first call takes a controller; later header holders leave mBaiduMap pointing at
        // the first map view.
        if (mBaiduMap==null){
            //获取地图控制器
            mBaiduMap = mapView.getMap();
            //设置地图的模式
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            mBaiduMap.setMyLocationEnabled(false);
            // A map tap opens the detail map screen using the detailBean field as it is at tap
            // time; before any header bind that field is null and the tap does nothing.
            mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (detailBean!=null){
                        Intent mapIntent = new Intent(mContext, MapActivtiyForDetail.class);
                        mapIntent.putExtra("detailBean", detailBean);
                        mapIntent.putExtra("useCityLatlng", true);
                        mapIntent.putExtra("cityLat",detailBean.getDetails_lat());
                        mapIntent.putExtra("cityLng",detailBean.getDetails_lng());
                        mapIntent.putExtra("cityId", MyApp.cityId);
                        mapIntent.putExtra(IntentKey.MapKey, Integer.parseInt(detailBean.getType()));
                        mContext.startActivity(mapIntent);
                    }
                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    return false;
                }
            });
        }
    }

    private void showSelectMapDialog(){
        // The dialog and its two option listeners are built once; later calls only show it again.
        if (selectMapDialog==null){
            selectMapDialog = new Dialog(mContext, R.style.dialog_default_style);
            View myView = LayoutInflater.from(mContext).inflate(R.layout.dialog_map_select, null);
            LinearLayout ll_baidu = (LinearLayout) myView.findViewById(R.id.ll_baidu);
            LinearLayout ll_google = (LinearLayout) myView.findViewById(R.id.ll_google);
            selectMapDialog.setContentView(myView);
            ll_baidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This cast assumes the context is an XXXDetail. latLng is only set once the
                    // header has been bound with valid coordinates; without them there is no
                    // destination.
                    if (latLng == null) return;
                    XXXDetail xxxDetail = (XXXDetail) mContext;
                    openBaidumap2(MyApp.currentCity,xxxDetail.lat,xxxDetail.lng
                            ,String.valueOf(latLng.latitude),String.valueOf(latLng.longitude
                            ));
                }
            });
            ll_google.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (latLng == null) return;
                    // Google navigation runs only when its package is found on the device;
                    // otherwise a short toast is shown instead.
                    if (isInstallByread("com.google.android.apps.maps")){
                        openGoogleNavi();
                    }else {
                        Toast.makeText(mContext, "您还未安装谷歌地图", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        selectMapDialog.show();
    }

    /**
     * Builds the intent URI with the city as region and an empty src, then parses and starts it;
     * any failure, whether from parsing or from starting, is only printed.
     */
    private void openBaiduMap(String city,double slat,double slon,String sname,double dlat, double dlon,String dname) {
        try {
            Intent intent = Intent.parseUri(getBaiduMapUri(String.valueOf(slat), String.valueOf(slon), sname, String.valueOf(dlat), String.valueOf(dlon), dname, city, ""), 0);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度地图导航uri
     */
    public static String getBaiduMapUri(String originLat, String originLon, String originName, String desLat, String desLon, String destination, String region, String src) {
        // String.format fills %1$s to %8$s in order: origin latitude, longitude and name, then
        // destination latitude, longitude and name, then region and src.
        String uri = "intent://map/direction?" +
                "origin=latlng:%1$s,%2$s|name:%3$s" +   //起点纬度,起点经度,起点
                "&destination=latlng:%4$s,%5$s|name:%6$s" +   //终点纬度,终点经度,终点
                "&mode=driving" + //导航路线（driving 驾车 transit 公交 navigation 导航）
                "&region=%7$s" +    //区域 (非必选)
                "&src=%8$s#Intent;" +
                "scheme=bdapp;package=com" + //应用名称
                ".baidu.BaiduMap;end";

        return String.format(uri, originLat, originLon, originName, desLat, desLon, destination, region, src);
    }

    /**
     * The values are concatenated without URL encoding. When no app handles the baidumap scheme,
     * the failure is caught and only printed.
     */
    private void openBaidumap2 (String city,String lat,String lng,String lat2,String lng2) {
        Intent intent = new Intent();
        // The origin is the lat and lng passed in, the destination the second pair, each written
        // as "lat,lng".
        intent.setData(Uri.parse("baidumap://map/direction?region="+city+"&origin="+lat+","+lng+"&destination="+lat2+","+lng2+"&mode=driving"));
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depends on latLng being set; the Google option handler returns early when it is null.
     */
    private void openGoogleNavi() {

        // Create a Uri from an intent string. Use the result to create an Intent.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude);

        // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Make the Intent explicit by setting the Google Maps package
        mapIntent.setPackage("com.google.android.apps.maps");

        // Attempt to start an activity that can handle the Intent
        mContext.startActivity(mapIntent);
    }
    /**
     * Asks the package manager whether the package is installed.
     */
    private boolean isInstallByread(String packageName) {
        try {
            // Flags 0 request no extra package details; only NameNotFoundException counts as not
            // installed.
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
