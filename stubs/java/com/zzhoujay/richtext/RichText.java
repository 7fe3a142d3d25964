// Stand-in for RichText (com.zzhoujay.richtext.RichText): renders HTML into a TextView with Html.fromHtml; <img> pictures
// are fetched on a worker thread, kept in the cache folder, and shown in place once they arrive.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RichText {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Texts still waiting for pictures, by the tag they were bound to. */
    private static final Map<Object, Set<RichText>> BOUND = new HashMap<>();
    private static File cacheDir;

    private final String html;
    private final Map<String, Drawable> pictures = new HashMap<>();
    private boolean autoFix;
    private int width = Integer.MAX_VALUE;
    private int height = Integer.MIN_VALUE;
    private TextView textView;
    private volatile boolean cleared;

    private RichText(String html) {
        this.html = html == null ? "" : html;
    }

    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
        cacheDir.mkdirs();
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    /**
     * Stops the pictures still coming for texts bound to tag.
     */
    public static void clear(Object tag) {
        Set<RichText> texts = BOUND.remove(tag);
        if (texts != null) {
            for (RichText text : texts) {
                text.cleared = true;
            }
        }
    }

    /**
     * true: pictures wider than the text are scaled down to its width.
     */
    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    /**
     * Pictures are shown without a border.
     */
    public RichText showBorder(boolean showBorder) {
        return this;
    }

    /**
     * Picture size in pixels; Integer.MAX_VALUE is the text's width, Integer.MIN_VALUE keeps the picture's own
     * proportions.
     */
    public RichText size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RichText bind(Object tag) {
        Set<RichText> texts = BOUND.get(tag);
        if (texts == null) {
            texts = new HashSet<>();
            BOUND.put(tag, texts);
        }
        texts.add(this);
        return this;
    }

    public void into(TextView textView) {
        this.textView = textView;
        render();
    }

    @SuppressWarnings("deprecation")
    private void render() {
        Spanned text = Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                if (!pictures.containsKey(source)) {
                    pictures.put(source, null);
                    fetch(source);
                }
                return pictures.get(source);
            }
        }, null);
        textView.setText(text);
    }

    private void fetch(final String source) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(source);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && !cleared) {
                            pictures.put(source, sized(new BitmapDrawable(textView.getResources(), bitmap)));
                            render();
                        }
                    }
                });
            }
        }).start();
    }

    private Drawable sized(Drawable picture) {
        int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        int w = picture.getIntrinsicWidth();
        int h = picture.getIntrinsicHeight();
        int targetWidth = width == Integer.MAX_VALUE ? (available > 0 ? available : w) : width;
        if (autoFix && available > 0) {
            targetWidth = Math.min(targetWidth, available);
        }
        int targetHeight = height == Integer.MIN_VALUE ? (w == 0 ? h : h * targetWidth / w) : height;
        picture.setBounds(0, 0, targetWidth, targetHeight);
        return picture;
    }

    /**
     * The picture from the cache folder, else from its address (kept in the cache for next time); null when it
     * can't be had.
     */
    private static Bitmap load(String source) {
        File cached = cacheDir == null ? null : new File(cacheDir, Integer.toHexString(source.hashCode()));
        try {
            if (cached == null || !cached.exists()) {
                try (InputStream in = new URL(source).openStream()) {
                    if (cached == null) {
                        return BitmapFactory.decodeStream(in);
                    }
                    File part = new File(cached.getPath() + ".part");
                    try (OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    part.renameTo(cached);
                }
            }
            return BitmapFactory.decodeFile(cached.getPath());
        } catch (Exception e) {
            return null;
        }
    }
}
