/*
 * Lists map results as RecyclerView rows showing image, rating, distance, price or summary, and a
 * number label, and opens XXXDetail for a tapped row. The host context decides the distance text
 * and tap handling: only a MapActivtiy2 or a MapActivtiyForDetail is read, and under any other
 * context tvDis stays unset and taps do nothing. Data only grows through setData, which appends
 * without notifying.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.brisavio.common.baseUtils.Utils;
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.XXXDetail;
import com.dorlavex.smallbug.bean.MapListBean;
import com.dorlavex.smallbug.mapActivtiy2.MapActivtiy2;
import com.dorlavex.smallbug.mapForDetail.MapActivtiyForDetail;

import java.util.ArrayList;
import java.util.List;

public class XXXListAdapter extends RecyclerView.Adapter<XXXListAdapter.XXXListViewHolder> {
    /**
     * Rows map one to one onto this list; getData hands out this same list, so changes made
     * through it show after the next notify.
     */
    private List<MapListBean.ListShowBean> data=new ArrayList<>();
    private final Context mContext;

    public XXXListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public XXXListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_detail,parent,false);
        return new XXXListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull XXXListViewHolder holder, int position) {
        // Glide.with(mContext) ties the image load to that context's lifecycle.
        Glide.with(mContext).load(Utils.getImgUrl(data.get(position).getImg())).into(holder.ivImg);
        // An empty star string shows as 0 stars; any other value must parse as a float, or
        // parseFloat throws NumberFormatException.
        holder.ratingbar.setStar(Float.parseFloat(TextUtils.isEmpty(data.get(position).getStar())?"0":data.get(position).getStar()));
        holder.tvCommentNum.setText(data.get(position).getNum());
        holder.tvName.setText(data.get(position).getName());
        holder.tvContent.setText(data.get(position).getBlue());
        if (mContext instanceof  MapActivtiy2){
            // changeDis receives the negation of the host's useCityLatlng along with the item's
            // distance.
            holder.tvDis.setText(Utils.changeDis(!((MapActivtiy2) mContext).useCityLatlng,data.get(position).getDistance()));
        }else if (mContext instanceof MapActivtiyForDetail) {

            holder.tvDis.setText(Utils.changeDis(!((MapActivtiyForDetail) mContext).useCityLatlng,data.get(position).getDistance()));
        }

        holder.tvPrice.setText(data.get(position).getRed());
        // Number label: getNo() is preferred, then getNumber(). If both are empty, it is cleared.
        holder.ll_top.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.get(position).getNo())) {

            holder.tv_topNum.setText(data.get(position).getNo());
        }  else  if (!TextUtils.isEmpty(data.get(position).getNumber())){

            holder.tv_topNum.setText(data.get(position).getNumber());
        } else {
            holder.tv_topNum.setText("");
        }

        // Only type 1 shows the price; types 2 to 4 hide it, and type 3 also puts getRed into
        // tvContent in place of getBlue, while any other type leaves both views as the last bind
        // set them.
        switch (data.get(position).getType()){
            case "1":
                holder.tvPrice.setVisibility(View.VISIBLE);
                holder.tvContent.setVisibility(View.VISIBLE);
                break;
            case "2":
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.VISIBLE);
                break;
            case "3":
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(data.get(position).getRed());
                break;
            case "4":
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.VISIBLE);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A row being removed or rebound has no adapter position.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (mContext instanceof  MapActivtiy2){
                    MapActivtiy2 mapActivty = (MapActivtiy2) mContext;
                     // Both host branches build the same extras: the tapped item's id and type,
                     // the list fragment's nowLatLng as strings, and the city of the map
                     // fragment's nowLocation, which must be set by tap time.
                     intent=new Intent(mContext, XXXDetail.class);
                    // The position is read again at tap time, so it reflects inserts or removals
                    // made since this row was bound.
                    intent.putExtra("id",data.get(holder.getAdapterPosition()).getId());
                    intent.putExtra("type",data.get(holder.getAdapterPosition()).getType());
                    intent.putExtra("lat", String.valueOf(mapActivty.listFragment.nowLatLng.latitude));
                    intent.putExtra("lng", String.valueOf(mapActivty.listFragment.nowLatLng.longitude));
                    intent.putExtra("city", String.valueOf(mapActivty.baiduMapsFragment.nowLocation.getCity()));
                    intent.putExtra("useCityLatlng",mapActivty.useCityLatlng);
                    mContext.startActivity(intent);
                }else if (mContext instanceof MapActivtiyForDetail) {
                    MapActivtiyForDetail mapActivty = (MapActivtiyForDetail) mContext;
                    intent=new Intent(mContext, XXXDetail.class);
                    intent.putExtra("id",data.get(holder.getAdapterPosition()).getId());
                    intent.putExtra("type",data.get(holder.getAdapterPosition()).getType());
                    intent.putExtra("lat", String.valueOf(mapActivty.listFragment.nowLatLng.latitude));
                    intent.putExtra("lng", String.valueOf(mapActivty.listFragment.nowLatLng.longitude));
                    intent.putExtra("city", String.valueOf(mapActivty.baiduMapsFragment.nowLocation.getCity()));
                    intent.putExtra("useCityLatlng",mapActivty.useCityLatlng);
                    mContext.startActivity(intent);
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no header row here, so adapter position equals list index.
        return data.size();
    }
    public List<MapListBean.ListShowBean> getData(){
        return data;
    }
    public void setData(List<MapListBean.ListShowBean> data){
        // Appends to the existing list rather than replacing it and calls no notify method, so the
        // caller must notify the adapter for RecyclerView to pick up the new rows; a null argument
        // throws in addAll.
        this.data.addAll(data);
    }

    public class XXXListViewHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.iv_img)
        ImageView ivImg;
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
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_topNum)
        TextView tv_topNum;
        @BindView(R.id.ll_top)
        LinearLayout ll_top;

        public XXXListViewHolder(View itemView) {
            super(itemView);
            // Fills the nine @BindView fields from itemView through the matching ViewBinding
            // class.
            ButterKnife.bind(this,itemView);
        }
    }
}
