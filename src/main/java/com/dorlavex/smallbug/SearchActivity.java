/*
 * Runs the search screen: an empty box shows a current-city shortcut and a tag cloud of past
 * keywords read from the greenDAO SearchHistoryBean table, while typing switches to a list of
 * related suggestions fetched with the list_rel_search request. Submitting from the keyboard or
 * tapping a tag opens SearchResultActivity with the keyword plus the lat, lng, currentCity and
 * useCityLatlng values received from the launching intent. A keyboard submit or a tap on the city
 * writes that name to the history table, and the tag delete callback removes it again. The text
 * watcher decides which of the two panels is visible and when a suggestion request is sent.
 */
package com.dorlavex.smallbug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.brisavio.bean.EventCode;
import com.brisavio.bean.SearchHistoryBean;
import com.brisavio.bean.SearchHistoryBeanDao;
import com.brisavio.common.NetService.BaseResponse;
import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.NetService.OnHttpCallBack;
import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.base.BaseApp;
import com.brisavio.common.base.EventCenter;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.UIHelper;
import com.dorlavex.smallbug.adapter.SearchOneAdapter;
import com.dorlavex.smallbug.bean.SearchRelData;
import com.dorlavex.smallbug.bigbaoView.Tagview.Tag;
import com.dorlavex.smallbug.bigbaoView.Tagview.TagCloudLinkView;
import com.dorlavex.smallbug.main.MainActivity;
import com.dorlavex.smallbug.main.MyApp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id._layout_search)
    LinearLayout LayoutSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edt_keyword)
    EditText edtKeyword;
    @BindView(R.id.quxiao)
    TextView quxiao;
    @BindView(R.id.tagView)
    TagCloudLinkView tagView;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.layout_currentCity)
    LinearLayout layoutCurrentCity;
    @BindView(R.id.layout_history)
    LinearLayout layoutHistory;

    private SharedPreferences sp;
    private SearchOneAdapter adapter;
    public String lat;//纬度
    public String lng;//经度
    /**
     * Taken from the intent and forwarded unchanged as the city extra; when it is empty the city
     * shortcut row is hidden.
     */
    public String currentCity;
    /**
     * Forwarded unchanged to the result screen; defaults to false when the extra is absent.
     */
    public boolean useCityLatlng;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.act_search);
    }

    @Override
    protected void initUIData() {

        sp = getSharedPreferences("searchHistory", Context.MODE_PRIVATE);

        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        useCityLatlng = getIntent().getBooleanExtra("useCityLatlng", false);
        currentCity = getIntent().getStringExtra("currentCity");

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchOneAdapter(this);
        recyclerView.setAdapter(adapter);

        edtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the box rebuilds the history tags from the database, so rows added or
                // removed since the last draw are reflected.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    setHistoryData();
                    layoutHistory.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    layoutHistory.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // 每个汉字按三个字符计算长度
                    String regEx = "[\\u4e00-\\u9fa5]";
                    String newStr = charSequence.toString().replaceAll(regEx, "aaa");
                    // Worked example: a single Han character becomes 'aaa' (length 3) and already
                    // sends a request, while 'ab' has length 2 and sends nothing.
                    if (newStr.length() >= 3) {
                        // Each qualifying keystroke sends its own request, and replies can arrive
                        // out of order; only the reply for the current text is shown.
                        startSearchData(charSequence.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键或回车键（回车只认按下），空关键字不搜索
                if (!TextUtils.isEmpty(edtKeyword.getText().toString()) && (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))) {
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("keyword", edtKeyword.getText().toString());
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    intent.putExtra("city", currentCity);
                    intent.putExtra("useCityLatlng", useCityLatlng);
                    startActivity(intent);

                    SearchHistoryBean searchHistorie = new SearchHistoryBean();
                    searchHistorie.setName(edtKeyword.getText().toString());
                    searchHistorie.setValue(edtKeyword.getText().toString());
                    // Rows with the same name are deleted before the new one is saved, so each
                    // keyword is stored once and comes back as a fresh row, which setHistoryData
                    // lists by descending Id.
                    List<SearchHistoryBean> searchHistoryBeans = BaseApp.getDaoInstant().getSearchHistoryBeanDao().queryBuilder().where(SearchHistoryBeanDao.Properties.Name.eq(edtKeyword.getText().toString())).list();
                    BaseApp.getDaoInstant().getSearchHistoryBeanDao().deleteInTx(searchHistoryBeans);
                    BaseApp.getDaoInstant().getSearchHistoryBeanDao().saveInTx(searchHistorie);

                    // Returning true consumes the action; with an empty box or another key this
                    // returns false and the editor handles the action as usual.
                    return true;
                }
                return false;
            }
        });

        tagView.setOnTagSelectListener(new TagCloudLinkView.OnTagSelectListener() {
            @Override
            public void onTagSelected(Tag tag, int position) {
                // Setting the text also fires the text watcher, which may send a suggestion
                // request; unlike a keyboard submit, picking a tag does not rewrite its history
                // row.
                edtKeyword.setText(tag.getText());
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("keyword", tag.getText());
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("city", currentCity);
                intent.putExtra("useCityLatlng", useCityLatlng);
                startActivity(intent);
            }
        });

        tagView.setOnTagDeleteListener(new TagCloudLinkView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(Tag tag, int position) {
                // Deletes every history row whose name equals the tag text.
                List<SearchHistoryBean> searchHistoryBeans = BaseApp.getDaoInstant().getSearchHistoryBeanDao().queryBuilder().where(SearchHistoryBeanDao.Properties.Name.eq(tag.getText())).list();
                BaseApp.getDaoInstant().getSearchHistoryBeanDao().deleteInTx(searchHistoryBeans);
            }
        });

        setHistoryData();
    }

    /**
     * Shows or hides the current-city row, then rebuilds all history tags from the database in
     * descending Id order; it runs at start-up and each time the box is emptied.
     */
    private void setHistoryData() {


        if (TextUtils.isEmpty(currentCity)) {
            layoutCurrentCity.setVisibility(View.GONE);
        } else {
            layoutCurrentCity.setVisibility(View.VISIBLE);
            ivLogo.setImageResource(R.mipmap.icon_location_blue);
            tvCity.setVisibility(View.VISIBLE);
            tvCity.setText(currentCity);
            tvText.setText("【附近】");
        }
        // The listener is attached even when the row is hidden, and replaced on every rebuild.
        layoutCurrentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking the city records it in history with the same delete-then-save steps as a
                // typed keyword.
                SearchHistoryBean searchHistorie = new SearchHistoryBean();
                searchHistorie.setName(currentCity);
                searchHistorie.setValue(currentCity);
                List<SearchHistoryBean> searchHistoryBeans = BaseApp.getDaoInstant().getSearchHistoryBeanDao().queryBuilder().where(SearchHistoryBeanDao.Properties.Name.eq(currentCity)).list();
                BaseApp.getDaoInstant().getSearchHistoryBeanDao().deleteInTx(searchHistoryBeans);
                BaseApp.getDaoInstant().getSearchHistoryBeanDao().saveInTx(searchHistorie);

                Intent intent = new Intent(SearchActivity.this, MainActivity.class);
                startActivity(intent);
                EventBus.getDefault().post(new EventCenter(EventCode.GoCurrentCity));
            }
        });


        List<Tag> tags = new ArrayList<>();
        List<SearchHistoryBean> searchHistoryBeans = MyApp.getDaoInstant().getSearchHistoryBeanDao()
                .queryBuilder().orderDesc(SearchHistoryBeanDao.Properties.Id).list();
        for (SearchHistoryBean bean : searchHistoryBeans) {
            Tag tag = new Tag();
            tag.setText(bean.getName());
            tags.add(tag);
        }
        tagView.setNumVisible(false);
        tagView.setTags(tags);
        tagView.drawTags();
    }

    @Override
    protected void setListener() {
        // The cancel text and the back arrow both just finish the screen.
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lookups use the decor view, so the layout must be set first; this call also wires the
        // @OnClick handler on iv_left.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }


    /**
     * Posts list_rel_search to Constants.LIST with request id 100 and no progress indicator; the
     * keyword is captured so the callback can compare it with the current box text.
     */
    private void startSearchData(final String keyword) {
        NetReqModleNew netReqModleNew = new NetReqModleNew(this);
        Map<String, Object> map = new HashMap<>();
        map.put("app", "list_rel_search");
        map.put("keyword", keyword);
        netReqModleNew.postHttp(Constants.LIST, 100, this,
                map, new OnHttpCallBack<BaseResponse>() {
                    @Override
                    public void onSuccessful(int tag, BaseResponse response) {
                        // Code 0 is treated as an error and its message is shown whatever keyword
                        // the reply belongs to.
                        if (response.getCode() == 0) {
                            UIHelper.ToastMessage(SearchActivity.this, response.getMessage());
                        } else if (keyword.equals(edtKeyword.getText().toString())) {
                            // A reply for an older keyword than the box now holds is dropped, so
                            // the highlight keyword read from the box is the one this reply answers.
                            List<SearchRelData> searchRelDatas = JSONArray.parseArray(response.getData(), SearchRelData.class);
                            adapter.setkeyWord(edtKeyword.getText().toString());
                            adapter.setData(searchRelDatas);
                        }
                    }

                    @Override
                    public void onFaild(int tag, BaseResponse response, String errMsg) {
                        // Failures are shown even when the keyword is no longer the one in the
                        // box.
                        UIHelper.ToastMessage(SearchActivity.this, errMsg);
                    }
                });
    }
}
