// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator, not served
// anywhere): written from its callers in src/main/java.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of title views built by a {@link CommonNavigatorAdapter}. In adjust mode the titles share
 * the width equally; otherwise they keep their own width and the row scrolls sideways. The
 * selected title gets onSelected, the one left behind gets onDeselected, and titles under a
 * running swipe get onLeave / onEnter.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private MagicIndicator mMagicIndicator;

    private HorizontalScrollView mScrollView;
    private final List<IPagerTitleView> mTitleViews = new ArrayList<>();
    private IPagerIndicator mIndicator;

    private int mSelectedIndex = 0;
    private float mLastScrollSum = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        if (mAdjustMode == adjustMode) {
            return;
        }
        mAdjustMode = adjustMode;
        // The library's CommonNavigator only stores the flag, which takes effect the next time it
        // is built; this stub rebuilds the titles at once when it is already attached to an
        // indicator.
        if (mMagicIndicator != null) {
            build();
        }
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mMagicIndicator != null) {
            build();
        }
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return index >= 0 && index < mTitleViews.size() ? mTitleViews.get(index) : null;
    }

    public IPagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    public void onAttachToMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
        build();
    }

    public void onDetachFromMagicIndicator() {
        mMagicIndicator = null;
    }

    private void build() {
        removeAllViews();
        mTitleViews.clear();
        mIndicator = null;
        mScrollView = null;
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The indicator, if any, lies over the titles and scrolls with them.
        FrameLayout content = new FrameLayout(context);
        content.addView(titleContainer, new FrameLayout.LayoutParams(
                mAdjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(context, i);
            mTitleViews.add(titleView);
            if (!(titleView instanceof View)) {
                continue;
            }
            View view = (View) titleView;
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView(view, lp);
            // A title the caller gave no click handler switches to its page when clicked.
            if (!view.hasOnClickListeners()) {
                final int index = i;
                // Unlike the library's CommonNavigator, which leaves title clicks to listeners set
                // in the adapter, this stub gives each title that has no listener one of its own,
                // which moves the bound pager or just the selection.
                view.setOnClickListener(v -> {
                    if (mMagicIndicator != null) {
                        mMagicIndicator.onTitleClick(index);
                    } else {
                        onPageSelected(index);
                    }
                });
            }
        }

        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Every title starts in a defined state: the selected one selected, the others not.
        if (mSelectedIndex >= count) {
            mSelectedIndex = 0;
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mTitleViews.get(i);
            if (titleView == null) {
                continue;
            }
            if (i == mSelectedIndex) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        if (mIndicator != null && count > 0) {
            mIndicator.onPageSelected(mSelectedIndex);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int total = mTitleViews.size();
        if (total == 0) {
            return;
        }
        float sum = position + positionOffset;
        boolean leftToRight = mLastScrollSum < 0 || sum >= mLastScrollSum;
        mLastScrollSum = sum;
        if (positionOffset <= 0f || position + 1 >= total) {
            return;
        }
        IPagerTitleView current = mTitleViews.get(position);
        IPagerTitleView next = mTitleViews.get(position + 1);
        if (leftToRight) {
            // Moving towards the next page: the current title is being left.
            if (current != null) {
                current.onLeave(position, total, positionOffset, true);
            }
            if (next != null) {
                next.onEnter(position + 1, total, positionOffset, true);
            }
        } else {
            // Moving back: the next title is being left, the current one entered.
            if (next != null) {
                next.onLeave(position + 1, total, 1f - positionOffset, false);
            }
            if (current != null) {
                current.onEnter(position, total, 1f - positionOffset, false);
            }
        }
    }

    public void onPageSelected(int position) {
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        int total = mTitleViews.size();
        if (position < 0 || (total > 0 && position >= total)) {
            return;
        }
        int old = mSelectedIndex;
        mSelectedIndex = position;
        if (total == 0 || old == position) {
            return;
        }
        if (old >= 0 && old < total && mTitleViews.get(old) != null) {
            mTitleViews.get(old).onDeselected(old, total);
        }
        if (mTitleViews.get(position) != null) {
            mTitleViews.get(position).onSelected(position, total);
        }
        scrollToTitle(position);
    }

    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    private void scrollToTitle(int index) {
        if (mScrollView == null || !(mTitleViews.get(index) instanceof View)) {
            return;
        }
        View title = (View) mTitleViews.get(index);
        int target = title.getLeft() + title.getWidth() / 2 - mScrollView.getWidth() / 2;
        mScrollView.smoothScrollTo(Math.max(0, target), 0);
    }
}
