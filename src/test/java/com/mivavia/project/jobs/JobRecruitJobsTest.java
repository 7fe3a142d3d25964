/*
 * Robolectric tests that drive the job-want (求职) and recruitment (招聘) screens the way a member
 * reaches them, then check both what the screens show and the rows held by TestServer's in-memory
 * store. Each scenario is built from shared steps: detail, viewed, collect, publish, upDownDelete
 * and myPosts. Those steps rest on server helpers, which seed posts and set a member's daily
 * publish quota, and on screen helpers, which find lists, tabs, rows and typed dialogs. The field
 * home holds the TabHomeActivity that fromHome last started, so any code that reads it must run
 * after a fromHome call. Content that arrives from the server is asserted through
 * TestServer.idleUntil rather than read once.
 */
package com.mivavia.project.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.TabHomeActivity;
import com.mivavia.project.TestServer;
import com.mivavia.project.activity.job.FragMoreMyJob;
import com.mivavia.project.activity.job.FragMyJobAudit;
import com.mivavia.project.activity.job.FragMyJobDown;
import com.mivavia.project.activity.job.FragMyJobFail;
import com.mivavia.project.activity.job.FragMyJobUp;
import com.mivavia.project.activity.job.JobWantDetailActivity;
import com.mivavia.project.activity.my.MyJobActivity;
import com.mivavia.project.activity.my.MyRecruitActivity;
import com.mivavia.project.activity.recruit.FragMoreMyRecruit;
import com.mivavia.project.activity.recruit.FragMyRecruitAudit;
import com.mivavia.project.activity.recruit.FragMyRecruitDown;
import com.mivavia.project.activity.recruit.FragMyRecruitFail;
import com.mivavia.project.activity.recruit.FragMyRecruitUp;
import com.mivavia.project.activity.recruit.RecruitDetailActivity;
import com.mivavia.project.adapter.JobWorkAdapter;
import com.mivavia.project.adapter.MachineSelectAdapter;
import com.mivavia.project.adapter.PaySelectAdapter;
import com.mivavia.project.adapter.RecruitAdapter;
import com.mivavia.project.bean.RecruitJobBean;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.widget.EnhanceTabLayout;
import com.mivavia.server.Member;
import com.mivavia.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * J40-J54: job wants (求职) and recruitment (招聘), tried through the screens against stubs/server.
 * Seed: job 1 (member 1, 挖掘机司机), job 2 (member 2, 维修工), recruit 1 (member 2, 挖掘机司机, 武汉), recruit 2 (member 1).
 */
@RunWith(RobolectricTestRunner.class)
public class JobRecruitJobsTest extends Screens {
    /**
     * Login phones: VIEWER browses as member 1 and POSTER acts as member 2. The publish step logs
     * in with POSTER and then expects member_id 2 on the new row, and seed stores POSTER as the
     * phone of member 2's posts.
     */
    private static final String VIEWER = "13800000001", POSTER = "13800000002";
    /**
     * Null until fromHome runs. publishQuotaDialog117 and the job branch of myPosts click views of
     * this activity after calling fromHome.
     */
    private TabHomeActivity home;

    @Test
    public void j40BrowseJobWantsWithFilters() throws Exception {
        Activity list = fromHome(VIEWER, R.id.iv_job_info);
        BaseQuickAdapter<?, ?> rows = adapter(list, JobWorkAdapter.class);
        // posts joins post names with commas, so containing both names means both seeded job wants
        // are listed before any filter is applied.
        assertTrue(TestServer.idleUntil(() -> posts(rows).contains("维修工") && posts(rows).contains("挖掘机司机")));
        click(text(list, "工种"));
        // Picking 维修工 in the 工种 filter must leave exactly one row, because equals only matches a
        // joined string with a single name and no comma.
        click(row(list(root(list), MachineSelectAdapter.class), "维修工"));
        assertTrue(TestServer.idleUntil(() -> posts(rows).equals("维修工")));
        click(text(list, "薪资"));
        click(row(list(root(list), PaySelectAdapter.class), "3000-5000"));
        // The pay filter is combined with the 工种 filter already set, and together they leave an
        // empty list.
        assertTrue(TestServer.idleUntil(() -> rows.getData().isEmpty()));
    }

