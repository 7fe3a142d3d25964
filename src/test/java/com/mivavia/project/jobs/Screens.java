package com.mivavia.project.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.TabHomeActivity;
import com.mivavia.project.TestServer;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.widget.EnhanceTabLayout;
import com.mivavia.server.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The job tests' shared steps (their classes extend it): each test class begins with the server's seed state; the
 * screens a test starts are closed after it (EventBus keeps live ones subscribed); taps idle the main looper
 * (ButterKnife re-arms its clicks through a post).
 */
public class Screens {
    @BeforeClass
    public static void seedState() {
        TestServer.reset();
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** ButterKnife's clicks are on (a test that failed before its looper ran leaves them off for every later one). */
    @Before
    public void clickable() throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void destroyStarted() {
        for (int i = started.size() - 1; i >= 0; i--) if (!started.get(i).get().isDestroyed()) started.get(i).pause().stop().destroy();
    }

    /** Starts the activity (a null intent: its plain one), to be closed after the test. */
    <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** Starts the screen the activity asked for last. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T follow(Activity from) throws Exception {
        Intent intent = next(from);
        assertNotNull("no activity started", intent);
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Starts the screen the activity asked for last, which must be of this class. */
    <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent intent = next(from);
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** The home shell with the member logged in (null: logged out), its start data and quotas loaded, on tab i. */
    TabHomeActivity home(String phone, int tab) throws Exception {
        TestServer.get();
        TestServer.login(phone);
        ConfigUtil.getInstate().setCheckTimesBean(null, false);
        TabHomeActivity home = start(TabHomeActivity.class, null);
        assertTrue(TestServer.idleUntil(() -> ConfigUtil.getInstate().getJobBasicBean() != null
                && ConfigUtil.getInstate().getMachinePriceUnit() != null && (phone == null || ConfigUtil.getInstate().getCheckTimesBean() != null)));
        home.mTabBar.getChildAt(tab).performClick();
        idle();
        return home;
    }

    static Store store() {
        return TestServer.get().store();
    }

    /** The intent of the screen the activity asked for last (null: none). */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static String nextName(Activity from) {
        return next(from).getComponent().getClassName();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap that a listener takes; the looper runs after it. */
    static void click(View v) {
        assertNotNull(v);
        assertTrue(v.performClick());
        idle();
    }

    static Activity tap(Activity screen, int id) {
        click(screen.findViewById(id));
        return screen;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The first view under the view (itself included) that the test takes, or null. */
    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), p);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of this class under the view (itself included), or null. */
    static <V extends View> V find(View v, Class<V> cls) {
        return cls.cast(find(v, cls::isInstance));
    }

    static <V extends View> void collect(View v, Class<V> cls, List<V> into) {
        if (cls.isInstance(v)) into.add(cls.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, into);
    }

    /** Opens a picker by tapping the view, turns its wheels to the positions and confirms. */
    static void pick(Activity a, int id, int... positions) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        // the address picker is built once the area file is read on another thread
        assertTrue(TestServer.idleUntil(() -> {
            click(a.findViewById(id));
            return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing();
        }));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(root, NumberPicker.class, wheels);
        for (int i = 0; i < positions.length; i++) wheels.get(i).setValue(positions[i]);
        click(root.findViewById(R.id.tv_sure_pop));
    }

    /** A picture in the device's Pictures folder (the gallery stand-in's source), with camera and storage granted. */
    static void picture() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the tab of a my-posts page (0 上架中, 1 下架中, 2 审核中, 3 审核失败) and answers its list once loaded. */
    static RecyclerView tabList(FragmentActivity mine, int tabLayout, int tab, Class<?> tabClass) throws Exception {
        ((EnhanceTabLayout) mine.findViewById(tabLayout)).getTabLayout().getTabAt(tab).select();
        idle();
        Fragment f = null;
        for (Fragment each : mine.getSupportFragmentManager().getFragments()) if (tabClass.isInstance(each)) f = each;
        RecyclerView list = find(f.getView(), RecyclerView.class);
        assertTrue(TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 0));
        return list;
    }

    /** Taps a row's button and the confirming button of the dialog it opens; waits for the server's answer. */
    static void confirm(View row, int button, int dialogButton) throws Exception {
        click(row.findViewById(button));
        String before = ShadowToast.getTextOfLatestToast();
        click(ShadowDialog.getLatestDialog().findViewById(dialogButton));
        assertTrue(TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != before));
    }
}
