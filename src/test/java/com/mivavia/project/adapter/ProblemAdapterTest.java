/*
 * Builds a two-item list of ProblemBean titles, binds it through ProblemAdapter to a RecyclerView
 * that becomes a bare Robolectric activity's content, and checks that both rows are laid out and
 * that the second row's title view shows the second title.
 */
package com.mivavia.project.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivavia.project.R;
import com.mivavia.project.bean.ProblemBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProblemAdapterTest {
    @Test
    public void rowsShowTheQuestionTitles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ProblemBean> list = new ArrayList<>();
        for (String title : new String[]{"如何发布出租信息？", "如何认证企业？"}) {
            ProblemBean bean = new ProblemBean();
            bean.setFaq_title(title);
            list.add(bean);
        }
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(new ProblemAdapter(list));
        // Setting the recycler as the content gives it a window and a size, so a layout pass can
        // create its rows.
        activity.setContentView(recycler);
        // Running the main looper's pending work performs that layout, so the child count and the
        // second row exist before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, recycler.getChildCount());
        TextView second = recycler.getChildAt(1).findViewById(R.id.tv_title_item_problem);
        assertEquals("如何认证企业？", second.getText().toString());
    }
}