    /** Paging goes on while pages come back full: the third page of job wants arrives. */
    @Test
    public void jobWantsPageOnPastTheSecondPage() throws Exception {
        // Twenty-five extra job wants in state 3, added to the two seeded ones, make 27 rows. That
        // count only fits past 20 once a third page of ten has loaded.
        List<Integer> seeded = new ArrayList<>();
        for (int i = 0; i < 25; i++) seeded.add(seed("job", 1, 3, 0));
        try {
            Activity list = fromHome(VIEWER, R.id.iv_job_info);
            BaseQuickAdapter<?, ?> rows = adapter(list, JobWorkAdapter.class);
            RecyclerView rv = list(root(list), JobWorkAdapter.class);
            for (int want = 10; want <= 30; want += 10) {
                int least = want;
                // Each pass waits for the next ten rows. For want = 30 there are only 27 rows, so
                // the alternative "> 20" ends the wait once the third page is in.
                assertTrue(TestServer.idleUntil(() -> rows.getData().size() >= least || rows.getData().size() > 20));
                // Scrolling to the last item and laying the list out binds its final row. That is
                // where the adapter's load-more requests the next page.
                rv.scrollToPosition(rows.getItemCount() - 1);
                layout(rv);
            }
            assertTrue(TestServer.idleUntil(() -> rows.getData().size() > 20));
        } finally {
            // Removes the 25 extra rows even if an assertion fails. Without this, later tests
            // would see more job wants than the seed holds.
            for (int id : seeded) TestServer.get().store().table("job").remove(id);
        }
    }

    @Test
    public void j41JobWantDetail() throws Exception {
        // Opens job 2 as member 1, checks that the view was counted, and checks that the phone row
        // dials the poster.
        Activity detail = viewed(true, "tel:13800000004");
        assertEquals("维修工", text(detail, R.id.tv_post_job_want_detail));
        assertEquals("赵亮", text(detail, R.id.tv_name_job_want_detail));
        assertEquals("面议", text(detail, R.id.tv_salary_job_want_detail));
    }

    @Test
    public void j42CollectAndUncollectJobWant() throws Exception {
        // The relation key stands for member 1's collection of job 2, the post that detail(true)
        // opens.
        collect(detail(true), R.id.tv_collection_job_want_detail, "collect|job|1|2");
    }

    @Test
    public void j43ShareJobWant() throws Exception {
        share(true);
    }

    @Test
    public void j44PublishAndEditJobWant() throws Exception {
        // publish returns the new row, already in state 1 and listed under 审核中.
        JSONObject row = publish(true);
        // edit once the platform passed it: 已发布 row, its detail (from 2), 修改
        row.put("verify_sta", 3);
        // Setting verify_sta to 3 on that row puts it in the state the 已发布 tab lists (j45 checks
        // FragMyJobUp against state 3).
        FragmentActivity my = start(MyJobActivity.class, null);
        click(rowIn(my, FragMyJobUp.class, row.getIntValue("j_id"), R.id.relayout_item_click_my_jr));
        FragmentActivity detail = follow(my);
        click(detail.findViewById(R.id.btn_modify_up_job_want));
        FragmentActivity form = follow(detail);
        // The edit form must come back filled with the content that publish typed before any new
        // text is typed.
        assertTrue(TestServer.idleUntil(() -> "找挖掘机司机的活".equals(text(form, R.id.et_job_want_content))));
        type(form, R.id.et_job_want_content, "找挖掘机的活，可夜班");
        click(form.findViewById(R.id.btn_release_job_want));
        press(form, 116, R.id.tv_left_pop_two_btn);
        // Sending the edit returns the post to state 1, and the new content replaces the stored
        // job_desc. The test polls the same row object that publish returned.
        assertTrue(TestServer.idleUntil(() -> row.getIntValue("verify_sta") == 1 && row.getString("job_desc").endsWith("可夜班")));
        press(form, 109, R.id.tv_right_pop_two_btn);
        // Pressing dialog 109's right button closes both the form and the detail screen, leaving
        // the my-posts screen on page 2.
        assertTrue(form.isFinishing() && detail.isFinishing());
        assertEquals(2, ((ViewPager) my.findViewById(R.id.viewpager_my_job)).getCurrentItem());
    }

    @Test
    public void j45MyJobWantsInFourTabs() throws Exception {
        // Four member 2 posts, one per state: 3, 4, 1, and 2 with one failed audit. Each tab below
        // is checked against the matching state.
        int up = seed("job", 5, 3, 0), down = seed("job", 5, 4, 0), audit = seed("job", 5, 1, 0), failed = seed("job", 5, 2, 1);
        FragmentActivity my = myPosts(true);
        assertListed(my, FragMyJobUp.class, 3, up);
        assertListed(my, FragMyJobDown.class, 4, down);
        assertListed(my, FragMyJobAudit.class, 1, audit);
        assertListed(my, FragMyJobFail.class, 2, failed);
    }

