// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator, not served
// anywhere): written from its callers in src/main/java.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of a {@link net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator}.
 * Implementations are Views.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
