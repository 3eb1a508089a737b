/*
 * A RecyclerView that asks its listener for more items once the last item is visible during a
 * downward scroll. The loading flag blocks further requests until notifyData clears it. Only
 * LinearLayoutManager and its subclasses are checked.
 */
package com.brisavio.common.widgt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 向上滑到最后一项时加载更多；一次加载中不再重复请求，notifyData后可再次加载
 */
public class RefreshRecyclerView extends RecyclerView {

    /**
     * Off by default, so setLoadMoreEnable(true) is required.
     */
    private boolean loadMoreEnable;
    /**
     * Set when a load is triggered and cleared only by notifyData.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** 数据变化后刷新列表，并结束本次加载 */
    public void notifyData() {
        // Clearing the flag allows the next load even if no adapter is set.
        loading = false;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // dy <= 0 means the list did not move toward its end, so nothing is loaded.
        if (dy <= 0 || !loadMoreEnable || loading || onLoadMoreListener == null
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // With 20 items the load fires when position 19 is visible. An empty list reports a last
        // position of -1, which equals 0 - 1, and the count check stops that false match.
        if (manager.getItemCount() > 0 && manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
            // The flag is set before the callback, so scrolls during the callback do not fire
            // again. Without a later notifyData, no further loads happen.
            loading = true;
            onLoadMoreListener.loadMoreListener();
        }
    }

    public interface OnLoadMoreListener {
        void loadMoreListener();
    }
}
