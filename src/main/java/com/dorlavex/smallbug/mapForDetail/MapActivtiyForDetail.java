/*
 * Hosts a map page and a list page in a pager that cannot be swiped, so the header button is the
 * only way to move between them. It also owns the filter popup, whose choices are kept in the
 * public fields raidus, star and list_condition. Intent extras set the city, the type, optional
 * city coordinates and a detail bean before the pages are built. The popup is built once, early,
 * and has three sections: distance, style tags and star score. Only one section is open at a time.
 * Closing the popup asks the map fragment to reload, and style tags are fetched from the server
 * only for types 1, 3 and 4.
 */
package com.dorlavex.smallbug.mapForDetail;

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
import com.dorlavex.smallbug.bean.DetailTopBean;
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

public class MapActivtiyForDetail extends BaseActivity {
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
     * Both fragments are created in initUIData. The search button and the popup's dismiss listener
     * read baiduMapsFragment, so they depend on it already existing.
     */
    public BaiduMapsFragmentForDetail baiduMapsFragment;
    public ListFragmentForDetail listFragment;

    private final int MAP = 0;
    private final int LIST = 1;
    /**
     * Tracks which page the header button treats as showing. initUIData overwrites this starting
     * value to match the page order, and onViewClicked flips it on every tap.
     */
    private int currentType = LIST;

    private PopupWindow popupWindow;
    RadioGroup radioDis;
    RadioButton radio0_5, radio1, radio2, radio5, radio8, radio10, radio20;
    TextView tvDis;
    LinearLayout layoutDis;
    /**
     * Set in initUIData so that page changes take 500 ms. It stays null if the reflective swap
     * fails.
     */
    private FixedSpeedScroller mScroller = null;
    private boolean popupWindowDataInit = false;

    public String cityId;
    public DetailTopBean detailBean;
    public String cityLat;
    public String cityLng;
    public boolean useCityLatlng;
    private LinearLayout layoutDisHead;
    private LinearLayout layoutSelectStye2Head;
    private LinearLayout layoutScoreHead;
    LinearLayout layoutSelectStye2;
    TextView tvStyle2;
    private TextView tv_select2_keyName;
    RadioGroup radioScore;
    LinearLayout layoutScore;
    TextView tvScore;
    private TagCloudLinkView tagView;
    private View tagViewLine;
    LinearLayout layoutSelectStye2Continer;
    RadioButton radioScore5, radioScore4, radioScore3, radioScore2, radioScore1;
    /**
     * Search radius in kilometres, kept as text with a default of 2. getDistance rewrites it from
     * the distance radio group, e.g. radio_0_5 gives "0.5".
     */
    public String raidus = "2";
    /**
     * Rebuilt by setSelect2 from the ids of the selected tags, e.g. "3,7", and cleared by
     * changeShelect.
     */
    public String list_condition = "";//类型，多个用逗号拼接
    /**
     * getStar sets it from 1 to 5 when a star button is checked.
     */
    public int star = -1;//-1代表全部
    public int type;
    /**
     * Twelve density-independent pixels converted to pixels once, at construction. It is used as
     * the tag cloud padding when tags are shown.
     */
    private int dp12 = ScreenUtil.dip2px(BaseApp.getsInstance(), 12);

