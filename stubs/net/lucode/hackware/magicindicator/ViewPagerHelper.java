// Stand-in for MagicIndicator's ViewPagerHelper (net.lucode.hackware.magicindicator, not served
// anywhere): written from its callers in src/main/java.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps a {@link MagicIndicator} and a {@link ViewPager} in step: page changes reach the
 * indicator, and title clicks move the pager.
 */
public class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        magicIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The indicator starts on the page the pager already shows.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
