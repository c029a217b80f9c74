// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served anywhere): written
// from its callers in src/main/java.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Tab strip that hosts a {@link CommonNavigator}. It forwards page events to the navigator and,
 * once bound with {@link ViewPagerHelper#bind}, switches the pager when a title is clicked.
 */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator mNavigator;
    private ViewPager mViewPager;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onDetachFromMagicIndicator();
        }
        mNavigator = navigator;
        removeAllViews();
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            navigator.onAttachToMagicIndicator(this);
            if (mViewPager != null) {
                navigator.onPageSelected(mViewPager.getCurrentItem());
            }
        }
    }

    public CommonNavigator getNavigator() {
        return mNavigator;
    }

    void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    /**
     * Called by the navigator when a title without its own click listener is clicked: moves the
     * bound pager, or only the selection when no pager is bound.
     */
    public void onTitleClick(int index) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        } else {
            onPageSelected(index);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }
}
