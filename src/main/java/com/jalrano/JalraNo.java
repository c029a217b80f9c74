package com.jalrano;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A row of round avatars that overlap: each one is as tall as the view and starts two thirds of
 * an avatar after the previous one, and the first avatar is drawn on top. setMaxCount caps how
 * many of the given images are shown (5 until it is set); it applies to the next initData or
 * initDatas. The whole row is one click target.
 */
public class JalraNo extends ViewGroup {

    private static final int DEFAULT_MAX_COUNT = 5;
    /** Avatar size when the height is not fixed by the layout. */
    private static final int DEFAULT_SIZE_DP = 24;
    /** White ring drawn around each avatar, in dp. */
    private static final int BORDER_DP = 1;

    private int mMaxCount = DEFAULT_MAX_COUNT;

    public JalraNo(Context context) {
        this(context, null);
    }

    public JalraNo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * The most avatars shown by the next initData or initDatas call; the rest are left out.
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = Math.max(0, maxCount);
    }

    /**
     * Shows the images at these URLs, in list order, replacing the avatars shown before. An empty
     * list clears the row.
     */
    public void initData(List<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.size() && i < mMaxCount; i++) {
            CircleImageView imageView = addAvatar();
            GlideUtil.loadCircleImageView(getContext(), urls.get(i), imageView, true, Color.WHITE);
        }
    }

    /**
     * Shows these drawables, in list order, replacing the avatars shown before.
     */
    public void initDatas(List<Integer> resIds) {
        removeAllViews();
        if (resIds == null) {
            return;
        }
        for (int i = 0; i < resIds.size() && i < mMaxCount; i++) {
            CircleImageView imageView = addAvatar();
            GlideUtil.loadCircleImageView(getContext(), resIds.get(i), imageView, true, Color.WHITE);
        }
    }

    private CircleImageView addAvatar() {
        CircleImageView imageView = new CircleImageView(getContext());
        imageView.setBorderColor(Color.WHITE);
        imageView.setBorderWidth(DensityUtil.dip2px(getContext(), BORDER_DP));
        // Not clickable, so a tap on an avatar reaches the row's own listener.
        imageView.setClickable(false);
        addView(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            size = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        } else {
            size = DensityUtil.dip2px(getContext(), DEFAULT_SIZE_DP);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
            }
        }
        size = Math.max(0, size);
        int childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int count = getChildCount();
        int contentWidth = count == 0 ? 0 : size + (count - 1) * step(size);
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int x = left + i * step(size);
            child.layout(x, top, x + size, top + size);
        }
    }

    /** Later children are drawn first, so each avatar covers the one after it. */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        return childCount - 1 - drawingPosition;
    }

    private static int step(int size) {
        return size * 2 / 3;
    }
}
