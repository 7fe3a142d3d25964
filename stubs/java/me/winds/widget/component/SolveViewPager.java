// Stand-in for SolveViewPager (me.winds.widget.component): the support ViewPager for pages that sit under a tab
// indicator.
package me.winds.widget.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SolveViewPager extends ViewPager {

    public SolveViewPager(Context context) {
        super(context);
    }

    public SolveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
