/*
 * Lists the user's favourites. Each row's check state is stored on its bean, so a selection
 * survives scrolling and row reuse. The isEdit flag decides whether checkboxes show and what a tap
 * does. Outside edit mode, a tap opens XXXDetail using the id and type plus location fields read
 * from the hosting activity.
 */
package com.dorlavex.smallbug.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.brisavio.common.baseUtils.Utils;
import com.dorlavex.smallbug.MyFavouriteActivity;
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.XXXDetail;
import com.dorlavex.smallbug.bean.FavouriteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏。编辑状态下每行显示勾选框，点击行切换勾选；否则点击打开详情。context 须为 MyFavouriteActivity。
 */
public class MyFavouriteAdapter extends RecyclerView.Adapter<MyFavouriteAdapter.MyFavouriteViewHolder> {
    private List<FavouriteBean.CollectionInfoBean> data = new ArrayList<>();
    private final Context mContext;
    /**
     * Read on every bind and on every tap, so changing it affects taps at once but changes
     * checkbox visibility only when rows are bound again.
     */
    private boolean isEdit = false;

    public MyFavouriteAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public MyFavouriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_favourite, parent, false);
        return new MyFavouriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyFavouriteViewHolder holder, int position) {
        final FavouriteBean.CollectionInfoBean bean = data.get(position);
        // Visibility and checked state are both set on every bind because holders are reused for
        // different items.
        holder.cbCheck.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.cbCheck.setChecked(bean.isCheck());
        Glide.with(mContext).load(Utils.getImgUrl(bean.getImg())).into(holder.ivImg);
        holder.tvName.setText(bean.getName());
        holder.ratingbar.setStar(Utils.floatUtils(bean.getStar()));
        holder.tvContent.setText(bean.getBlue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    // The bean is toggled first and the checkbox then mirrors it, so the bean
                    // stays the source of the state. For example, an unchecked row tapped twice
                    // ends up unchecked again.
                    bean.setCheck(!bean.isCheck());
                    holder.cbCheck.setChecked(bean.isCheck());
                } else {
                    // The cast only runs outside edit mode, so taps in edit mode work with any
                    // context.
                    MyFavouriteActivity favourite = (MyFavouriteActivity) mContext;
                    Intent intent = new Intent(mContext, XXXDetail.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("type", bean.getType());
                    intent.putExtra("lat", favourite.lat);
                    intent.putExtra("lng", favourite.lng);
                    intent.putExtra("city", favourite.city);
                    intent.putExtra("useCityLatlng", favourite.useCityLatlng);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the live list, so callers can read each bean's check flag to find the selected rows.
     */
    public List<FavouriteBean.CollectionInfoBean> getData() {
        return data;
    }

    /**
     * 追加一页，不通知刷新
     */
    public void setData(List<FavouriteBean.CollectionInfoBean> data) {
        this.data.addAll(data);
    }

    /**
     * Does not notify the adapter. The caller has to refresh the list before visible rows show or
     * hide their checkboxes.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean getIsEdit() {
        return isEdit;
    }

    public class MyFavouriteViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbCheck;
        ImageView ivImg;
        TextView tvName;
        RatingBar ratingbar;
        TextView tvContent;

        public MyFavouriteViewHolder(View itemView) {
            super(itemView);
            cbCheck = itemView.findViewById(R.id.cb_check);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            ratingbar = itemView.findViewById(R.id.ratingbar);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
