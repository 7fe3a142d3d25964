/*
 * The Glide loaders share one options helper and differ only in the transform: none, circle crop,
 * or CircleWithLine. For upload, compressImage reads just the picture's bounds, picks a
 * power-of-two sample size that brings the longer side to MAX_SIDE or below, decodes at that size
 * and writes a quality-80 JPEG to the cache folder; imageToBase64 then turns a file into one-line
 * Base64.
 */
package com.mivavia.project.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.mivavia.project.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Loads images into views with Glide, and prepares photos for upload: scaled down, as JPEG, then
 * Base64 for the img field of common/upload_img.
 */
public class BitmapUtils {
    /** A photo's longer side is scaled down to at most this many px before upload. */
    private static final int MAX_SIDE = 1280;
    private static BitmapUtils instance;

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized BitmapUtils getInstance() {
        if (instance == null) {
            instance = new BitmapUtils();
        }
        return instance;
    }

    public void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public void loadImage(Context context, ImageView view, String url, int placeholder, int error) {
        Glide.with(context).load(url).apply(options(placeholder, error)).into(view);
    }

    public void loadCircleImage(Context context, ImageView view, String url, int placeholder, int error) {
        Glide.with(context).load(url).apply(options(placeholder, error).circleCrop()).into(view);
    }

    /** A round picture with a white ring around it. */
    public void loadCircleImageWithLine(Context context, ImageView view, String url, int placeholder, int error) {
        Glide.with(context).load(url).apply(options(placeholder, error).transform(new CircleWithLine())).into(view);
    }

    private static RequestOptions options(int placeholder, int error) {
        // A new RequestOptions per call, so a crop or transform added by one loader never reaches
        // another.
        return new RequestOptions().placeholder(placeholder).error(error);
    }

    /** The file's bytes in Base64, or "" when it cannot be read. */
    public String imageToBase64(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // The buffer is sized from the file length; counting what actually arrives and
            // encoding just those bytes keeps a file that ends early from gaining trailing zeros.
            byte[] data = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < data.length) {
                // read may return fewer bytes than asked for, hence the loop.
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtils.e("imageToBase64: " + e);
            return "";
        }
    }

    /**
     * Writes a scaled-down JPEG copy of the picture to the cache folder and returns its path, or
     * null when the file is not a picture.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds only: no pixels are decoded, just outWidth and outHeight; for a non-picture these
        // are -1, the loop below ends at once and the decode then gives null.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubling keeps the sample a power of two: 4000×3000 gives 4000 and then 2000, both above
        // 1280, then 1000, so sample 4 and about 1000×750.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        File out = new File(BaseApplication.getInstance().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getPath();
        } catch (IOException e) {
            LogUtils.e("compressImage: " + e);
            return null;
        } finally {
            // Recycled whether the write worked or not; the path or null chosen above is still
            // returned.
            bitmap.recycle();
        }
    }

    private static class CircleWithLine extends BitmapTransformation {
        /**
         * Fed to updateDiskCacheKey so Glide's disk cache keeps this ring apart from other
         * transforms.
         */
        private static final byte[] ID = "util.BitmapUtils.CircleWithLine".getBytes(Charset.forName("UTF-8"));

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // Ring width is a thirtieth of the width, at least 2 px: 300 px wide gives 10.
            float line = Math.max(2f, circle.getWidth() / 30f);
            paint.setStrokeWidth(line);
            float half = circle.getWidth() / 2f;
            new Canvas(circle).drawCircle(half, circle.getHeight() / 2f, half - line / 2, paint);
            return circle;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID);
        }

        @Override
        public boolean equals(Object o) {
            // Every instance is equal, matching the fixed hashCode and cache key, so cached
            // results are shared across requests.
            return o instanceof CircleWithLine;
        }

        @Override
        public int hashCode() {
            return CircleWithLine.class.hashCode();
        }
    }
}