    @Test
    public void j46TakeDownPutUpAndDeleteJobWant() throws Exception {
        // id starts in state 3, so it sits in 已发布. twice is in state 2 with verify_fail_num 2.
        int id = seed("job", 4, 3, 0), twice = seed("job", 3, 2, 2);
        FragmentActivity my = myPosts(true);
        upDownDelete(my, "job", id, FragMyJobUp.class, FragMyJobDown.class);
        // two failed audits: no more editing, 118 offers the platform's phone instead
        click(rowIn(my, FragMyJobFail.class, twice, R.id.tv_edit_my_jr));
        press(my, 118, R.id.tv_left_pop_two_btn);
        // The left button of dialog 118 starts a dial intent rather than the edit form.
        Intent call = next(my);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The number dialled is the platform phone from ConfigUtil's about-us bean, not the
        // poster's phone.
        assertEquals("tel:" + ConfigUtil.getInstate().getAboutUsBean().getPhone(), call.getDataString());
        click(rowIn(my, FragMyJobFail.class, twice, R.id.tv_delete_my_jr));
        press(my, 113, R.id.tv_right_pop_two_btn);
        // Deleting through dialog 113 removes the failed post from the server.
        assertTrue(TestServer.idleUntil(() -> row("job", twice) == null));
    }

    @Test
    public void j47AMembersRecruitAndJobPosts() throws Exception {
        Activity detail = detail(true);
        // The "look more" view on job 2's detail opens member 2's list of posts.
        click(detail.findViewById(R.id.tv_look_more_job_want_info));
        FragmentActivity member = follow(detail);
        // The member screen opens on page 1.
        assertEquals(1, ((ViewPager) member.findViewById(R.id.viewpager_job_recruit)).getCurrentItem());
        // viewId 0 makes rowIn return the whole row. Job 2 and recruit 1 are both member 2's posts
        // in the seed.
        click(rowIn(member, FragMoreMyJob.class, 2, 0));
        Intent job = next(member);
        assertEquals(JobWantDetailActivity.class.getName(), job.getComponent().getClassName());
        // The intent carries the post id under put_key_j_id. Recruit detail uses put_key_r_id
        // instead.
        assertEquals(2, job.getIntExtra("put_key_j_id", 0));
        click(rowIn(member, FragMoreMyRecruit.class, 1, 0));
        Intent recruit = next(member);
        assertEquals(RecruitDetailActivity.class.getName(), recruit.getComponent().getClassName());
        assertEquals(1, recruit.getIntExtra("put_key_r_id", 0));
    }

    @Test
    public void j48BrowseRecruitmentsWithFilters() throws Exception {
        Activity list = fromHome(VIEWER, R.id.iv_recruit_info);
        BaseQuickAdapter<?, ?> rows = adapter(list, RecruitAdapter.class);
        assertTrue(TestServer.idleUntil(() -> posts(rows).contains("起重机司机") && posts(rows).contains("挖掘机司机")));
        click(text(list, "地区"));
        // The area filter is picked province first, then city.
        click(text(list, "湖北省"));
        click(text(list, "武汉市"));
        // Only the 武汉 recruitment, recruit 1, is left after filtering by city.
        assertTrue(TestServer.idleUntil(() -> posts(rows).equals("挖掘机司机")));
    }

    @Test
    public void j49RecruitDetail() throws Exception {
        // Opens recruit 1 as member 1 and expects the dial intent to use the poster's phone.
        Activity detail = viewed(false, "tel:13800000002");
        assertEquals("挖掘机司机", text(detail, R.id.tv_post_recruit_detail));
        assertEquals("3人", text(detail, R.id.tv_need_num_recruit_detail));
        assertEquals("9000元/月", text(detail, R.id.tv_salary_recruit_detail));
    }

    @Test
    public void j50CollectAndUncollectRecruitment() throws Exception {
        // The relation key stands for member 1's collection of recruit 1, the post that
        // detail(false) opens.
        collect(detail(false), R.id.tv_collection_recruit_detail, "collect|recruit|1|1");
    }

    @Test
    public void j51ShareRecruitment() throws Exception {
        share(false);
    }

    @Test
    public void j52PublishAndEditRecruitment() throws Exception {
        JSONObject row = publish(false);
        row.put("verify_sta", 3);
        FragmentActivity my = start(MyRecruitActivity.class, null);
        // Unlike j44, the edit starts from the row's 修改 view in the list rather than from the
        // detail screen.
        click(rowIn(my, FragMyRecruitUp.class, row.getIntValue("r_id"), R.id.tv_edit_my_jr));
        FragmentActivity form = follow(my);
        // The form must show the count of 2 that publish entered with two taps before the test
        // adds one.
        assertTrue(TestServer.idleUntil(() -> "2".equals(text(form, R.id.tv_num_recruit))));
        click(form.findViewById(R.id.tv_add_num_recruit));
        click(form.findViewById(R.id.btn_release_recruit));
        press(form, 116, R.id.tv_left_pop_two_btn);
        // One more tap turns 2 into 3, so the resubmitted row must have user_count 3 and be back
        // in state 1.
        assertTrue(TestServer.idleUntil(() -> row.getIntValue("verify_sta") == 1 && row.getIntValue("user_count") == 3));
        press(form, 109, R.id.tv_right_pop_two_btn);
        assertEquals(2, ((ViewPager) my.findViewById(R.id.viewpager_my_recruit)).getCurrentItem());
        // After dialog 109 the screen shows page 2, and the edited post is listed under 审核中 in
        // state 1.
        assertListed(my, FragMyRecruitAudit.class, 1, row.getIntValue("r_id"));
    }

