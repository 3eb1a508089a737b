/*
 * Hosts a map page and a list page in a two-page pager and a drop-down filter popup shared by
 * both. Intent extras pick the starting page: type 0 puts the map first, and any other type puts
 * the list first. Most later index checks depend on that order through mapFirst. The popup is
 * built once, early in initUIData, so its radio groups and tag cloud exist before any click. It
 * then holds the current filter in the public fields raidus, star and list_condition. Dismissing
 * the popup restores the filter icon and calls startListData on the map fragment.
 */
package com.dorlavex.smallbug;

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

public class MapActivtiy extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_search)
    LinearLayout LayoutSearch;
    @BindView(R.id.iv_list_or_map)
    ImageView ivListOrMap;
    @BindView(R.id.iv_select_type)
    ImageView ivSelectType;
    /**
     * Values for currentType; they name which page is showing, not pager positions, since the map
     * sits at position 0 or 1 depending on mapFirst.
     */
    private final int MAP = 0;
    private final int LIST = 1;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    /**
     * Always overwritten in initUIData; it must stay in step with the ivListOrMap icon, which
     * shows the page the button will switch to.
     */
    private int currentType = LIST;

    private FixedSpeedScroller mScroller;

    private PopupWindow popupWindow;

    private boolean popupWindowDataInit = false;
    private TextView tv_select2_keyName;

    RadioButton radio0_5;
    RadioButton radio1;
    RadioButton radio2;
    RadioButton radio5;
    RadioButton radio8;
    RadioButton radio10;
    RadioButton radio20;
    RadioButton radioScore1;
    RadioButton radioScore2;
    RadioButton radioScore3;
    RadioButton radioScore4;
    RadioButton radioScore5;
    RadioGroup radioDis;
    RadioGroup radioScore;


    LinearLayout layoutDis;
    LinearLayout layoutScore;
    TextView tvDis;
    private LinearLayout layoutDisHead;
    private LinearLayout layoutScoreHead;
    TextView tvScore;

    LinearLayout layoutSelectStye2;
    private LinearLayout layoutSelectStye2Head;
    TextView tvStyle2;
    private View tagViewLine;
    LinearLayout layoutSelectStye2Continer;
    private TagCloudLinkView tagView;
    /**
     * Search radius in kilometres kept as text, for example "0.5" for the 500m option; it changes
     * only through getDistance.
     */
    public String raidus = "2";
    /**
     * Comma-separated ids of the selected feature tags, for example "3,7"; empty when none are
     * selected.
     */
    public String list_condition = "";
    /**
     * Minimum star rating from the score group; -1 stands for the "all" choice.
     */
    public int star = -1;
    public String cityId;
    /**
     * Category from the IntentKey.MapKey extra, defaulting to 0; it picks the page order and
     * whether feature tags are loaded.
     */
    public int type;
    public String cityLat;
    public String cityLng;
    /**
     * When true, cityLat and cityLng are read from the intent; when false they stay null.
     */
    public boolean useCityLatlng;


    public BaiduMapsFragment baiduMapsFragment;
    public ListFragment listFragment;
    /**
     * 12dp converted to pixels once with the application context; it is used as tag-cloud padding
     * while tags are shown.
     */
    private int dp12 = ScreenUtil.dip2px(BaseApp.getsInstance(), 12);
    /**
     * True puts the map at pager position 0 and the list at 1; false swaps them, so every position
     * check below branches on this flag.
     */
    public boolean mapFirst = false;


    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);

    }

    @Override
    protected void initUIData() {
        // These extras must be read before showSelectPopupWindow runs, because building the popup
        // calls getConditionData, which sends cityId and type.
        cityId = getIntent().getStringExtra("cityId");
        type = getIntent().getIntExtra(IntentKey.MapKey, 0);
        if (type == 0) {
            mapFirst = true;
        } else {
            mapFirst = false;
        }
        useCityLatlng = getIntent().getBooleanExtra("useCityLatlng", false);
        if (useCityLatlng) {
            cityLat = getIntent().getStringExtra("cityLat");
            cityLng = getIntent().getStringExtra("cityLng");
        }
        // Passing false builds the popup and starts loading tag data without showing anything.
        showSelectPopupWindow(false);

        // The list order follows mapFirst, so the map fragment is at index 0 or 1; the adapter
        // serves fragments straight from this list.
        final List<Fragment> fragments = new ArrayList<>();
        baiduMapsFragment = new BaiduMapsFragment();
        listFragment = new ListFragment();
        if (mapFirst) {
            fragments.add(baiduMapsFragment);
            fragments.add(listFragment);
            ivListOrMap.setImageResource(R.mipmap.icon_list);
            currentType = MAP;
        } else {
            fragments.add(listFragment);
            fragments.add(baiduMapsFragment);
            ivListOrMap.setImageResource(R.mipmap.icon_map);
            currentType = LIST;
        }

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // An empty body overrides the parent's behaviour, so the pager never detaches a
            // fragment that leaves its window.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        };
        viewPager.setPagerEnabled(false);
        // A limit of 2 with only two pages keeps both fragments created and attached at all times.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        try {
            // Reflection swaps the pager's private scroller so programmatic page changes run for
            // 500 ms with an accelerating curve. If the field cannot be found or set, the stack
            // trace is printed and the pager keeps its default scroller.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller =
                    new FixedSpeedScroller(viewPager.getContext(),
                            new AccelerateInterpolator());
            mScroller.setmDuration(500);
            mField.set(viewPager, mScroller);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The transformer gets the screen width in pixels, which it uses to lay out the page-turn
        // effect.
        viewPager.setPageTransformer(true, new StereoPagerTransformer(ScreenUtil.getScreenWidth(this)));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Zero offset in both pixels and fraction means the pager has settled exactly on a
                // page. endAnim is called only when that page is the map, at position 0 if
                // mapFirst and 1 otherwise.
                if (positionOffsetPixels == 0 && positionOffset == 0) {
                    if (mapFirst) {
                        if (position == 0) {
                            baiduMapsFragment.endAnim();
                        }
                    } else {
                        if (position == 1) {
                            baiduMapsFragment.endAnim();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // When the map page becomes the selected one, the map fragment is asked to show
                // its pop window; selecting the list page does nothing here.
                if (mapFirst) {
                    if (position == 0) {
                        baiduMapsFragment.showPopWindow();
                    }
                } else {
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
                // Reads the map fragment's nowLatLng and nowLocation directly, so both must be set
                // before the search bar is tapped.
                intent.putExtra("lat", String.valueOf(baiduMapsFragment.nowLatLng.latitude));
                intent.putExtra("lng", String.valueOf(baiduMapsFragment.nowLatLng.longitude));
                intent.putExtra("currentCity", String.valueOf(baiduMapsFragment.nowLocation.getCity()));
                intent.putExtra("useCityLatlng", useCityLatlng);
                startActivity(intent);
                break;
            case R.id.iv_select_type:
                // The button toggles the popup. Dismissing it leaves the icon change to the
                // dismiss listener, while opening it sets the close icon here.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showSelectPopupWindow(true);
                    ivSelectType.setImageResource(R.mipmap.icon_select_close);
                }
                break;
            case R.id.iv_list_or_map:
                // From the map, the switch is handed to baiduMapsFragment.startAnim and the pager
                // is not moved here. From the list, the pager jumps to the map's position, 0 or 1
                // depending on mapFirst. Each branch flips the icon and currentType together.
                if (mapFirst) {
                    if (currentType == MAP) {
                        baiduMapsFragment.startAnim();
                        ivListOrMap.setImageResource(R.mipmap.icon_map);
                        currentType = LIST;
                    } else if (currentType == LIST) {
                        viewPager.setCurrentItem(0);
                        ivListOrMap.setImageResource(R.mipmap.icon_list);
                        currentType = MAP;
                    }
                } else {
                    if (currentType == MAP) {
                        baiduMapsFragment.startAnim();
                        ivListOrMap.setImageResource(R.mipmap.icon_map);
                        currentType = LIST;
                    } else if (currentType == LIST) {
                        viewPager.setCurrentItem(1);
                        ivListOrMap.setImageResource(R.mipmap.icon_list);
                        currentType = MAP;
                    }
                }
                break;
        }
    }

    /**
     * Builds the popup only on the first call and reuses it afterwards; show decides whether it is
     * also dropped below layoutHead.
     */
    private void showSelectPopupWindow(boolean show) {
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
            // Labels the feature section with the name Utils gives for the current type.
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

            // The final true makes the popup focusable, so it takes touch and key input while
            // open.
            popupWindow = new PopupWindow(myView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    // 7.0及以上版本需手动设置高度，使弹窗铺满锚点以下的区域
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Rect visibleFrame = new Rect();
                        anchor.getGlobalVisibleRect(visibleFrame);
                        // The height is the screen height minus the anchor's bottom edge on
                        // screen. For example, 1920 px minus a bottom at 300 px gives 1620 px, so
                        // the popup fills everything below the header.
                        int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                        setHeight(height);
                    }
                    super.showAsDropDown(anchor);
                }
            };
            // A transparent background drawable is set so the popup has a background but draws no
            // colour of its own.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The activity itself handles taps on the three section headers in onClick, which
            // works them as an accordion.
            layoutDisHead.setOnClickListener(this);
            layoutSelectStye2Head.setOnClickListener(this);
            layoutScoreHead.setOnClickListener(this);

            popupWindow.setContentView(myView);
            popupWindow.setOutsideTouchable(false);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, including the one in onDestroy, and hands the
                    // current filter state to the map fragment through startListData.
                    ivSelectType.setImageResource(R.mipmap.icon_map_select);
                    baiduMapsFragment.startListData();
                }
            });
            // Listeners are attached before the tag data arrives, so changes made to the radio
            // groups update raidus and star at once.
            setRadioOnclick();
            getConditionData();

        }
        if (show) {
            popupWindow.showAsDropDown(layoutHead);
        }

    }

    /**
     * Page effect that turns a page about a vertical edge: position -0.5 turns by -45 degrees
     * about its right edge, and position 0.5 turns by 45 degrees about its left edge. Pages beyond
     * one page away are left untouched.
     */
    public void raised3D(View view, float position) {
        if (position < -1 || position > 1) {
            return;
        }
        view.setPivotX(position < 0 ? view.getWidth() : 0);
        view.setRotationY(90 * position);
    }

    /**
     * 缩放的效果
     */
    public void imitateQQ(View view, float position) {
        if (position < -1 || position > 1) {
        } else {
            // Scale is 1 - |position| with a floor of 0.5. Position 0.2 gives 0.8, while position
            // 0.7 would give 0.3, so it is clamped to 0.5.
            view.setPivotX(position > 0 ? 0 : view.getWidth() / 2);
            view.setScaleX(1 - Math.abs(position) < 0.5 ? 0.5f : 1 - Math.abs(position));
            view.setScaleY(1 - Math.abs(position) < 0.5 ? 0.5f : 1 - Math.abs(position));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Calls the base handler first, then opens at most one filter section at a time.
        super.onClick(v);
        switch (v.getId()) {
            // Hides the other two sections, then toggles the distance group. A group that is
            // INVISIBLE rather than GONE is left as it is by both checks.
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
            // The tag cloud and its divider line change together, and the other two groups are
            // then closed.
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
        // Dismissing here also runs the dismiss listener, which calls into the map fragment.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void getConditionData() {
        // 仅类型1、3、4加载特色筛选条件并显示出来
        if (type == 1 || type == 3 || type == 4) {
            layoutSelectStye2Head.setVisibility(View.VISIBLE);
            tagViewLine.setVisibility(View.VISIBLE);
            tagView.setPadding(dp12, dp12, dp12, dp12);
            // The request shows a progress indicator, and both callbacks hide it before doing
            // anything else.
            final NetReqModleNew<BaseResponse> netReqModleNew = new NetReqModleNew(this);
            netReqModleNew.showProgress();
            Map<String, Object> map = new HashMap<>();
            map.put("app", "list_condition");
            map.put("city_id", cityId);
            map.put("type", type);
            // Posts the condition query to Constants.LIST with request id 100, sending the city id
            // and the category type.
            netReqModleNew.postHttp(Constants.LIST, 100, this, map, new OnHttpCallBack<BaseResponse>() {
                @Override
                public void onSuccessful(int id, BaseResponse response) {
                    netReqModleNew.hindProgress();
                    // A response code of 0 is handled as a failure and its message is shown. Any
                    // other code is parsed as a JSON array of condition beans.
                    if (response.getCode() == 0) {
                        UIHelper.ToastMessage(MapActivtiy.this, response.getMessage());
                    } else {
                        List<MapConditionBean> conditionBeans =
                                JSONArray.parseArray(response.getData(), MapConditionBean.class);
                        List<Tag> tags = new ArrayList<>();
                        for (MapConditionBean i : conditionBeans) {
                            Tag tag = new Tag();
                            tag.setSelect(false);
                            // Every tag starts unselected and takes the bean's string id parsed as
                            // an int. A non-numeric id throws NumberFormatException out of the
                            // callback.
                            tag.setId(Integer.parseInt(i.getId()));
                            tag.setText(i.getName());
                            tag.setNum(i.getNum());
                            tags.add(tag);
                        }
                        // Tapping a tag flips its selection, redraws the cloud and rebuilds
                        // list_condition and the summary text through setSelect2.
                        tagView.setOnTagSelectListener(new TagCloudLinkView.OnTagSelectListener() {
                            @Override
                            public void onTagSelected(Tag tag, int position) {
                                tag.setSelect(!tag.isSelect());
                                tagView.drawTags();
                                setSelect2();
                            }
                        });
                        tagView.setTags(tags);
                        tagView.drawTags();

                    }
                }

                @Override
                public void onFaild(int id, BaseResponse response, String err) {
                    netReqModleNew.hindProgress();
                    UIHelper.ToastMessage(MapActivtiy.this, err);
                }
            });
        } else {
            // Types without feature tags hide the section, clear the old tags and drop the
            // padding, so the empty cloud takes no space.
            layoutSelectStye2Head.setVisibility(View.GONE);
            tagViewLine.setVisibility(View.GONE);
            tagView.removeAllViews();
            tagView.setPadding(0, 0, 0, 0);
        }

    }

    public void getStar() {
        // Maps the checked score button to a star count. An id that matches no case, such as -1
        // when nothing is checked, keeps the previous star value and still refreshes the label.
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
            // For example, star 4 shows as "4星".
            tvScore.setText(star + "星");
        }
    }

    public void getDistance() {
        // Each option sets the radius string and its label together; an unmatched id changes
        // neither.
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
     * Joins the texts and ids of the selected tags in tag order and trims the trailing comma. For
     * example, selected tags 3 "A" and 7 "B" give the label "A,B" and list_condition "3,7". With
     * nothing selected, both stay empty.
     */
    private void setSelect2() {
        String selectedNames = "";
        list_condition = "";
        for (Tag i : tagView.getTags()) {
            if (i.isSelect()) {
                selectedNames += i.getText() + ",";
                list_condition += i.getId() + ",";
            }
        }
        if (!TextUtils.isEmpty(selectedNames)) {
            selectedNames = selectedNames.substring(0, selectedNames.length() - 1);
        }
        if (!TextUtils.isEmpty(list_condition)) {
            list_condition = list_condition.substring(0, list_condition.length() - 1);
        }
        tvStyle2.setText(selectedNames);

    }

    private void setRadioOnclick() {
        // Each change in the distance or score group is applied straight away to raidus or star
        // and its label.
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
     * Clears the tag filter and its label and reloads the tags for the current type, so type must
     * be set before this is called.
     */
    public void changeShelect() {
        list_condition = "";
        tv_select2_keyName.setText(Utils.getStyleName(type));
        tvStyle2.setText("");
        getConditionData();
    }
}
