/*
 * Shows a full-screen, swipeable gallery of images whose URLs arrive in the launching Intent as a
 * JSON array string, starting at a given index. The launch extras are parsed first, then a
 * ViewPager is built whose pages are blank layouts tagged with their index. An image is loaded
 * into a page only when that page becomes the current one: either as it is created as the start
 * page, or once a swipe has fully settled. The current page's PhotoView is found by its tag and
 * filled through Glide, with a shared loading overlay shown until the bitmap arrives. Tapping the
 * image closes the screen.
 */
package com.dorlavex.smallbug;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brisavio.common.base.BaseActivity;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class CommonPictureActivity extends BaseActivity {
    public static final String INTENT_EXTRA_PISITION = "INTENT_EXTRA_PISITION";//显示图的位置
    public static final String INTENT_EXTRA_LIST = "INTENT_EXTRA_LIST";//显示图的集合
    private static final String TAG = CommonPictureActivity.class.getSimpleName();
    private int currentPosiotion;//ViewPager当前位置
    private ViewPager imageViewPager;
    private PagerAdapter adapter;
    private List<String> imagelist;
    private PhotoView image;//当前imageview
    private ImageView simpleImageView;
    private View loadingLayout;
    private int position;
    private boolean newPageSelected = false;

    /**
     * The list argument must be a JSON array of URL strings, because handleIntent parses it back
     * into a List; position is the index of the page shown first.
     */
    public static void start(Context context, int position, String list) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_PISITION, position);
        intent.putExtra(INTENT_EXTRA_LIST, list);
        intent.setClass(context, CommonPictureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.nim_watch_picture_activity);
    }

    @Override
    protected void initUIData() {
        // Order matters here: the adapter's page count and the start page read imagelist and
        // position, so handleIntent must fill them before setViewPagerAdapter runs.
        handleIntent();
        findViews();
        setViewPagerAdapter();
    }

    @Override
    protected void setListener() {

    }

    private void handleIntent() {
        position = getIntent().getIntExtra(INTENT_EXTRA_PISITION, 0);
        // When the extra is missing or not an array of strings, imagelist may end up null;
        // getCount guards against this by reporting zero pages.
        imagelist = JSONArray.parseArray(getIntent().getStringExtra(INTENT_EXTRA_LIST), String.class);
    }

    @Override
    protected void onDestroy() {
        // Clearing the adapter makes the pager call destroyItem for its live pages, which removes
        // them before the activity is torn down.
        imageViewPager.setAdapter(null);
        super.onDestroy();
    }

    private void findViews() {
        loadingLayout = findViewById(R.id.loading_layout);

        imageViewPager = findViewById(R.id.view_pager_image);
        simpleImageView = findViewById(R.id.simple_image_view);
        // Only the pager is used for display; the single-image view stays hidden.
        simpleImageView.setVisibility(View.GONE);
        imageViewPager.setVisibility(View.VISIBLE);
    }

    private void setViewPagerAdapter() {
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list yields an empty pager instead of a NullPointerException.
                return imagelist == null ? 0 : imagelist.size();
            }

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View layout = (View) object;
                PhotoView view = (PhotoView) layout.findViewById(R.id.watch_image_view);
                container.removeView(layout);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page starts as an empty layout; the bitmap is loaded later, in
                // updateCurrentImageView.
                ViewGroup layout = (ViewGroup) LayoutInflater.from(CommonPictureActivity.this).inflate(R.layout.item_common_picture_preview, null);
                layout.setBackgroundColor(Color.BLACK);
                container.addView(layout);

                // The index tag is how updateCurrentImageView finds this page again through
                // findViewWithTag.
                layout.setTag(position);

                // The page listener is registered after setCurrentItem, so no selection event
                // arrives for the start page; it is loaded here instead, as it is created.
                if (position == CommonPictureActivity.this.position) {
                    onViewPagerSelected(position);
                }

                return layout;
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all
                // pages, not just reposition them.
                return POSITION_NONE;
            }
        };

        imageViewPager.setAdapter(adapter);
        // Up to three pages on each side of the current one are kept alive, so moving within that
        // range does not call instantiateItem again.
        imageViewPager.setOffscreenPageLimit(3);
        imageViewPager.setCurrentItem(position);
        imageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageSelected only raises a flag; the load waits until the scroll offset
                // reaches 0, which means the swipe has settled on that page. For example, a swipe
                // from page 2 to page 3 loads page 3 only when the scroll rests there at offset 0.
                if (positionOffset == 0 && newPageSelected) {
                    newPageSelected = false;
                    onViewPagerSelected(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                newPageSelected = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onViewPagerSelected(int position) {
        updateCurrentImageView(position);

        currentPosiotion = position;
    }

    protected void updateCurrentImageView(final int position) {
        // The page may not be attached yet when this runs, for example right after a selection.
        View currentLayout = imageViewPager.findViewWithTag(position);

        if (currentLayout == null) {
            // If the page is missing, the lookup is retried on the next animation frame until the
            // pager has added it.
            ViewCompat.postOnAnimation((imageViewPager), new Runnable() {
                @Override
                public void run() {
                    updateCurrentImageView(position);
                }
            });

            return;
        }

        image = (PhotoView) currentLayout.findViewById(R.id.watch_image_view);

        // A tap on the image closes the viewer with a custom exit animation and no enter
        // animation.
        image.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
                overridePendingTransition(0, R.anim.a3);
            }
        });
        requestOriImage(imagelist.get(position));
    }

    private void requestOriImage(String url) {
        onDownloadStart(url);
    }

    /**
     * 设置图片
     */
    private void setThumbnail(String url) {
        // The page's own view, as image moves on when another page is selected.
        final PhotoView pageImage = image;
        // The target asks Glide for a bitmap sized to fit 480 by 800. The callback writes only to
        // the captured page view and to the shared overlay.
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>(480, 800) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Both sides must exceed their limits to switch to FIT_XY. For example, a 600x1200
                // bitmap is stretched, while a 480x2000 one keeps its scale type because its width
                // is not above 480.
                if (resource.getWidth() > 480 && resource.getHeight() > 1080) {
                    pageImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                pageImage.setImageBitmap(resource);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 图片下载
     */
    private void onDownloadStart(String url) {
        // An empty or null URL skips Glide entirely; the overlay is hidden and a failure toast is
        // shown.
        if (TextUtils.isEmpty(url)) {
            onDownloadFailed();
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        setThumbnail(url);
    }

    private void onDownloadFailed() {
        loadingLayout.setVisibility(View.GONE);
        Toast.makeText(this, "图片加载失败", Toast.LENGTH_LONG).show();
    }


}
