/*
 * Starts TabHomeActivity against the local test server with empty caches and waits for the home
 * list and the base data. It checks that each of the five bottom tabs brings its fragment on
 * screen, then posts a login event and checks that the member's quota arrives. Values are compared
 * with the server store's seed and quota data.
 */
package com.mivavia.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.navigate.FragmentHome;
import com.mivavia.project.navigate.FragmentLease;
import com.mivavia.project.navigate.FragmentMsg;
import com.mivavia.project.navigate.FragmentMy;
import com.mivavia.project.navigate.FragmentRent;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.SPUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J1: the program starts in the home shell, caches the base data, and its tabs each show their screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void seedState() {
        // Runs once before the class, so the test begins from the server's seed data.
        TestServer.reset();
    }

    @Test
    public void startShowsHomeDataAndEachTab() throws Exception {
        TestServer.get();
        TestServer.login(null);
        ConfigUtil config = ConfigUtil.getInstate();
        // Nulling the cached base data means the wait below can only pass once startup has loaded
        // it again.
        config.setAreasList(null, false);
        config.setJobBasicBean(null, false);
        config.setMachinePriceUnit(null, false);
        ActivityController<TabHomeActivity> controller = Robolectric.buildActivity(TabHomeActivity.class).setup();
        TabHomeActivity home = controller.get();
        assertEquals(5, home.mTabBar.getChildCount());
        // a star rent request of the server's seed, in the home tab's list
        assertTrue(TestServer.idleUntil(() -> {
            TextView title = home.findViewById(R.id.tv_title_item_rent_star);
            return title != null && title.getText().length() > 0;
        }));

        // the base data the forms use, kept in memory and on disk
        assertTrue(TestServer.idleUntil(() -> config.getAreasList() != null && config.getJobBasicBean() != null
                && config.getMachinePriceUnit() != null));
        // The counts must equal the seed arrays' lengths, so no entry is lost or duplicated on the
        // way into the cache.
        assertEquals(TestServer.get().store().seed.getJSONArray("areas").size(), config.getAreasList().size());
        assertEquals(TestServer.get().store().seed.getJSONArray("price_unit").size(), config.getMachinePriceUnit().size());
        for (String key : new String[]{"save_key_area_list", "save_key_job_basic", "save_key_machine_price_unit"}) {
            // Each key must hold a non-empty string, showing the data was also written to shared
            // preferences.
            assertTrue(key, ((String) SPUtils.get(home, key, "")).length() > 0);
        }

        Class<?>[] screens = {FragmentHome.class, FragmentMsg.class, FragmentRent.class, FragmentLease.class, FragmentMy.class};
        for (int i = 0; i < screens.length; i++) {
            home.mTabBar.getChildAt(i).performClick();
            TestServer.idleUntil(() -> true);
            // Relies on the fragment manager listing the pager's fragments in page order, so the
            // current item index picks the shown one.
            Fragment shown = home.getSupportFragmentManager().getFragments().get(home.mViewPager.getCurrentItem());
            assertEquals(screens[i], shown.getClass());
            assertEquals(View.VISIBLE, shown.getView().getVisibility());
            // isShown also requires every ancestor to be visible, unlike the check above.
            assertTrue(shown.getView().isShown());
        }

        // a login (LoginActivity posts event 500) brings the member's quotas
        config.setCheckTimesBean(null, false);
        // The quota was cleared just above, so the wait can only pass on a fetch made after this
        // login.
        UserModel user = TestServer.login("13800000001");
        EventBus.getDefault().post(new MessageEven(MessageEven.EVENT_LOGIN_SUCCESS));
        assertTrue(TestServer.idleUntil(() -> config.getCheckTimesBean() != null));
        Map<String, Integer> quota = TestServer.get().store().quota(TestServer.get().store().member(user.member_id));
        assertEquals((int) quota.get("rent_view_num"), config.getCheckTimesBean().getRent_view_num());
        // Takes the activity through the rest of its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