    @Test
    public void j53MyRecruitmentsInFourTabs() throws Exception {
        int up = seed("recruit", 5, 3, 0), down = seed("recruit", 5, 4, 0), audit = seed("recruit", 5, 1, 0);
        int failed = seed("recruit", 5, 2, 1);
        FragmentActivity my = myPosts(false);
        // Recruit 1 from the seed is also member 2's post in state 3, so the 已发布 tab must list it
        // beside the new one.
        assertListed(my, FragMyRecruitUp.class, 3, up, 1);
        assertListed(my, FragMyRecruitDown.class, 4, down);
        assertListed(my, FragMyRecruitAudit.class, 1, audit);
        assertListed(my, FragMyRecruitFail.class, 2, failed);
    }

    @Test
    public void j54TakeDownPutUpAndDeleteRecruitment() throws Exception {
        // id starts up (state 3). once is a failed post (state 2) with a single failed audit.
        int id = seed("recruit", 4, 3, 0), once = seed("recruit", 3, 2, 1);
        FragmentActivity my = myPosts(false);
        upDownDelete(my, "recruit", id, FragMyRecruitUp.class, FragMyRecruitDown.class);
        // a failed post: its detail shows the reason; one failure still lets it be edited and sent again
        click(rowIn(my, FragMyRecruitFail.class, once, R.id.relayout_item_click_my_jr));
        FragmentActivity detail = follow(my);
        assertEquals(RecruitDetailActivity.class, detail.getClass());
        // The audit failure reason shown is seed's fail_reason.
        assertTrue(TestServer.idleUntil(() -> "照片不清".equals(text(detail, R.id.tv_audit_failed_desc_recruit))));
        click(rowIn(my, FragMyRecruitFail.class, once, R.id.tv_edit_my_jr));
        FragmentActivity form = follow(my);
        // Seeded posts store user_count 2, so the edit form opens with 2 people.
        assertTrue(TestServer.idleUntil(() -> "2".equals(text(form, R.id.tv_num_recruit))));
        click(form.findViewById(R.id.btn_release_recruit));
        press(form, 116, R.id.tv_left_pop_two_btn);
        // Resubmitting unchanged is enough to move the failed post back to state 1.
        assertTrue(TestServer.idleUntil(() -> row("recruit", once).getIntValue("verify_sta") == 1));
        press(form, 109, R.id.tv_right_pop_two_btn);
        assertEquals(2, ((ViewPager) my.findViewById(R.id.viewpager_my_recruit)).getCurrentItem());
        assertListed(my, FragMyRecruitAudit.class, 1, once);
        // Once back in audit, the post must also drop out of the 审核失败 tab, not merely appear in
        // 审核中.
        assertTrue(TestServer.idleUntil(() -> !ids(my, FragMyRecruitFail.class).contains(once)));
    }

    /** Each form's checks, in order, each with its toast; nothing reaches the server until they pass. */
    @Test
    public void formsCheckTheirFieldsInOrder() throws Exception {
        TestServer.login(POSTER);
        // Row counts taken before any form is tried, compared at the end to prove that no failed
        // check sent a post.
        int jobs = TestServer.get().store().rows("job").size(), recruits = TestServer.get().store().rows("recruit").size();
        FragmentActivity job = start(com.mivavia.project.activity.job.ReleaseJobWantActivity.class, null);
        View send = job.findViewById(R.id.btn_release_job_want);
        // toast resets ShadowToast before clicking, so each message belongs to this tap. Each pick
        // then clears one check, and the next tap reports the following one.
        assertEquals("请选择工种", toast(send));
        pick(job, R.id.relayout_job_want_type);
        assertEquals("请选工作地点", toast(send));
        pick(job, R.id.relayout_job_want_space);
        assertEquals("请选到职日期", toast(send));
        pick(job, R.id.relayout_arrival_time_job_want);
        assertEquals("请填写求职内容", toast(send));
        FragmentActivity recruit = start(com.mivavia.project.activity.recruit.ReleaseRecruitActivity.class, null);
        View post = recruit.findViewById(R.id.btn_release_recruit);
        assertEquals("请选择工种", toast(post));
        pick(recruit, R.id.relayout_recruit_type);
        assertEquals("请选工作地点", toast(post));
        pick(recruit, R.id.relayout_recruit_space);
        // The recruitment form reuses the job form's content message. Its own last check is the
        // people count, which has not been set at this point.
        assertEquals("请填写求职内容", toast(post));
        type(recruit, R.id.et_recruit_content, "招普工");
        assertEquals("请添加招聘人数", toast(post));
        assertEquals(jobs, TestServer.get().store().rows("job").size());
        assertEquals(recruits, TestServer.get().store().rows("recruit").size());
    }

