// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge): a tab title with
// a badge view (e.g. a count) placed by its rules against the title's text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView innerPagerTitleView;
    private View badgeView;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;
    private boolean autoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (this.innerPagerTitleView != null) {
            removeView((View) this.innerPagerTitleView);
        }
        this.innerPagerTitleView = innerPagerTitleView;
        addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getBadgeView() {
        return badgeView;
    }

    /**
     * null takes the badge away.
     */
    public void setBadgeView(View badgeView) {
        if (this.badgeView != null) {
            removeView(this.badgeView);
        }
        this.badgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView);
        }
    }

    public void setXBadgeRule(BadgeRule rule) {
        xBadgeRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        yBadgeRule = rule;
        requestLayout();
    }

    /**
     * true: the badge goes once its page is selected.
     */
    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null || innerPagerTitleView == null) {
            return;
        }
        int x = xBadgeRule == null ? badgeView.getLeft() : anchor(xBadgeRule.anchor) + xBadgeRule.offset;
        int y = yBadgeRule == null ? badgeView.getTop() : anchor(yBadgeRule.anchor) + yBadgeRule.offset;
        badgeView.layout(x, y, x + badgeView.getMeasuredWidth(), y + badgeView.getMeasuredHeight());
    }

    private int anchor(BadgeAnchor anchor) {
        // Only two anchors exist here, and any anchor other than CONTENT_RIGHT is read as
        // CONTENT_TOP, while the library's BadgeAnchor has many more.
        return anchor == BadgeAnchor.CONTENT_RIGHT ? getContentRight() : getContentTop();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The library skips a missing inner title, but this stub forwards without a null check, so
        // a call before setInnerPagerTitleView throws.
        innerPagerTitleView.onSelected(index, totalCount);
        if (autoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        innerPagerTitleView.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float percent) {
        innerPagerTitleView.onLeave(index, totalCount, percent);
    }

    @Override
    public void onEnter(int index, int totalCount, float percent) {
        innerPagerTitleView.onEnter(index, totalCount, percent);
    }

    @Override
    public int getContentLeft() {
        return ((View) innerPagerTitleView).getLeft() + innerPagerTitleView.getContentLeft();
    }

    @Override
    public int getContentTop() {
        return ((View) innerPagerTitleView).getTop() + innerPagerTitleView.getContentTop();
    }

    @Override
    public int getContentRight() {
        return ((View) innerPagerTitleView).getLeft() + innerPagerTitleView.getContentRight();
    }
}
