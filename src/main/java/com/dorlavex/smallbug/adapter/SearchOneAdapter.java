/*
 * Shows search suggestions in a RecyclerView: one leading row for the current city, then one row
 * per SearchRelData item. Rows after the first get a type icon and their text, with the search
 * keyword tinted red. Tapping a row saves its name in the search history database, replacing any
 * entry with the same name, and then opens either MainActivity or a detail screen. The host
 * context must be a SearchActivity, because the adapter casts to it to read currentCity, lat, lng
 * and useCityLatlng.
 */
package com.dorlavex.smallbug.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisavio.bean.EventCode;
import com.brisavio.bean.SearchHistoryBean;
import com.brisavio.bean.SearchHistoryBeanDao;
import com.brisavio.common.base.BaseApp;
import com.brisavio.common.base.EventCenter;
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.SearchActivity;
import com.dorlavex.smallbug.XXXDetail;
import com.dorlavex.smallbug.bean.SearchRelData;
import com.dorlavex.smallbug.main.MainActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchOneAdapter extends RecyclerView.Adapter<SearchOneAdapter.SearchOneViewHolder> {
    private final Context mContext;
    /**
     * Starts empty and is replaced, not copied into, by setData; adapter row i+1 shows
     * data.get(i).
     */
    private List<SearchRelData> data = new ArrayList<>();
    /**
     * Read on every bind of a row past 0, so it must be set before such a row binds; a null value
     * throws there.
     */
    private String keyWord;

    public SearchOneAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public SearchOneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still gives the row its layout params.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search,parent,false);

        return new SearchOneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchOneViewHolder holder, int position) {
        // the first row is the current city, the rest come from data
        if (position == 0) {
            if (TextUtils.isEmpty(((SearchActivity) mContext).currentCity)) {
                holder.layout.setVisibility(View.GONE);
            } else {
                holder.layout.setVisibility(View.VISIBLE);
                holder.ivLogo.setImageResource(R.mipmap.icon_location_blue);
                holder.tvCity.setVisibility(View.VISIBLE);
                holder.tvCity.setText(((SearchActivity) mContext).currentCity);
                holder.tvText.setText("【附近】");
            }
        } else {
            // Shifts the position down by one to index data, since adapter row 0 is the city row.
            position = position - 1;
            // Rows are recycled, so the city label hidden here may have been shown, and the row
            // hidden, by an earlier bind as row 0.
            holder.layout.setVisibility(View.VISIBLE);
            holder.tvCity.setVisibility(View.GONE);
            // Types 2 and 4 share the same icon; a type outside 1 to 5 sets no icon, so the row
            // keeps the icon from its last bind.
            switch (data.get(position).getType()) {
                case "1"://餐厅
                    holder.ivLogo.setImageResource(R.mipmap.icon_ct);
                    break;
                case "2"://酒店
                    holder.ivLogo.setImageResource(R.mipmap.icon_jd);
                    break;
                case "3"://购物
                    holder.ivLogo.setImageResource(R.mipmap.icon_gw);
                    break;
                case "4"://景点
                    holder.ivLogo.setImageResource(R.mipmap.icon_jd);
                    break;
                case "5"://城市
                    holder.ivLogo.setImageResource(R.mipmap.icon_location_red);
                    break;
            }
            String relRes = "";

            // With no res text, the label falls back to the Chinese and English city names joined
            // by a space.
            if (TextUtils.isEmpty(data.get(position).getRes())) {
                relRes = data.get(position).getCity_cn()+" "+data.get(position).getCity_en();
            } else {
                relRes = data.get(position).getRes();
            }
            String res = relRes.toLowerCase();
            // The match is found case-insensitively, but the span is placed on the original text;
            // for example, relRes "Paris Hotel" with keyWord "HOT" gives start 6 and end 9, so
            // "Hot" turns red.
            int start = res.indexOf(keyWord.toLowerCase());
            // With no match the span starts at 0, so keyWord "xyz" on "Paris Hotel" tints "Par".
            if (start == -1) {
                start = 0;
            }
            // min keeps end inside the text when the keyword is longer than the label, since
            // setSpan throws on an end past the length.
            int end = Math.min(start + keyWord.length(), relRes.length());
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(relRes);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            mSpannableStringBuilder.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvText.setText(mSpannableStringBuilder);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                SearchHistoryBean searchHistorie;
                List<SearchHistoryBean> list;
                // Reads the live adapter position at click time, not the bound one, so inserts
                // after binding still resolve to the right row. A row being rebound has none.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Row 0 stands for the current city: the history keeps a single entry for it, and
                // GoCurrentCity is posted before MainActivity starts.
                if (holder.getAdapterPosition() == 0) {
                    intent = new Intent(mContext, MainActivity.class);
                    searchHistorie=new SearchHistoryBean();
                    searchHistorie.setName(((SearchActivity) mContext).currentCity);
                    searchHistorie.setValue(((SearchActivity) mContext).currentCity);
                    // Deleting every stored entry with this name before saving the new one keeps
                    // the name listed only once in the history.
                    list = BaseApp.getDaoInstant().getSearchHistoryBeanDao().queryBuilder().where(SearchHistoryBeanDao.Properties.Name.eq(((SearchActivity) mContext).currentCity)).list();
                    BaseApp.getDaoInstant().getSearchHistoryBeanDao().deleteInTx(list);
                    BaseApp.getDaoInstant().getSearchHistoryBeanDao().saveInTx(searchHistorie);
                    EventBus.getDefault().post(new EventCenter<>(EventCode.GoCurrentCity));
                } else {

                    int relPosition = holder.getAdapterPosition() - 1;
                    searchHistorie=new SearchHistoryBean();
                    // Type 5 is a city: it posts ChangeCity with the whole item and records its
                    // Chinese name, while any other type opens XXXDetail and records its res text.
                    if (data.get(relPosition).getType().equals("5")) {
                        intent = new Intent(mContext, MainActivity.class);
                        EventBus.getDefault().post(new EventCenter<>(EventCode.ChangeCity, data.get(relPosition)));
                        searchHistorie.setName(data.get(relPosition).getCity_cn());
                        searchHistorie.setValue(data.get(relPosition).getCity_cn());
                        list = BaseApp.getDaoInstant().getSearchHistoryBeanDao().queryBuilder().where(SearchHistoryBeanDao.Properties.Name.eq(data.get(relPosition).getCity_cn())).list();
                    } else {
                        intent = new Intent(mContext, XXXDetail.class);
                        // The detail screen receives the item id and type plus the search screen's
                        // lat, lng, current city and useCityLatlng flag.
                        intent.putExtra("id", data.get(relPosition).getId());
                        intent.putExtra("type", data.get(relPosition).getType());
                        intent.putExtra("lat", ((SearchActivity) mContext).lat);
                        intent.putExtra("lng", ((SearchActivity) mContext).lng);
                        intent.putExtra("city", ((SearchActivity) mContext).currentCity);
                        intent.putExtra("useCityLatlng", ((SearchActivity) mContext).useCityLatlng);

                        searchHistorie.setName(data.get(relPosition).getRes());
                        searchHistorie.setValue(data.get(relPosition).getRes());
                        list = BaseApp.getDaoInstant().getSearchHistoryBeanDao().queryBuilder().where(SearchHistoryBeanDao.Properties.Name.eq(data.get(relPosition).getRes())).list();
                    }

                    BaseApp.getDaoInstant().getSearchHistoryBeanDao().deleteInTx(list);
                    BaseApp.getDaoInstant().getSearchHistoryBeanDao().saveInTx(searchHistorie);
                }
                // Every branch assigns intent, so each tap that passes the NO_POSITION check
                // starts an activity.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra row is the city row, so an empty list still yields one row, which is hidden
        // when currentCity is empty.
        return data.size()+1;
    }
    public void setData(List<SearchRelData> data){
        this.data=data;
        // notifyDataSetChanged rebinds every row with the new list and the current keyWord.
        notifyDataSetChanged();
    }
    /**
     * This does not rebind, so call it before setData for the new highlight to show.
     */
    public void setkeyWord(String keyWord){
        this.keyWord=keyWord;
    }
    protected class SearchOneViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.tv_city)
        TextView tvCity;
        @BindView(R.id.layout)
        LinearLayout layout;
        public SearchOneViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView through the matching ViewBinding
            // class.
            ButterKnife.bind(this,itemView);
        }
    }
}
