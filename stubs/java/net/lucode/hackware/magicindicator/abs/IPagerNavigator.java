// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.abs): what a MagicIndicator shows and feeds.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    /** Called once the navigator is in its MagicIndicator: build the views. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