    /** No publish left today: both lists' 发布 show dialog 117 instead of the form, and so does 再发一条 after the last one. */
    @Test
    public void publishQuotaDialog117() throws Exception {
        // Both publish quotas set to zero for member 2 before the home screen loads them.
        quota(POSTER, 0, 0);
        Activity jobs = fromHome(POSTER, R.id.iv_job_info);
        click(jobs.findViewById(R.id.btn_right_toolbar));
        dialog((FragmentActivity) jobs, 117);
        // next returning null means the 发布 tap started no form.
        assertNull(next(jobs));
        // Reuses the home screen started by fromHome above rather than starting a new one.
        click(home.findViewById(R.id.iv_recruit_info));
        FragmentActivity recruits = follow(home);
        click(recruits.findViewById(R.id.btn_right_toolbar));
        dialog(recruits, 117);
        assertNull(next(recruits));

        // One job publish left, so the first post goes through and the offer of another one must
        // hit the limit.
        quota(POSTER, 1, 0);
        FragmentActivity list = fromHome(POSTER, R.id.iv_job_info);
        click(list.findViewById(R.id.btn_right_toolbar));
        FragmentActivity form = follow(list);
        fillJob(form, "最后一条");
        click(form.findViewById(R.id.btn_release_job_want));
        // The left button of dialog 109 asks for another post, and with the quota used it shows
        // dialog 117 on the form.
        press(form, 109, R.id.tv_left_pop_two_btn);
        dialog(form, 117);
        // The local check-times bean must show the job quota used up, 1 − 1 = 0.
        assertEquals(0, ConfigUtil.getInstate().getCheckTimesBean().getJob_publish_num());
    }

    // ---- the jobs' shared steps

    /** Member 1 opens member 2's post (job 2, recruit 1) from the list. */
    private FragmentActivity detail(boolean job) throws Exception {
        Activity list = fromHome(VIEWER, job ? R.id.iv_job_info : R.id.iv_recruit_info);
        RecyclerView rv = list(root(list), job ? JobWorkAdapter.class : RecruitAdapter.class);
        String post = job ? "维修工" : "挖掘机司机";
        // The wait is for member 2's post to appear in the list before the test searches the rows
        // for it.
        assertTrue(TestServer.idleUntil(() -> posts((BaseQuickAdapter<?, ?>) rv.getAdapter()).contains(post)));
        // Job rows are found by post name. The recruitment row is found by its city text, which
        // identifies recruit 1 in the seed.
        click(row(rv, job ? post : "武汉市"));
        FragmentActivity detail = follow(list);
        int name = job ? R.id.tv_name_job_want_detail : R.id.tv_name_recruit_detail;
        // A non-empty poster name is taken as the sign that the detail has loaded.
        assertTrue(TestServer.idleUntil(() -> text(detail, name).length() > 0));
        return detail;
    }

    /** The server counts member 1's view of the post; its phone row dials the poster. */
    private FragmentActivity viewed(boolean job, String tel) throws Exception {
        String table = job ? "job" : "recruit";
        // hit_num is read before the detail opens. Job 2 and recruit 1 are member 2's posts in the
        // seed.
        int id = job ? 2 : 1, seen = row(table, id).getIntValue("hit_num");
        FragmentActivity detail = detail(job);
        // A single open must raise the server's view count by exactly one.
        assertEquals(seen + 1, row(table, id).getIntValue("hit_num"));
        click(detail.findViewById(job ? R.id.tv_phone_job_want_detail : R.id.tv_phone_recruit_detail));
        assertEquals(tel, next(detail).getDataString());
        return detail;
    }

