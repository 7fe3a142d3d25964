/*
 * Boots the app in Robolectric the way a launcher would and records its first screen. It starts
 * the local server and the manifest's launcher activity, idles until the home list has rendered
 * and images have had time to arrive, then saves a PNG of the decor view and a tree of the visible
 * views. dump serves both as the readiness check and as the report.
 */
package com.mivavia.project;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: mvn -B -q test -Dtest=Launch
 * The backend replacement on 127.0.0.1, then the launcher activity of the manifest on a phone-size screen;
 * writes target/launch/screen.png and target/launch/views.txt (the visible views).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void launch() throws Exception {
        TestServer.get();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // the home tab is drawn once the server's home data is in its lists
        TestServer.idleUntil(() -> dump(root, 0, new StringBuilder()).indexOf("id/tv_title_item_rent_star") >= 0);
        // and a few seconds more for the pictures (Glide fetches them from the server)
        long pictures = System.currentTimeMillis() + 3000;
        // The predicate turns true only after the deadline, so idling continues for about three
        // seconds.
        TestServer.idleUntil(() -> System.currentTimeMillis() > pictures);

        File dir = new File("target/launch");
        dir.mkdirs();
        // The qualifier w360dp-h640dp-xhdpi means 720 by 1280 px at density 2, and NATIVE graphics
        // mode is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder views = dump(root, 0, new StringBuilder("activity=" + cls.getName() + "\n"));
        try (PrintWriter w = new PrintWriter(new File(dir, "views.txt"), "UTF-8")) {
            w.print(views);
        }
        System.out.println(views);
        assertTrue(new File(dir, "screen.png").length() > 0);
    }

    /**
     * Walks the tree depth-first, writing one line per view indented two spaces per level. A view
     * that is not VISIBLE or has no on-screen area is skipped along with all its children.
     */
    static StringBuilder dump(View v, int depth, StringBuilder sb) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r)) return sb;
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                // Ids without a resource entry, such as ones assigned at runtime, print as hex
                // instead.
                sb.append(" id/0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        // The global rect prints as [left,top][right,bottom] in screen pixels.
        sb.append(' ').append(r.toShortString()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1, sb);
        }
        return sb;
    }
}
