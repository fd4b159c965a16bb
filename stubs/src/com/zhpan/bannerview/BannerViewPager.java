// Stand-in for BannerViewPager 3.x (com.zhpan.bannerview), which no registry serves: only the members this app calls.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * A banner: a ViewPager2 showing the adapter's pages, a row of indicator dots at the bottom, and
 * (setAutoPlay) a turn to the next page every three seconds while the page's lifecycle is resumed.
 * Data given to refreshData(..) before create() is kept and shown by create().
 */
public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends RelativeLayout {
    private static final long INTERVAL_MS = 3000;

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager2 mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<?, ?> mAdapter;
    private List<? extends T> mPendingData;
    private boolean mCreated;
    /**
     * Starts false, so a banner plays only after setAutoPlay(true), unlike the library, which
     * plays by default.
     */
    private boolean mAutoPlay;
    private boolean mLooping;
    private OnPageClickListener mOnPageClickListener;

    private int mIndicatorStyle;
    private int mIndicatorGap;
    private int mNormalRadius;
    private int mCheckedRadius;
    private int mNormalColor = 0x80FFFFFF;
    private int mCheckedColor = 0xFFFFFFFF;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter != null ? mAdapter.getItemCount() : 0;
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                // Past the last page this jumps back to page 0 without animation, unlike the
                // library, which by default loops round smoothly.
                mViewPager.setCurrentItem(next >= count ? 0 : next, next < count);
            }
            mHandler.postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mIndicatorGap = (int) (6 * density);
        mNormalRadius = mCheckedRadius = (int) (3 * density);

        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * density);
        addView(mIndicator, lp);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /** Typed loosely (any item and holder types) so that adapters declared with nullable Kotlin types fit. */
    public BaseBannerAdapter<?, ?> getAdapter() {
        return mAdapter;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<?, ?> adapter) {
        mAdapter = adapter;
        if (adapter != null) {
            adapter.pageClickListener = mOnPageClickListener;
        }
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    /** Plays while the lifecycle is resumed, stops when it pauses or ends. */
    public BannerViewPager<T, VH> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    startLoop();
                } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                    stopLoop();
                }
            }
        });
        return this;
    }

    /** 4 draws rounded bars, other values round dots. */
    public BannerViewPager<T, VH> setIndicatorStyle(int indicatorStyle) {
        mIndicatorStyle = indicatorStyle;
        return this;
    }

    /** Gap between indicator marks, in px. */
    public BannerViewPager<T, VH> setIndicatorSliderGap(int indicatorGap) {
        mIndicatorGap = indicatorGap;
        return this;
    }

    /** How the library animates the indicator; marks change at once here. */
    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    /** Radius of the indicator marks (px), normal and for the current page. */
    public BannerViewPager<T, VH> setIndicatorSliderRadius(int normalRadius, int checkedRadius) {
        mNormalRadius = normalRadius;
        mCheckedRadius = checkedRadius;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mNormalColor = normalColor;
        mCheckedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        mOnPageClickListener = onPageClickListener;
        if (mAdapter != null) {
            mAdapter.pageClickListener = onPageClickListener;
        }
        return this;
    }

    /** Shows the banner with the adapter, and the data given to refreshData(..) if any. */
    public void create() {
        if (mAdapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        mCreated = true;
        setData(mPendingData);
        mPendingData = null;
        mViewPager.setAdapter(mAdapter);
        buildIndicator();
        startLoop();
    }

    public void refreshData(List<T> list) {
        if (!mCreated || mAdapter == null) {
            mPendingData = list;
            return;
        }
        stopLoop();
        setData(list);
        mViewPager.setCurrentItem(0, false);
        buildIndicator();
        startLoop();
    }

    @SuppressWarnings("unchecked")
    private void setData(List<? extends T> list) {
        ((BaseBannerAdapter<Object, ?>) mAdapter).setData((List<Object>) list);
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        int count = mAdapter != null ? mAdapter.getListSize() : 0;
        mIndicator.setVisibility(count > 1 ? VISIBLE : GONE);
        for (int i = 0; i < count; i++) {
            View mark = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
            if (i > 0) {
                lp.leftMargin = mIndicatorGap;
            }
            mIndicator.addView(mark, lp);
        }
        updateIndicator(mViewPager.getCurrentItem());
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            View mark = mIndicator.getChildAt(i);
            boolean checked = i == current;
            int radius = Math.max(checked ? mCheckedRadius : mNormalRadius, 1);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mark.getLayoutParams();
            lp.width = radius * 2;
            lp.height = mIndicatorStyle == 4 ? radius : radius * 2;
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(checked ? mCheckedColor : mNormalColor);
            shape.setCornerRadius(radius);
            mark.setBackground(shape);
            mark.setLayoutParams(lp);
        }
    }

    private void startLoop() {
        if (mAutoPlay && !mLooping && mCreated && mAdapter != null && mAdapter.getItemCount() > 1) {
            mLooping = true;
            mHandler.postDelayed(mNextPage, INTERVAL_MS);
        }
    }

    private void stopLoop() {
        mLooping = false;
        mHandler.removeCallbacks(mNextPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