    /**
     * Decides the page order, with true putting the map at index 0. initUIData sets it to true
     * before adding the fragments. The page listeners and the switch button test it to find the
     * map page's index.
     */
    public boolean mapFirst = false;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_map_detail);
        // Binds the @BindView fields to this layout, so it has to follow setContentView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initUIData() {
        // cityId is later sent with the condition request.
        cityId = getIntent().getStringExtra("cityId");
        // The type is read from the intent extra IntentKey.MapKey and defaults to 0 when the extra
        // is absent. It picks the style label, decides whether tag filters appear, and is sent
        // with the condition request.
        type = getIntent().getIntExtra(IntentKey.MapKey, 0);
        mapFirst = true;
        useCityLatlng = getIntent().getBooleanExtra("useCityLatlng", false);
        // The city coordinates are read only when useCityLatlng is set; otherwise cityLat and
        // cityLng stay null.
        if (useCityLatlng) {
            cityLat = getIntent().getStringExtra("cityLat");
            cityLng = getIntent().getStringExtra("cityLng");
        }
        detailBean = (DetailTopBean) getIntent().getSerializableExtra("detailBean");
        // Builds the popup and its views without showing it, so the filter views exist before any
        // tap and the tag request starts early. baiduMapsFragment is still null here, but the
        // dismiss listener reads it only when the popup closes.
        showSelectPopupWindow(false);
        final List<Fragment> fragments = new ArrayList<>();
        baiduMapsFragment = new BaiduMapsFragmentForDetail();
        listFragment = new ListFragmentForDetail();

        // With mapFirst true, the map is page 0 and the button icon offers the list.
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
        // Serves the fixed two-item list. destroyItem is left empty so neither fragment's view is
        // torn down when it goes off screen.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // 不销毁页面
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
        // With swiping off, pages change only through setCurrentItem calls in code. An offscreen
        // limit of 2 keeps both pages attached.
        viewPager.setPagerEnabled(false);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // Reflection swaps ViewPager's private mScroller for a FixedSpeedScroller with a 500 ms
        // duration and an accelerating curve. If the field lookup or the set throws, the trace is
        // printed and the default scroller stays.
        try {
            // viewPager过渡效果时间修改
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(viewPager.getContext(),
                    new AccelerateInterpolator());
            // 设置过度时间
            mScroller.setmDuration(500);
            // 设置 mScroller 属性
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The transformer is given the screen width in pixels.
        viewPager.setPageTransformer(true, new StereoPagerTransformer(ScreenUtil.getScreenWidth(this)));//3d翻转
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Both offsets are zero when the pager rests exactly on a page position, so
                // endAnim runs once the map page is fully in view.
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
                // Selecting the map page tells the map fragment to show its popup window;
                // selecting the list page does nothing here.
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
                // The search screen gets the map fragment's current position and city as strings.
                // nowLatLng and nowLocation must therefore already be set when the search header
                // is tapped.
                intent.putExtra("lat", String.valueOf(baiduMapsFragment.nowLatLng.latitude));
                intent.putExtra("lng", String.valueOf(baiduMapsFragment.nowLatLng.longitude));
                intent.putExtra("currentCity", String.valueOf(baiduMapsFragment.nowLocation.getCity()));
                intent.putExtra("useCityLatlng", useCityLatlng);
                startActivity(intent);
                break;
            case R.id.iv_select_type:
                // A second tap closes the open popup, and its dismiss listener then resets this
                // icon.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showSelectPopupWindow(true);
                    ivSelectType.setImageResource(R.mipmap.icon_select_close);
                }
                break;
            // The button flips currentType and its icon together, so the icon always shows the
            // view that a tap would switch to. Leaving the map only starts the fragment's
            // animation here. Returning to the map moves the pager to the map page's index, which
            // is 0 when mapFirst is true and 1 otherwise.
            case R.id.iv_list_or_map:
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

    private void showSelectPopupWindow(boolean clickShow) {
        // Views are looked up and the window is created only on the first call. Later calls reuse
        // them and only decide whether to show the window.
        if (popupWindow == null) {
            View myView = getLayoutInflater().inflate(
                    R.layout.dialog_select, null);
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
            // The style section's heading comes from type.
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
            // The fourth argument makes the window focusable. The width fills the screen, and the
            // height wraps the content except where the override below changes it.
            popupWindow = new PopupWindow(myView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    // 从Android 7.0起，将弹窗高度限制为锚点下方的可见区域
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The height becomes the display height minus the anchor's visible bottom
                        // edge. For example, a 1920-pixel display with a header ending at 200
                        // gives 1720, so the window fills the space under the header.
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        setHeight(h);
                    }
                    super.showAsDropDown(anchor);
                }
            };
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The section headers send their taps to this activity's onClick, which opens one
            // section and closes the others.
            layoutDisHead.setOnClickListener(this);
            layoutSelectStye2Head.setOnClickListener(this);
            layoutScoreHead.setOnClickListener(this);
            popupWindow.setContentView(myView);
            popupWindow.setOutsideTouchable(false);//点击外部显示失效
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Every way of closing the popup restores the filter icon and calls the map
                    // fragment's startListDataForSelect, so that call follows each round of
                    // changes made in the popup.
                    ivSelectType.setImageResource(R.mipmap.icon_map_select);
                    baiduMapsFragment.startListDataForSelect();
                }
            });
            // The radio listeners are attached before any tag data arrives, since getConditionData
            // may finish after this method returns.
            setRadioOnclick();
            getConditionData();//设置所有tag标签数据
        }
        if (clickShow) {
            // The popup drops down below the header layout.
            popupWindow.showAsDropDown(layoutHead);
        }
    }

    /**
     * For positions from -1 to 1, rotates a page about a vertical edge by 90 degrees times its
     * position. For example, -0.5 pivots on the right edge and turns -45 degrees. Pages farther
     * away are left as they were.
     */
    public void raised3D(View view, float position) {
        if (position >= -1 && position <= 1) {
            view.setPivotX(position < 0 ? view.getWidth() : 0);// 左页在屏幕左，右页在屏幕右（右页是下一页）
            view.setRotationY(90f * position);
        }
    }

    /**
     * For positions from -1 to 1, scales a page to 1 minus its distance from the centre, but never
     * below 0.5; e.g. 0.2 gives 0.8 and 0.7 gives 0.5. Pages right of centre pivot on their left
     * edge, and the others on their integer half width.
     */
    public void imitateQQ(View view, float position) {
        if (position >= -1 && position <= 1) {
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

    /**
     * Handles the three popup section headers after the base class has seen the click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opening the distance section first closes the tag and score sections, so at most one
            // section is open.
            case R.id.layout_dis_head:
                //-------------tag标签view显示隐藏处理-----
                tagView.setVisibility(View.GONE);
                tagViewLine.setVisibility(View.GONE);
                //-----------------------------------
                radioScore.setVisibility(View.GONE);
                // Only VISIBLE and GONE are toggled here and in the other sections; an INVISIBLE
                // view would be left as it is.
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
                //----------------------
                radioDis.setVisibility(View.GONE);
                tagView.setVisibility(View.GONE);
                tagViewLine.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popup here also runs its dismiss listener.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void getConditionData() {

        // Only types 1, 3 and 4 have style tags, so their section is shown and the tags are
        // requested. Other types hide the section, clear any drawn tags and return without a
        // request.
        if (this.type == 1 || this.type == 3 || this.type == 4) {
            layoutSelectStye2Head.setVisibility(View.VISIBLE);
            tagViewLine.setVisibility(View.VISIBLE);
            tagView.setPadding(dp12, dp12, dp12, dp12);
        } else {
            layoutSelectStye2Head.setVisibility(View.GONE);
            tagViewLine.setVisibility(View.GONE);
            tagView.removeAllViews();
            tagView.setPadding(0, 0, 0, 0);
            return;
        }

        // The progress indicator stays up until either callback hides it.
        final NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String, Object> optionsMap = new HashMap<>();
        optionsMap.put("app", "list_condition");
        optionsMap.put("city_id", cityId);
        optionsMap.put("type", type);

        // Posts to Constants.LIST with request tag 100, the list_condition action, and this city
        // and type.
        netReqModleNew.postHttp(Constants.LIST, 100, this, optionsMap, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int requestTag, BaseResponse response) {
                netReqModleNew.hindProgress();
                // A response code of 0 is treated as an error and its message is toasted. Any
                // other code carries a JSON array of conditions in its data.
                if (response.getCode() == 0) {
                    UIHelper.ToastMessage(MapActivtiyForDetail.this, response.getMessage());
                } else {
                    List<MapConditionBean> mapConditionBeans = JSONArray.parseArray(response.getData(), MapConditionBean.class);
                    List<Tag> tags = new ArrayList<>();
                    for (MapConditionBean bean : mapConditionBeans) {
                        Tag tag = new Tag();
                        tag.setSelect(false);//默认都未选择
                        // Condition ids arrive as strings and are parsed to int, so a non-numeric
                        // id would throw NumberFormatException.
                        tag.setId(Integer.parseInt(bean.getId()));
                        tag.setText(bean.getName());
                        tag.setNum(bean.getNum());
                        tags.add(tag);
                    }
                    // Each tap flips the tag's selection, redraws the cloud, then rebuilds
                    // list_condition and the summary text from all selected tags.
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
            public void onFaild(int tag, BaseResponse response, String msg) {
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(MapActivtiyForDetail.this, msg);
            }
        });
    }


    public void getStar() {
        // Maps the checked score button to star. An id not listed here, such as -1 when nothing is
        // checked, leaves star unchanged. The label then shows 全部 for -1 or the count followed by
        // 星, e.g. 3 gives "3星".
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
        // Maps the checked distance button to raidus in kilometres and a matching label, e.g.
        // radio_0_5 gives "0.5" and "500m". An id not listed changes neither.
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
     * Joins the names and the ids of the selected tags with commas, in tag-list order, then cuts
     * the trailing comma. For example, selected tags 3 "A" and 7 "B" give "A,B" and "3,7". With
     * nothing selected, both stay empty.
     */
    private void setSelect2() {
        String styles = "";
        list_condition = "";
        List<Tag> tags = tagView.getTags();
        for (Tag tag : tags) {
            if (tag.isSelect()) {
                styles = styles + tag.getText() + ",";
                list_condition = list_condition + tag.getId() + ",";
            }
        }
        if (!TextUtils.isEmpty(styles)) {
            styles = styles.substring(0, styles.length() - 1);
        }
        if (!TextUtils.isEmpty(list_condition)) {
            list_condition = list_condition.substring(0, list_condition.length() - 1);
        }
        tvStyle2.setText(styles);

    }

    private void setRadioOnclick() {
        // Each group recomputes its field on every check change, so raidus and star follow the
        // checked button.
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
     * Clears the style filter and its summary, relabels the section for the current type, then
     * refetches the tags. The distance and score choices are kept. It needs the popup views, which
     * initUIData creates.
     */
    public void changeShelect() {
        list_condition = "";
        tv_select2_keyName.setText(Utils.getStyleName(type));
        tvStyle2.setText("");
        getConditionData();
    }
}
