package com.mivavia.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.mivavia.project.navigate.FragmentHome;
import com.mivavia.project.navigate.FragmentLease;
import com.mivavia.project.navigate.FragmentMsg;
import com.mivavia.project.navigate.FragmentMy;
import com.mivavia.project.navigate.FragmentRent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: the program starts in the home shell, whose tabs each show their screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void seedState() {
        TestServer.reset();
    }

    @Test
    public void startShowsHomeDataAndEachTab() throws Exception {
        TestServer.get();
        TestServer.login(null);
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        assertEquals(5, home.mTabBar.getChildCount());
        // a star rent request of the server's seed, in the home tab's list
        assertTrue(TestServer.idleUntil(() -> {
            TextView title = home.findViewById(R.id.tv_title_item_rent_star);
            return title != null && title.getText().length() > 0;
        }));

        Class<?>[] screens = {FragmentHome.class, FragmentMsg.class, FragmentRent.class, FragmentLease.class, FragmentMy.class};
        for (int i = 0; i < screens.length; i++) {
            home.mTabBar.getChildAt(i).performClick();
            TestServer.idleUntil(() -> true);
            Fragment shown = home.getSupportFragmentManager().getFragments().get(home.mViewPager.getCurrentItem());
            assertEquals(screens[i], shown.getClass());
            assertEquals(View.VISIBLE, shown.getView().getVisibility());
            assertTrue(shown.getView().isShown());
        }
    }
}
