/*
 * Builds one child view per Tag and lays the children out left to right, starting a new row when
 * the next child would cross the right padding. drawTags turns the tags list into children.
 * onMeasure and onLayout both run the same place pass, so the measured height and the final
 * positions agree. Setters only store state, so drawTags must run afterwards for a new list, count
 * setting or delete listener to appear.
 */
package com.dorlavex.smallbug.bigbaoView.Tagview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisavio.common.baseUtils.csustomdialog.dialogview.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签云：标签按行排开，放不下就换行。点击标签回调选择监听；设置了删除监听时每个标签后带一个“×”，
 * 点击即从列表中删除并回调。
 */
public class TagCloudLinkView extends ViewGroup {
    /**
     * Shared with the caller: setTags stores the given list itself and the delete handler removes
     * from it, so the caller's list shrinks too.
     */
    private List<Tag> tags = new ArrayList<>();
    private boolean numVisible = true;
    private OnTagSelectListener selectListener;
    private OnTagDeleteListener deleteListener;
    /**
     * Spacing in pixels from ScreenUtil.dip2px(context, 8), used for item padding and for the gaps
     * between items and between rows.
     */
    private final int gap;

    public TagCloudLinkView(Context context) {
        this(context, null);
    }

    public TagCloudLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = ScreenUtil.dip2px(context, 8);
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setNumVisible(boolean numVisible) {
        this.numVisible = numVisible;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        selectListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * 按当前的标签列表重新生成标签视图
     */
    public void drawTags() {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final Tag tag = tags.get(i);
            final int position = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setBackgroundColor(tag.isSelect() ? 0xff2f80ed : 0xffeeeeee);
            item.setPadding(gap, gap / 2, gap, gap / 2);
            TextView text = new TextView(getContext());
            // With numVisible on and a non-empty num, text "Beach" with num "12" shows as
            // "Beach(12)"; otherwise only the text is shown.
            text.setText(numVisible && !TextUtils.isEmpty(tag.getNum()) ? tag.getText() + "(" + tag.getNum() + ")" : tag.getText());
            text.setTextColor(tag.isSelect() ? Color.WHITE : 0xff333333);
            item.addView(text);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the tag's index at the time drawTags ran.
                    if (selectListener != null) selectListener.onTagSelected(tag, position);
                }
            });
            if (deleteListener != null) {
                TextView delete = new TextView(getContext());
                delete.setText("×");
                delete.setTextColor(0xff999999);
                delete.setPadding(gap, 0, 0, 0);
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by object and redraws before the callback, so the listener sees
                        // the list and views without the tag but receives the index the tag had
                        // before removal.
                        tags.remove(tag);
                        drawTags();
                        deleteListener.onTagDeleted(tag, position);
                    }
                });
                item.addView(delete);
            }
            addView(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first because place reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the wrapped content height, which resolveSize caps under an AT_MOST spec or
        // replaces under an EXACTLY spec.
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * 逐个排放标签，返回所需的高度；layout 为 true 时同时摆放
     */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row wraps only when it already holds something, so a child wider than the row sits
            // alone on its own row and overflows it.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                // Example: width 300, no padding, gap 24, three children 100 wide and 40 high; x
                // runs 0, then 124, then 248 + 100 exceeds 300, so the third child wraps to x 0, y
                // 64, and the result is 104.
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }

    public interface OnTagSelectListener {
        void onTagSelected(Tag tag, int position);
    }

    public interface OnTagDeleteListener {
        void onTagDeleted(Tag tag, int position);
    }
}
