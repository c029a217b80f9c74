// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager, not served anywhere):
// written from its callers in src/main/java.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView layout manager that places items left to right in rows and wraps to a new row
 * when the next item does not fit. It lays out every item (chip lists are short) and measures
 * itself to its content, so a RecyclerView with wrap_content height grows with its rows. With
 * scrolling enabled, content taller than the view scrolls vertically.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    private boolean mScrollingEnabled = true;
    private int mScrollOffset;
    private int mContentHeight;

    ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            mContentHeight = 0;
            mScrollOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // Before the width is known every chip goes on one row.
        boolean unbounded = getWidth() <= 0 || getWidthMode() == View.MeasureSpec.UNSPECIFIED;

        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (!unbounded && x > left && x + width > right) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            int top = y - mScrollOffset;
            layoutDecoratedWithMargins(child, x, top, x + width, top + height);
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
        mContentHeight = y + rowHeight + getPaddingBottom();
        // A shrunk list must not stay scrolled past its end.
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        if (mScrollOffset > maxOffset && getHeight() > 0) {
            int shift = mScrollOffset - maxOffset;
            mScrollOffset = maxOffset;
            offsetChildrenVertical(shift);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollingEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!mScrollingEnabled || getChildCount() == 0) {
            return 0;
        }
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, mScrollOffset + dy));
        int consumed = target - mScrollOffset;
        if (consumed != 0) {
            mScrollOffset = target;
            offsetChildrenVertical(-consumed);
        }
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mContentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    /** Settings for a new {@link ChipsLayoutManager}. */
    public static class Builder {

        private boolean mScrollingEnabled = true;

        Builder() {
        }

        public Builder setScrollingEnabled(boolean scrollingEnabled) {
            mScrollingEnabled = scrollingEnabled;
            return this;
        }

        public ChipsLayoutManager build() {
            ChipsLayoutManager layoutManager = new ChipsLayoutManager();
            layoutManager.mScrollingEnabled = mScrollingEnabled;
            return layoutManager;
        }
    }
}
