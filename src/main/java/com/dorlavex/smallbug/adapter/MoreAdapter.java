/*
 * Shows a list of search results, built page by page, where each row has an image, an optional
 * star rating, a name and the blue text. setData only appends, so the caller must notify the
 * adapter afterwards. A tap reads location fields from the hosting activity at that moment. It
 * then either posts a ChangeCity event over EventBus and opens MainActivity, or opens XXXDetail
 * with the item's id and type and that location.
 */
package com.dorlavex.smallbug.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.brisavio.bean.EventCode;
import com.brisavio.common.base.EventCenter;
import com.brisavio.common.baseUtils.Utils;
import com.dorlavex.smallbug.MoreActivtiy;
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.XXXDetail;
import com.dorlavex.smallbug.bean.SearchData;
import com.dorlavex.smallbug.bean.SearchRelData;
import com.dorlavex.smallbug.main.MainActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一类搜索结果的更多列表。城市（type 5）切换首页城市，其余打开详情；context 须为 MoreActivtiy。
 */
public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MoreViewHolder> {
    /**
     * Grows only through setData. getData returns this same list, so changes made through it
     * change what the rows show.
     */
    private List<SearchData.ResBean> data = new ArrayList<>();
    /**
     * Used for inflating rows, loading images and starting activities, and cast to MoreActivtiy
     * when a row is tapped.
     */
    private final Context mContext;

    public MoreAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public MoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_more, parent, false);
        return new MoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreViewHolder holder, int position) {
        final SearchData.ResBean bean = data.get(position);
        // Glide replaces any earlier request on the recycled ImageView, so once this load finishes
        // a reused row does not keep showing the previous item's picture.
        Glide.with(mContext).load(Utils.getImgUrl(bean.getImg())).into(holder.ivImg);
        // 没有星级（空或 "0"）时不显示星星
        if (TextUtils.isEmpty(bean.getStar()) || bean.getStar().equals("0")) {
            holder.ratingbar.setVisibility(View.GONE);
        } else {
            holder.ratingbar.setVisibility(View.VISIBLE);
            // Any other star string is parsed as a float; for example, "3.5" shows three and a
            // half stars. Visibility is set in both branches because rows are recycled and may
            // carry the previous item's state.
            holder.ratingbar.setStar(Float.parseFloat(bean.getStar()));
        }
        holder.tvName.setText(bean.getName());
        holder.tvContent.setText(bean.getBlue());
        // A new listener is set on every bind, so the bean it captures always matches the row
        // currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast runs before the branch, so both branches need the context to be a
                // MoreActivtiy.
                MoreActivtiy more = (MoreActivtiy) mContext;
                Intent intent;
                if ("5".equals(bean.getType())) {
                    intent = new Intent(mContext, MainActivity.class);
                    // The event carries the item's id, its name as city_cn, an empty city_en and
                    // its type. Any subscriber to ChangeCity receives it, and MainActivity is
                    // started after the post.
                    SearchRelData relData = new SearchRelData();
                    relData.setId(bean.getId());
                    relData.setCity_cn(bean.getName());
                    relData.setCity_en("");
                    relData.setType(bean.getType());
                    EventBus.getDefault().post(new EventCenter<>(EventCode.ChangeCity, relData));
                } else {
                    // lat, lng, city and useCityLatlng are copied from the hosting activity when
                    // the row is tapped, not when it is bound.
                    intent = new Intent(mContext, XXXDetail.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("type", bean.getType());
                    intent.putExtra("lat", more.lat);
                    intent.putExtra("lng", more.lng);
                    intent.putExtra("city", more.city);
                    intent.putExtra("useCityLatlng", more.useCityLatlng);
                }
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<SearchData.ResBean> getData() {
        return data;
    }

    /**
     * 追加一页，不通知刷新
     */
    public void setData(List<SearchData.ResBean> data) {
        this.data.addAll(data);
    }

    /**
     * Each holder looks up its views once and reuses them on every bind.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        RatingBar ratingbar;
        TextView tvContent;

        public MoreViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            ratingbar = itemView.findViewById(R.id.ratingbar);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
