// Stand-in for MagicIndicator's title contract (not served here): a tab title told when it gains or loses the page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** While scrolling: fraction (0..1) of the page this title stands for that is in view. */
    void onShowFraction(int index, int totalCount, float fraction);
}
