/*
 * Checks DropDownMenu with two tabs. A click on a tab shows its panel and hides the other,
 * setTabText renames the open tab, and closeMenu hides the panel. A second click on an open tab
 * closes it. The tab is found as the first child of the menu's first child.
 */
package com.mivavia.project.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DropDownMenuTest {
    @Test
    public void tabOpensItsPanelTakesTheChoiceAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DropDownMenu menu = new DropDownMenu(activity);
        View cities = new View(activity);
        View types = new View(activity);
        menu.setDropDownMenu(Arrays.asList("所在地", "机械类型"), Arrays.asList(cities, types), new View(activity));
        TextView cityTab = (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0);

        cityTab.performClick();
        assertEquals(View.VISIBLE, cities.getVisibility());
        assertEquals(View.GONE, types.getVisibility());

        menu.setTabText("北京");
        menu.closeMenu();
        assertEquals("北京", cityTab.getText().toString());
        assertEquals(View.GONE, cities.getVisibility());

        // After opening and closing again no tab is open, so setTabText leaves the title at 北京.
        cityTab.performClick();
        cityTab.performClick();
        assertEquals(View.GONE, cities.getVisibility());
        menu.setTabText("天津");
        assertEquals("北京", cityTab.getText().toString());
    }
}
