/*
 * Lists the user's own comments page by page. Each row shows the place's image, its name, a star
 * value, the comment text and a strip of attached photos built at bind time. Tapping a row opens
 * XXXDetail for that place, passing its id and type. It also passes lat and lng, read as doubles
 * from the hosting activity's own start intent and sent on as strings. The context must be an
 * Activity for that tap to work.
 */
package com.dorlavex.smallbug.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.brisavio.common.baseUtils.Utils;
import com.brisavio.common.baseUtils.csustomdialog.dialogview.util.ScreenUtil;
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.XXXDetail;
import com.dorlavex.smallbug.bean.CommentNetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点评：地点、我的星级、内容和图片，点击打开该地点详情
 */
public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.MyCommentViewHolder> {
    /**
     * Only setData appends to this list, and getData returns the live list.
     */
    private List<CommentNetBean.CommentBean> data = new ArrayList<>();
    private final Context mContext;

    public MyCommentAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public MyCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_comment, parent, false);
        return new MyCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCommentViewHolder holder, int position) {
        final CommentNetBean.CommentBean bean = data.get(position);
        Glide.with(mContext).load(Utils.getImgUrl(bean.getImg())).into(holder.ivImg);
        holder.tvName.setText(bean.getName());
        // The star string goes through Utils.floatUtils to give the float that setStar needs.
        holder.ratingbar.setStar(Utils.floatUtils(bean.getStar()));
        holder.tvComment.setText(bean.getComment());
        // A recycled row still holds the thumbnails of its previous item. Without emptying the
        // container first, rows would pile up photos from earlier items.
        holder.layoutImgContainer.removeAllViews();
        // When the list is null, the strip stays empty, the same result as an empty list.
        if (bean.getComment_img() != null) {
            // Thumbnails are square, 60 dp per side, converted to pixels once per bind. At a
            // density of 3.0 this gives about 180 px, with a right margin of about 9 px from the 3
            // dp gap.
            int size = ScreenUtil.dip2px(mContext, 60);
            for (String img : bean.getComment_img()) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = ScreenUtil.dip2px(mContext, 3);
                imageView.setLayoutParams(params);
                // CENTER_CROP fills the square and trims any overflow, so no empty bands are left
                // around the image.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(Utils.getImgUrl(img)).into(imageView);
                holder.layoutImgContainer.addView(imageView);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 首页传来的坐标是 double
                Intent from = ((Activity) mContext).getIntent();
                Intent intent = new Intent(mContext, XXXDetail.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("type", bean.getType());
                // Read as a double and sent as a string; for example, 31.2 becomes "31.2".
                intent.putExtra("lat", String.valueOf(from.getDoubleExtra("lat", 0)));
                intent.putExtra("lng", String.valueOf(from.getDoubleExtra("lng", 0)));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<CommentNetBean.CommentBean> getData() {
        return data;
    }

    /**
     * 追加一页，不通知刷新
     */
    public void setData(List<CommentNetBean.CommentBean> data) {
        this.data.addAll(data);
    }

    /**
     * Each holder looks up its views once, including the container that receives the thumbnails.
     */
    public class MyCommentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        RatingBar ratingbar;
        TextView tvComment;
        LinearLayout layoutImgContainer;

        public MyCommentViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            ratingbar = itemView.findViewById(R.id.ratingbar);
            tvComment = itemView.findViewById(R.id.tv_comment);
            layoutImgContainer = itemView.findViewById(R.id.layout_img_container);
        }
    }
}
