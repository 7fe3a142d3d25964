/*
 * Draws a picker thumbnail from a local file path through Glide. It is scaled to the requested
 * width and height and center-cropped, so it fills the ImageView without distortion.
 */
package com.mivavia.project.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yancy.gallerypick.inter.ImageLoader;

import java.io.File;

/**
 * 图片选择器的缩略图加载（Glide）。
 */
public class GlideImagePhotoLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height) {
        Glide.with(context)
                .load(new File(path))
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(imageView);
    }
}
