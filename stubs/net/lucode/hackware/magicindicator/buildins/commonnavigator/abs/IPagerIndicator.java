// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator, not served
// anywhere): written from its callers in src/main/java.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Optional marker drawn over the titles. When it is a View, the navigator lays it over the titles
 * and passes it the page events.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
