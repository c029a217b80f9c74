// Stand-in for Banner 1.4's Banner (com.youth.banner 1.4.x, not served here; the served 2.x has
// another API): written from its callers in src/main/java.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a {@link BannerViewPager} whose pages are made by the {@link ImageLoader},
 * looping in both directions, optionally autoplaying every {@link #setDelayTime(int)} ms, with a
 * dot or page-number indicator. A click on a page reports its index in the image list.
 */
public class Banner extends FrameLayout {

    /** Pages offered per image when looping, so the pager can run a long way either side. */
    private static final int LOOP_FACTOR = 1000;

    private final BannerViewPager mViewPager;
    private final LinearLayout mDotIndicator;
    private final TextView mNumIndicator;

    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mBannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int mIndicatorGravity = BannerConfig.CENTER;
    private int mDelayTime = BannerConfig.TIME;
    private boolean mAutoPlay = true;
    private boolean mStarted;
    private boolean mTouching;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!canAutoPlay()) {
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= mViewPager.getAdapter().getCount()) {
                mViewPager.setCurrentItem(firstLoopItem(), false);
            } else {
                mViewPager.setCurrentItem(next, true);
            }
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        // Layout attributes go only to FrameLayout here, unlike the Banner library, which reads
        // its own attributes from the layout, such as the delay time, autoplay and indicator size
        // and drawables.
        super(context, attrs);
        mViewPager = new BannerViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDotIndicator = new LinearLayout(context);
        mDotIndicator.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(10);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.setMargins(margin, margin, margin, margin);
        addView(mDotIndicator, dotParams);

        mNumIndicator = new TextView(context);
        mNumIndicator.setTextColor(Color.WHITE);
        mNumIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mNumIndicator.setGravity(Gravity.CENTER);
        mNumIndicator.setPadding(dp(8), dp(2), dp(8), dp(2));
        GradientDrawable numBackground = new GradientDrawable();
        numBackground.setColor(0x80000000);
        numBackground.setCornerRadius(dp(10));
        mNumIndicator.setBackground(numBackground);
        LayoutParams numParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        numParams.setMargins(margin, margin, margin, margin);
        addView(mNumIndicator, numParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicatorAt(toRealPosition(position));
            }
        });
        applyStyle();
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    /** Like setBannerStyle, but shows the new style at once. */
    public void updateBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        applyStyle();
    }

    public Banner setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
        applyStyle();
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        scheduleAutoPlay();
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        scheduleAutoPlay();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** Builds the pages from the images and settings given so far, and starts autoplay if on. */
    public Banner start() {
        mStarted = true;
        int count = mImages.size();
        mViewPager.setAdapter(new BannerAdapter());
        if (count > 0) {
            mViewPager.setCurrentItem(firstLoopItem(), false);
        }
        buildDots(count);
        applyStyle();
        showIndicatorAt(0);
        scheduleAutoPlay();
        return this;
    }

    /** Replaces the images and starts again from the first one. */
    public void update(List<?> images) {
        setImages(images);
        start();
    }

    public BannerViewPager getViewPager() {
        return mViewPager;
    }

    private boolean canAutoPlay() {
        return mStarted && mAutoPlay && !mTouching && mImages.size() > 1 && mDelayTime > 0
                && mViewPager.getAdapter() != null && isAttachedToWindow();
    }

    private void scheduleAutoPlay() {
        removeCallbacks(mAutoPlayTask);
        if (canAutoPlay()) {
            postDelayed(mAutoPlayTask, mDelayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Autoplay waits while a finger is on the banner.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
            removeCallbacks(mAutoPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            scheduleAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isLooping() {
        return mImages.size() > 1;
    }

    private int pageCount() {
        int count = mImages.size();
        return isLooping() ? count * LOOP_FACTOR : count;
    }

    /** The page in the middle of the loop that shows the first image. */
    private int firstLoopItem() {
        if (!isLooping()) {
            return 0;
        }
        return (LOOP_FACTOR / 2) * mImages.size();
    }

    private int toRealPosition(int page) {
        int count = mImages.size();
        return count == 0 ? 0 : page % count;
    }

    private void applyStyle() {
        int count = mImages.size();
        boolean dots = mBannerStyle == BannerConfig.CIRCLE_INDICATOR && count > 1;
        boolean number = mBannerStyle == BannerConfig.NUM_INDICATOR && count > 0;
        mDotIndicator.setVisibility(dots ? VISIBLE : GONE);
        mNumIndicator.setVisibility(number ? VISIBLE : GONE);
        LayoutParams params = (LayoutParams) mDotIndicator.getLayoutParams();
        int horizontal;
        switch (mIndicatorGravity) {
            case BannerConfig.LEFT:
                horizontal = Gravity.START;
                break;
            case BannerConfig.RIGHT:
                horizontal = Gravity.END;
                break;
            default:
                horizontal = Gravity.CENTER_HORIZONTAL;
                break;
        }
        params.gravity = Gravity.BOTTOM | horizontal;
        mDotIndicator.setLayoutParams(params);
    }

    private void buildDots(int count) {
        mDotIndicator.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(dp(3), 0, dp(3), 0);
            mDotIndicator.addView(dot, lp);
        }
    }

    private void showIndicatorAt(int position) {
        int count = mImages.size();
        for (int i = 0; i < mDotIndicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mDotIndicator.getChildAt(i).setBackground(circle);
        }
        mNumIndicator.setText(count == 0 ? "" : (position + 1) + "/" + count);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            final int position = toRealPosition(page);
            Context context = container.getContext();
            View pageView;
            if (mImageLoader != null) {
                ImageView imageView = mImageLoader.createImageView(context);
                mImageLoader.displayImage(context, mImages.get(position), imageView);
                pageView = imageView;
            } else {
                pageView = new View(context);
            }
            pageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.OnBannerClick(position);
                }
            });
            container.addView(pageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return pageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
