/*
 * Hosts a map page and a list page in a pager that cannot be swiped, plus a drop-down filter popup
 * for distance, star score and, for some types, condition tags. Intent extras set the city, the
 * type and optional city coordinates, and type 0 puts the map page first. initUIData builds the
 * popup without showing it, then creates both fragments and orders the pages by mapFirst; the
 * click handler and page listener use that order to find the map page. Filter choices are written
 * into the public fields raidus, star and list_condition, and each dismissal of the popup calls
 * baiduMapsFragment.startListDataForSelect().
 */
package com.dorlavex.smallbug.mapActivtiy2;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.brisavio.common.NetService.BaseResponse;
import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.NetService.OnHttpCallBack;
import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.base.BaseApp;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.IntentKey;
import com.brisavio.common.baseUtils.UIHelper;
import com.brisavio.common.baseUtils.Utils;
import com.brisavio.common.baseUtils.csustomdialog.dialogview.util.ScreenUtil;
import com.brisavio.common.widgt.NoScrollViewPager;
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.SearchActivity;
import com.dorlavex.smallbug.bean.MapConditionBean;
import com.dorlavex.smallbug.bigbaoView.Tagview.Tag;
import com.dorlavex.smallbug.bigbaoView.Tagview.TagCloudLinkView;
import com.dorlavex.smallbug.bigbaoView.viewpager.FixedSpeedScroller;
import com.dorlavex.smallbug.bigbaoView.viewpager.transform.effect.StereoPagerTransformer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapActivtiy2 extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_search)
    LinearLayout LayoutSearch;
    @BindView(R.id.iv_select_type)
    ImageView ivSelectType;
    @BindView(R.id.iv_list_or_map)
    ImageView ivListOrMap;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    /**
     * These popup views are found in the inflated dialog_select layout, not bound by ButterKnife,
     * so they stay null until showSelectPopupWindow runs for the first time.
     */
    LinearLayout layoutDis;
    RadioGroup radioDis;
    RadioButton radio0_5;
    RadioButton radio1;
    RadioButton radio2;
    RadioButton radio5;
    RadioButton radio8;
    RadioButton radio10;
    RadioButton radio20;
    TextView tvDis;

    private LinearLayout layoutDisHead;
    private LinearLayout layoutSelectStye2Head;
    private LinearLayout layoutScoreHead;
    TextView tvScore;
    RadioGroup radioScore;

    private TextView tv_select2_keyName;
    LinearLayout layoutSelectStye2Continer;
    TextView tvStyle2;
    private FixedSpeedScroller mScroller;
    LinearLayout layoutSelectStye2;
    private TagCloudLinkView tagView;
    private View tagViewLine;

    LinearLayout layoutScore;
    RadioButton radioScore1;
    RadioButton radioScore2;
    RadioButton radioScore3;
    RadioButton radioScore4;
    RadioButton radioScore5;
    /**
     * Public so other classes can reach the fragments; both are created in initUIData, and the
     * search click and the popup dismiss listener dereference them.
     */
    public BaiduMapsFragment2 baiduMapsFragment;
    public ListFragment2 listFragment;

    /**
     * currentType holds MAP or LIST for the mode being shown; ivListOrMap shows the icon of the
     * other mode, so the two are always changed together.
     */
    private final int MAP = 0;
    private final int LIST = 1;
    private int currentType = LIST;
    private boolean popupWindowDataInit = false;
    private PopupWindow popupWindow;
    public String cityId;
    public int type;
    /**
     * Radius as a km string; the default "2" matches the radio_2 choice labelled "2km" in
     * getDistance.
     */
    public String raidus = "2";
    /**
     * Comma-joined ids of the selected tags, built by setSelect2; an empty string means no tag is
     * selected.
     */
    public String list_condition = "";
    /**
     * Star filter: -1 stands for all scores, otherwise 1 to 5 as set by getStar.
     */
    public int star = -1;
    public String cityLat;
    public String cityLng;
    public boolean useCityLatlng;
    /**
     * 12dp converted to pixels once, from the application context, and used as tagView padding
     * when tags are shown.
     */
    private int dp12 = ScreenUtil.dip2px(BaseApp.getsInstance(), 12);
    /**
     * True when the map is page 0; false puts the list at page 0 and the map at page 1.
     */
    public boolean mapFirst = false;


    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
    }

    @Override
    protected void initUIData() {
        cityId = getIntent().getStringExtra("cityId");
        // An absent extra gives type 0, which selects map-first mode and hides the filter icon.
        type = getIntent().getIntExtra(IntentKey.MapKey, 0);

        if (type == 0) {
            mapFirst = true;
            ivSelectType.setVisibility(View.GONE);
        } else {
            mapFirst = false;
            ivSelectType.setVisibility(View.VISIBLE);
        }

        useCityLatlng = getIntent().getBooleanExtra("useCityLatlng", false);
        // The coordinate extras are read only when the flag is set; otherwise cityLat and cityLng
        // stay null.
        if (useCityLatlng) {
            cityLat = getIntent().getStringExtra("cityLat");
            cityLng = getIntent().getStringExtra("cityLng");
        }

        // Builds the popup and starts the condition request now but does not show it, so the tag
        // data can load before the user first opens the filter.
        showSelectPopupWindow(false);

        List<Fragment> fragments = new ArrayList<>();
        baiduMapsFragment = new BaiduMapsFragment2();
        listFragment = new ListFragment2();

        // Page order decides the map page index (0 when mapFirst, else 1); onPageScrolled,
        // onPageSelected and the list/map click all test that same index.
        if (mapFirst){
            fragments.add(baiduMapsFragment);
            fragments.add(listFragment);

            // The icon names the mode that a tap will switch to, so the map-first start shows the
            // list icon.
            ivListOrMap.setImageResource(R.mipmap.icon_list);
            currentType = MAP;
        }else {
            fragments.add(listFragment);
            fragments.add(baiduMapsFragment);

            ivListOrMap.setImageResource(R.mipmap.icon_map);
            currentType = LIST;
        }

        FragmentPagerAdapter adapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) { }
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };


        // Swiping is off, so the page changes only through setCurrentItem calls in onViewClicked.
        viewPager.setPagerEnabled(false);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        // swap in a scroller with a fixed duration for page switching
        try{
            // Replaces ViewPager's private mScroller by reflection so page changes use a fixed
            // duration; if any step throws, the trace is printed and the default scroller stays.
            Field mField=ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            // Each programmatic page change takes 500 ms with an accelerating curve.
            mScroller.setmDuration(500);
            mField.set(viewPager,mScroller);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The transformer is given the screen width in pixels.
        viewPager.setPageTransformer(true, new StereoPagerTransformer(ScreenUtil.getScreenWidth(this)));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Both offsets at zero mean the pager has settled on a page. On the map page
                // (index 0 if mapFirst, else 1) the map animation is ended and the filter icon
                // hidden; on the list page the icon is shown.
                if (positionOffsetPixels == 0 && positionOffset == 0) {
                    if (mapFirst) {
                        if (position == 0) {
                            baiduMapsFragment.endAnim();
                            ivSelectType.setVisibility(View.GONE);
                        }else {
                            ivSelectType.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if (position == 1) {
                            baiduMapsFragment.endAnim();
                            ivSelectType.setVisibility(View.GONE);
                        }else {
                            ivSelectType.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mapFirst){
                    if (position == 0) {
                        baiduMapsFragment.showPopWindow();
                    }
                }else {
                    if (position == 1) {
                        baiduMapsFragment.showPopWindow();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.iv_left, R.id.layout_search, R.id.iv_select_type, R.id.iv_list_or_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.layout_search:
                Intent intent = new Intent(this, SearchActivity.class);
                // Search is seeded with the map fragment's current position and city, all sent as
                // strings, plus the coordinate flag.
                intent.putExtra("lat", String.valueOf(baiduMapsFragment.nowLatLng.latitude));
                intent.putExtra("lng", String.valueOf(baiduMapsFragment.nowLatLng.longitude));
                intent.putExtra("currentCity", String.valueOf(baiduMapsFragment.nowLocation.getCity()));
                intent.putExtra("useCityLatlng", useCityLatlng);
                startActivity(intent);
                break;
            case R.id.iv_select_type:
                // Toggles the filter: a second tap dismisses, and the dismiss listener then
                // restores the icon and reloads data; otherwise the popup is shown and the icon
                // switches to the close image.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showSelectPopupWindow(true);
                    ivSelectType.setImageResource(R.mipmap.icon_select_close);
                }

                break;
            case R.id.iv_list_or_map:
                // From MAP this calls startAnim and marks LIST without changing the page itself.
                // From LIST it moves to the map index and calls startListData. Example: mapFirst
                // false and the start state LIST, a tap calls setCurrentItem(1), shows the list
                // icon and sets MAP.
                if (mapFirst){
                    if (currentType == MAP) {
                        baiduMapsFragment.startAnim();
                        ivListOrMap.setImageResource(R.mipmap.icon_map);
                        currentType = LIST;
                    } else if (currentType == LIST) {
                        viewPager.setCurrentItem(0);
                        ivListOrMap.setImageResource(R.mipmap.icon_list);
                        currentType = MAP;

                        baiduMapsFragment.startListData();
                    }
                }else {
                    if (currentType == MAP) {
                        baiduMapsFragment.startAnim();
                        ivListOrMap.setImageResource(R.mipmap.icon_map);
                        currentType = LIST;
                    } else if (currentType == LIST) {
                        viewPager.setCurrentItem(1);
                        ivListOrMap.setImageResource(R.mipmap.icon_list);
                        currentType = MAP;

                        baiduMapsFragment.startListData();
                    }
                }

                break;
        }
    }

    /**
     * Builds the popup only on the first call; later calls reuse it, and isShow decides whether it
     * is shown below layoutHead.
     */
    private void showSelectPopupWindow(boolean isShow) {
        if (popupWindow == null) {
            View myView = getLayoutInflater().inflate(R.layout.dialog_select, null);
            radio0_5 = (RadioButton) myView.findViewById(R.id.radio_0_5);
            radio1 = (RadioButton) myView.findViewById(R.id.radio_1);
            radio2 = (RadioButton) myView.findViewById(R.id.radio_2);
            radio5 = (RadioButton) myView.findViewById(R.id.radio_5);
            radio8 = (RadioButton) myView.findViewById(R.id.radio_8);
            radio10 = (RadioButton) myView.findViewById(R.id.radio_10);
            radio20 = (RadioButton) myView.findViewById(R.id.radio_20);
            tvDis = (TextView) myView.findViewById(R.id.tv_dis);
            layoutDis = (LinearLayout) myView.findViewById(R.id.layout_dis);
            layoutDisHead = (LinearLayout) myView.findViewById(R.id.layout_dis_head);
            radioDis = (RadioGroup) myView.findViewById(R.id.radio_dis);
            layoutSelectStye2 = (LinearLayout) myView.findViewById(R.id.layout_select_stye2);
            layoutSelectStye2Head = (LinearLayout) myView.findViewById(R.id.layout_select_stye2_head);
            tvStyle2 = (TextView) myView.findViewById(R.id.tv_style2);
            tv_select2_keyName = (TextView) myView.findViewById(R.id.tv_select2_keyName);
            // The key label comes from Utils.getStyleName for the current type; changeShelect sets
            // it again when the type changes.
            tv_select2_keyName.setText(Utils.getStyleName(type));
            layoutSelectStye2Continer = (LinearLayout) myView.findViewById(R.id.layout_select_stye2_continer);
            tagView = (TagCloudLinkView) myView.findViewById(R.id.tagView);
            tagViewLine = myView.findViewById(R.id.tagViewLine);
            layoutScore = (LinearLayout) myView.findViewById(R.id.layout_score);
            layoutScoreHead = (LinearLayout) myView.findViewById(R.id.layout_score_head);
            tvScore = (TextView) myView.findViewById(R.id.tv_score);
            radioScore = (RadioGroup) myView.findViewById(R.id.radio_score);
            radioScore1 = (RadioButton) myView.findViewById(R.id.radio_score_1);
            radioScore2 = (RadioButton) myView.findViewById(R.id.radio_score_2);
            radioScore3 = (RadioButton) myView.findViewById(R.id.radio_score_3);
            radioScore4 = (RadioButton) myView.findViewById(R.id.radio_score_4);
            radioScore5 = (RadioButton) myView.findViewById(R.id.radio_score_5);

            // Full width, height wrapped to content, and focusable (fourth argument) so the popup
            // takes input while shown.
            popupWindow = new PopupWindow(myView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    // on API 24+ limit the height to the space below the anchor
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        setHeight(h);
                    }
                    super.showAsDropDown(anchor);
                }
            };

            // A background drawable is set, here transparent, so the window draws no visible
            // backdrop of its own.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The three section headers route to this activity's onClick, which handles them as an
            // accordion.
            layoutDisHead.setOnClickListener(this);
            layoutSelectStye2Head.setOnClickListener(this);
            layoutScoreHead.setOnClickListener(this);

            popupWindow.setContentView(myView);
            popupWindow.setOutsideTouchable(false);
            // Every dismissal, whether from the icon tap or otherwise, restores the select icon
            // and asks the map fragment to reload with the current filter fields.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivSelectType.setImageResource(R.mipmap.icon_map_select);
                    baiduMapsFragment.startListDataForSelect();

                }
            });
            // Radio listeners are attached before the condition request so a choice made while it
            // is pending still updates the fields.
            setRadioOnclick();
            getConditionData();
        }

        if (isShow) {
            popupWindow.showAsDropDown(layoutHead);
        }

    }

    // 立起式的3D效果
    public void raised3D(View view, float position) {
        // Pages more than one width off-screen are left unchanged. The left page pivots on its
        // right edge and the right page on its left edge; position -0.5 gives rotationY -45.
        if (position < -1 || position > 1) {
            return;
        }

        view.setPivotX(position < 0 ? view.getWidth() : 0);
        view.setRotationY(90 * position);
    }

    // 模拟手机QQ特效（ScaleXY）
    public void imitateQQ(View view, float position) {
        // Scale is 1 - |position|, clamped at 0.5: position 0.3 gives 0.7, position 0.8 gives 0.2
        // which becomes 0.5. The left page pivots at its centre, the right page at its left edge.
        if (position < -1 || position > 1) {
            return;
        }

        view.setPivotX(position > 0 ? 0 : view.getWidth() / 2);
        view.setScaleX(1 - Math.abs(position) < 0.5 ? 0.5F : 1 - Math.abs(position));
        view.setScaleY(1 - Math.abs(position) < 0.5 ? 0.5F : 1 - Math.abs(position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_dis_head:
                tagView.setVisibility(View.GONE);
                tagViewLine.setVisibility(View.GONE);
                radioScore.setVisibility(View.GONE);

                if (radioDis.getVisibility() == View.VISIBLE) {
                    radioDis.setVisibility(View.GONE);
                } else if (radioDis.getVisibility() == View.GONE) {
                    radioDis.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_select_stye2_head:
                if (tagView.getVisibility() == View.VISIBLE) {
                    tagView.setVisibility(View.GONE);
                    tagViewLine.setVisibility(View.GONE);
                } else if (tagView.getVisibility() == View.GONE) {
                    tagView.setVisibility(View.VISIBLE);
                    tagViewLine.setVisibility(View.VISIBLE);
                }
                radioDis.setVisibility(View.GONE);
                radioScore.setVisibility(View.GONE);
                break;
            case R.id.layout_score_head:
                if (radioScore.getVisibility() == View.VISIBLE) {
                    radioScore.setVisibility(View.GONE);
                } else if (radioScore.getVisibility() == View.GONE) {
                    radioScore.setVisibility(View.VISIBLE);
                }
                radioDis.setVisibility(View.GONE);
                tagView.setVisibility(View.GONE);
                tagViewLine.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing when the activity is destroyed; the dismissal
        // also fires the dismiss listener.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void getConditionData() {
        // Only types 1, 3 and 4 have condition tags: their section is shown and the tags are
        // fetched; every other type hides the section and removes the tags.
        if (type == 1 || type == 3 || type == 4) {
            layoutSelectStye2Head.setVisibility(View.VISIBLE);
            tagViewLine.setVisibility(View.VISIBLE);
            tagView.setPadding(dp12, dp12, dp12, dp12);

            final NetReqModleNew netReqModleNew = new NetReqModleNew(this);
            netReqModleNew.showProgress();
            // The request carries the action name, the city id and the type; response handling
            // runs in the callback below.
            Map<String, Object> map = new HashMap<>();
            map.put("app", "list_condition");
            map.put("city_id", cityId);
            map.put("type", type);
            netReqModleNew.postHttp(Constants.LIST, 100, this, map, new OnHttpCallBack<BaseResponse>() {
                @Override
                public void onSuccessful(int id, BaseResponse response) {
                    netReqModleNew.hindProgress();
                    // A response code of 0 is handled as a failure and its message is toasted; any
                    // other code has its data parsed as a JSON array of MapConditionBean.
                    if (response.getCode() == 0) {
                        UIHelper.ToastMessage(MapActivtiy2.this, response.getMessage());
                    } else {
                        List<MapConditionBean> conditionBeans = JSONArray.parseArray(response.getData(), MapConditionBean.class);
                        List<Tag> tags = new ArrayList<>();
                        for (MapConditionBean i : conditionBeans) {
                            Tag tag = new Tag();
                            tag.setSelect(false);
                            // Tag ids are parsed with Integer.parseInt, so a non-numeric id throws
                            // NumberFormatException inside the callback.
                            tag.setId(Integer.parseInt(i.getId()));
                            tag.setText(i.getName());
                            tag.setNum(i.getNum());
                            tags.add(tag);
                        }

                        // A tap flips the tag's selection, redraws the cloud, then rebuilds the
                        // summary text and list_condition from all tags.
                        tagView.setOnTagSelectListener(new TagCloudLinkView.OnTagSelectListener() {
                            @Override
                            public void onTagSelected(Tag tag, int position) {
                                tag.setSelect(!tag.isSelect());
                                tagView.drawTags();
                                setSelect2();
                            }
                        });
                        // New tags replace the previous set, all unselected, and the cloud is
                        // drawn from them.
                        tagView.setTags(tags);
                        tagView.drawTags();
                    }
                }

                @Override
                public void onFaild(int id, BaseResponse response, String err) {
                    // On failure the progress is hidden and the error text is toasted; the tags
                    // already shown are kept.
                    netReqModleNew.hindProgress();
                    UIHelper.ToastMessage(MapActivtiy2.this, err);
                }
            });

        } else {
            layoutSelectStye2Head.setVisibility(View.GONE);
            tagViewLine.setVisibility(View.GONE);
            // Tags are removed and padding cleared so the hidden section takes no space.
            tagView.removeAllViews();
            tagView.setPadding(0, 0, 0, 0);
        }
    }

    public void getStar() {
        // Maps the checked score button to star; an id not listed leaves star unchanged. The label
        // is "全部" for -1 and otherwise the number with "星", for example "3星".
        switch (radioScore.getCheckedRadioButtonId()) {
            case R.id.radio_score_all:
                star = -1;
                break;
            case R.id.radio_score_5:
                star = 5;
                break;
            case R.id.radio_score_4:
                star = 4;
                break;
            case R.id.radio_score_3:
                star = 3;
                break;
            case R.id.radio_score_2:
                star = 2;
                break;
            case R.id.radio_score_1:
                star = 1;
                break;
        }

        if (star == -1) {
            tvScore.setText("全部");
        } else {
            tvScore.setText(star + "星");
        }

    }

    public void getDistance() {
        // Maps the checked distance button to a km string and a label, for example radio_0_5 gives
        // "0.5" with "500m"; an id not listed leaves both unchanged.
        switch (radioDis.getCheckedRadioButtonId()) {
            case R.id.radio_0_5:
                raidus = "0.5";
                tvDis.setText("500m");
                break;
            case R.id.radio_1:
                raidus = "1";
                tvDis.setText("1km");
                break;
            case R.id.radio_2:
                raidus = "2";
                tvDis.setText("2km");
                break;
            case R.id.radio_5:
                raidus = "5";
                tvDis.setText("5km");
                break;
            case R.id.radio_8:
                raidus = "8";
                tvDis.setText("8km");
                break;
            case R.id.radio_10:
                raidus = "10";
                tvDis.setText("10km");
                break;
            case R.id.radio_20:
                raidus = "20";
                tvDis.setText("20km");
                break;
        }
    }


    /**
     * Walks all tags in order and joins the selected ones. Example: "A" (id 3) and "B" (id 7)
     * selected give the text "A,B" and list_condition "3,7". The trailing comma is cut only when
     * something was added, so no selection leaves both strings empty.
     */
    private void setSelect2() {
        String str = "";
        list_condition = "";
        for (Tag i : tagView.getTags()) {
            if (i.isSelect()) {
                str += i.getText() + ",";
                list_condition += i.getId() + ",";
            }
        }
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(0, str.length() - 1);
        }

        if (!TextUtils.isEmpty(list_condition)) {
            list_condition = list_condition.substring(0, list_condition.length() - 1);
        }
        tvStyle2.setText(str);
    }

    private void setRadioOnclick() {
        // Each change of a radio group updates its filter field and label right away; the data
        // reload waits until the popup is dismissed.
        radioDis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getDistance();
            }
        });

        radioScore.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getStar();
            }
        });
    }

    /**
     * Resets the tag filter for the current type: list_condition and the summary are cleared, the
     * key label is set again and the tags are requested anew. It relies on the popup views built
     * in initUIData.
     */
    public void changeShelect() {
        list_condition = "";
        tv_select2_keyName.setText(Utils.getStyleName(type));
        tvStyle2.setText("");
        getConditionData();
    }
}