    /** With no WeChat or QQ on the phone the share fails, and the screen says so. */
    private void share(boolean job) throws Exception {
        Activity detail = detail(job);
        click(detail.findViewById(job ? R.id.tv_share_job_want_detail : R.id.tv_share_recruit_detail));
        // The toast is read straight after the click, without waiting on the server.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    /** Collect (server keeps it, 106 offers the list), then uncollect through 107. */
    private void collect(FragmentActivity detail, int button, String relation) throws Exception {
        Store st = TestServer.get().store();
        // Clears the relation first, so the post starts uncollected whatever earlier tests left in
        // the store.
        st.set(relation, false);
        click(detail.findViewById(button));
        // The button text turns to 已收藏 only once the server answered, and the store must then hold
        // the relation.
        assertTrue(TestServer.idleUntil(() -> "已收藏".equals(text(detail, button))));
        assertTrue(st.has(relation));
        press(detail, 106, R.id.tv_left_pop_two_btn);
        click(detail.findViewById(button));
        // A second tap on a collected post asks through dialog 107. Its right button removes the
        // relation, and the text goes back to 收藏.
        press(detail, 107, R.id.tv_right_pop_two_btn);
        assertTrue(TestServer.idleUntil(() -> "收藏".equals(text(detail, button))));
        assertFalse(st.has(relation));
    }

    /** From the list's 发布: a new post goes to audit, uses a publish, and 个人中心 shows it in 审核中. */
    private JSONObject publish(boolean job) throws Exception {
        // Three publishes of each kind, so after one publish the quota must read 3 − 1 = 2 at the
        // check below.
        quota(POSTER, 3, 3);
        Activity list = fromHome(POSTER, job ? R.id.iv_job_info : R.id.iv_recruit_info);
        click(list.findViewById(R.id.btn_right_toolbar));
        FragmentActivity form = follow(list);
        String table = job ? "job" : "recruit";
        // Row count before sending. The wait below needs exactly one new row.
        int before = TestServer.get().store().rows(table).size();
        if (job) {
            fillJob(form, "找挖掘机司机的活");
            click(form.findViewById(R.id.btn_release_job_want));
        } else {
            // Each pick confirms the picker's first choice. That is where the stored post_type 1
            // and area_id 10101 come from.
            pick(form, R.id.relayout_recruit_space);
            pick(form, R.id.relayout_recruit_type);
            type(form, R.id.et_recruit_content, "招挖掘机司机两名");
            type(form, R.id.et_name_recruit, "李经理");
            // Two taps on the add button set the people count the edit tests later expect as 2.
            click(form.findViewById(R.id.tv_add_num_recruit));
            click(form.findViewById(R.id.tv_add_num_recruit));
            click(form.findViewById(R.id.btn_release_recruit));
        }
        assertTrue(TestServer.idleUntil(() -> TestServer.get().store().rows(table).size() == before + 1));
        // The first row of the table is taken as the new post, so this relies on rows listing the
        // newest post first.
        JSONObject row = TestServer.get().store().rows(table).get(0);
        assertEquals(2, row.getIntValue("member_id"));
        assertEquals(1, row.getIntValue("post_type"));
        assertEquals(10101, row.getIntValue("area_id"));
        assertEquals(1, row.getIntValue("verify_sta"));
        assertEquals(2, (int) TestServer.get().store().quota(member(POSTER)).get(table + "_publish_num"));
        // The right button of dialog 109 leads to the poster's own posts, opened on page 2 with
        // the post in 审核中.
        press(form, 109, R.id.tv_right_pop_two_btn);
        FragmentActivity my = follow(form);
        assertEquals(2, ((ViewPager) my.findViewById(job ? R.id.viewpager_my_job : R.id.viewpager_my_recruit)).getCurrentItem());
        assertListed(my, job ? FragMyJobAudit.class : FragMyRecruitAudit.class, 1, row.getIntValue(job ? "j_id" : "r_id"));
        return row;
    }

    /**
     * Fills every field the job form checks. The job form accepts picks in this order as well as
     * in the order of formsCheckTheirFieldsInOrder.
     */
    private void fillJob(FragmentActivity form, String content) throws Exception {
        pick(form, R.id.relayout_job_want_space);
        pick(form, R.id.relayout_job_want_type);
        pick(form, R.id.relayout_arrival_time_job_want);
        type(form, R.id.et_job_want_content, content);
        type(form, R.id.et_name_job_want, "李强");
    }

    /** Take the up post down (112: it moves to 已下架), put it up again (114: back in 已发布), then delete it (113). */
    private void upDownDelete(FragmentActivity my, String table, int id, Class<? extends Fragment> upTab,
                              Class<? extends Fragment> downTab) throws Exception {
        // Precondition: the post must not already be in the down tab, or the move below would
        // prove nothing.
        assertFalse(ids(my, downTab).contains(id));
        click(rowIn(my, upTab, id, R.id.tv_down_my_jr));
        press(my, 112, R.id.tv_right_pop_two_btn);
        assertToast("已下架");
        // The server state is read right after the toast: 4 after the take-down and 3 after the
        // put-up.
        assertEquals(4, row(table, id).getIntValue("verify_sta"));
        // Both tabs must refresh, with the post leaving one list and joining the other.
        assertTrue(TestServer.idleUntil(() -> ids(my, downTab).contains(id) && !ids(my, upTab).contains(id)));
        click(rowIn(my, downTab, id, R.id.tv_down_my_jr));
        press(my, 114, R.id.tv_left_pop_two_btn);
        assertToast("已上架");
        assertEquals(3, row(table, id).getIntValue("verify_sta"));
        assertTrue(TestServer.idleUntil(() -> ids(my, upTab).contains(id) && !ids(my, downTab).contains(id)));
        click(rowIn(my, upTab, id, R.id.tv_delete_my_jr));
        press(my, 113, R.id.tv_right_pop_two_btn);
        assertToast("删除成功");
        // A deleted post is gone from the store, so row returns null.
        assertNull(row(table, id));
        assertFalse(ids(my, upTab).contains(id));
    }

    /** The poster's own posts screen (the My tab's entry for job wants; recruitment's is the publish success dialog). */
    private FragmentActivity myPosts(boolean job) throws Exception {
        if (!job) {
            // Recruitment posts are opened directly after login, with no home screen.
            TestServer.login(POSTER);
            return start(MyRecruitActivity.class, null);
        }
        // viewId 0 makes fromHome stop after the home screen has loaded the quotas, without
        // clicking anything.
        fromHome(POSTER, 0);
        // Child 4 of the tab bar is the My tab that holds the job-want entry.
        home.mTabBar.getChildAt(4).performClick();
        click(home.findViewById(R.id.tv_job_want_my));
        return follow(home);
    }

    // ---- server state

    /** A post of member 2's, as the platform left it: post type, state (verify_sta), failed audits; its id. */
    private static int seed(String table, int postType, int state, int fails) {
        // Every seeded row is member 2's, with user_count 2, area_id 10101 and fail_reason 照片不清.
        // j54's expectations for the form count and the failure reason come from these values.
        JSONObject row = new JSONObject().fluentPut("member_id", 2).fluentPut("name", "李经理").fluentPut("phone", POSTER)
                .fluentPut("post_type", postType).fluentPut("pay", "0").fluentPut("area_id", 10101).fluentPut("pay_unit_type", 1)
                .fluentPut("mach_type", 1).fluentPut("user_count", 2).fluentPut("entry_time", "随时").fluentPut("job_desc", "测试")
                .fluentPut("verify_sta", state).fluentPut("verify_fail_num", fails).fluentPut("fail_reason", "照片不清")
                .fluentPut("c_time", Store.now());
        // put returns the stored row. Its id is read from j_id for the job table and r_id for
        // recruit.
        return TestServer.get().store().put(table, row).getIntValue(table.equals("job") ? "j_id" : "r_id");
    }

    private static JSONObject row(String table, int id) {
        return TestServer.get().store().get(table, id);
    }

    private static Member member(String phone) {
        return TestServer.get().store().memberByPhone(phone);
    }

    /**
     * Writes both daily publish counts into the member's quota map on the server. The app sees
     * them only when the home screen next loads them.
     */
    private static void quota(String phone, int jobs, int recruits) {
        TestServer.get().store().quota(member(phone)).put("job_publish_num", jobs);
        TestServer.get().store().quota(member(phone)).put("recruit_publish_num", recruits);
    }

    // ---- the screens as a user reaches them

    /** Logs the member in, starts the home shell (which loads the quotas) and taps a home view (0: none); the screen it opens. */
    private FragmentActivity fromHome(String phone, int viewId) throws Exception {
        TestServer.login(phone);
        // Clearing the bean lets the wait below notice the fresh load. Without it, a bean left by
        // an earlier test would end the wait at once.
        ConfigUtil.getInstate().setCheckTimesBean(null, false);
        home = start(TabHomeActivity.class, null);
        assertTrue(TestServer.idleUntil(() -> ConfigUtil.getInstate().getCheckTimesBean() != null));
        // With viewId 0 the home screen itself is returned.
        if (viewId == 0) return home;
        click(home.findViewById(viewId));
        return follow(home);
    }

    /** Opens a picker (the area picker once its lists are built) and confirms its first choice. */
    private static void pick(Activity a, int rowId) throws Exception {
        // The latest dialog before the tap, so only a newly shown dialog counts as the picker.
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(TestServer.idleUntil(() -> {
            // The tap is repeated inside the wait because the area picker opens only once its
            // lists are built.
            a.findViewById(rowId).performClick();
            return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing();
        }));
        // Confirms with the picker's sure button, keeping its first choice.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_pop));
    }

    private static String toast(View send) throws Exception {
        ShadowToast.reset();
        click(send);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void assertToast(String text) throws Exception {
        // The expected text is the assertion message, so a failure names the toast that never
        // appeared.
        assertTrue(text, TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The dialog (TwoBtn or OneBtn) shown with this type, once the answer it waits for is in. */
    private static DialogFragment dialog(FragmentActivity a, int type) throws Exception {
        // A one-element array lets the lambda hand the found dialog back. If several match, the
        // last one in the fragment list wins.
        DialogFragment[] shown = new DialogFragment[1];
        assertTrue("dialog " + type, TestServer.idleUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // A fragment counts only while its dialog is showing and its put_key_dialog_type
                // argument equals the requested type.
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()
                        && f.getArguments().getInt("put_key_dialog_type") == type) shown[0] = (DialogFragment) f;
            }
            return shown[0] != null;
        }));
        return shown[0];
    }

