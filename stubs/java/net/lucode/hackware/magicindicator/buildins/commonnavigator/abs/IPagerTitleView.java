// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs): one tab title, a View.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager moves away from this title; percent goes from 0 to 1. */
    void onLeave(int index, int totalCount, float percent);

    /** The pager moves onto this title; percent goes from 0 to 1. */
    void onEnter(int index, int totalCount, float percent);

    /** Edges of the title's content (its text), in the title view's own coordinates. */
    int getContentLeft();

    int getContentTop();

    int getContentRight();
}