    private static void press(FragmentActivity a, int type, int button) throws Exception {
        click(dialog(a, type).getDialog().findViewById(button));
    }

    private static String posts(BaseQuickAdapter<?, ?> rows) {
        StringBuilder sb = new StringBuilder();
        // Joins post names in adapter order with commas, e.g. "维修工,挖掘机司机". Every row must be a
        // RecruitJobBean.
        for (Object o : rows.getData()) sb.append(sb.length() == 0 ? "" : ",").append(((RecruitJobBean) o).getPost_name());
        return sb.toString();
    }

    /** The ids of the posts a tab of the my-posts screen lists. */
    private static List<Integer> ids(FragmentActivity a, Class<? extends Fragment> tab) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list(tab(a, tab).getView(), BaseQuickAdapter.class).getAdapter()).getData()) {
            RecruitJobBean b = (RecruitJobBean) o;
            // Job rows carry j_id and recruitment rows r_id. A j_id of 0 falls back to r_id.
            ids.add(b.getJ_id() != 0 ? b.getJ_id() : b.getR_id());
        }
        return ids;
    }

    /** The tab lists these posts, and only posts in its state (verify_sta) on the server. */
    private static void assertListed(FragmentActivity a, Class<? extends Fragment> tab, int state, Integer... want) throws Exception {
        // The table is chosen by the tab class name: FragMyJobUp maps to job and FragMyRecruitFail
        // to recruit.
        String table = tab.getSimpleName().contains("Job") ? "job" : "recruit";
        // Extra ids are allowed, but every listed id must have the tab's state in the store. The
        // message shows the ids seen.
        assertTrue(tab.getSimpleName() + " " + ids(a, tab), TestServer.idleUntil(() -> ids(a, tab).containsAll(java.util.Arrays.asList(want))
                && ids(a, tab).stream().allMatch(id -> row(table, id).getIntValue("verify_sta") == state)));
    }

    /** The tab's page, shown (a page loads when first shown). */
    private static Fragment tab(FragmentActivity a, Class<? extends Fragment> cls) {
        // The first ViewPager in the window is taken as the screen's pager.
        ViewPager pager = (ViewPager) find(root(a), v -> v instanceof ViewPager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            if (!cls.isInstance(f)) continue;
            // The page is selected through EnhanceTabLayout when it is not current, since a page
            // loads only when first shown.
            if (pager.getCurrentItem() != i) ((EnhanceTabLayout) find(root(a), v -> v instanceof EnhanceTabLayout)).getTabLayout().getTabAt(i).select();
            return f;
        }
        // No page of the requested class fails the test, so the return after it is never reached.
        fail(cls.getSimpleName());
        return null;
    }

    /** A view of the tab's row of the post with this id (0: the row itself), laid out as on a phone's screen. */
    private static View rowIn(FragmentActivity a, Class<? extends Fragment> tab, int id, int viewId) throws Exception {
        // The row's position is the id's index in the adapter data, which ids reads in the same
        // order.
        RecyclerView rv = list(tab(a, tab).getView(), BaseQuickAdapter.class);
        assertTrue(TestServer.idleUntil(() -> ids(a, tab).contains(id)));
        // Layout attaches view holders, so the lookup below finds the row. Without it,
        // findViewHolderForAdapterPosition would have no holder.
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(ids(a, tab).indexOf(id)).itemView;
        return viewId == 0 ? row : row.findViewById(viewId);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity a, Class<?> cls) {
        return (BaseQuickAdapter<?, ?>) list(root(a), cls).getAdapter();
    }

    private static RecyclerView list(View root, Class<?> cls) {
        // Returns the first RecyclerView whose adapter is an instance of cls, and asserts that one
        // exists.
        RecyclerView rv = (RecyclerView) find(root, v -> v instanceof RecyclerView && cls.isInstance(((RecyclerView) v).getAdapter()));
        assertNotNull(cls.getSimpleName(), rv);
        return rv;
    }

    /** The row of the list showing the text, laid out as on a phone's screen. */
    private static View row(RecyclerView rv, String text) {
        // Only children attached by this layout are searched, so a row below the measured height
        // is not found and null comes back.
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            // Matches when any TextView in the row contains the text. text(Activity, String)
            // instead needs an exact, shown match.
            if (find(child, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null) return child;
        }
        return null;
    }

    private static void layout(RecyclerView rv) {
        // 720 wide exactly and up to 4000 tall, so many rows fit and get view holders without any
        // scrolling.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
    }

    private static View text(Activity a, String text) {
        // Only visible TextViews whose whole text equals the argument match.
        return find(root(a), v -> v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }
}
