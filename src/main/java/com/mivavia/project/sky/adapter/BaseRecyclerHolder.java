/*
 * A view holder for the quick adapters that scales its item view with AutoUtils when it is
 * created. It also adds a chainable helper that loads an image URI into a child ImageView.
 */
package com.mivavia.project.sky.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.util.BitmapUtils;

import me.winds.widget.autolayout.utils.AutoUtils;

public class BaseRecyclerHolder extends BaseViewHolder {

    public BaseRecyclerHolder(View view) {
        super(view);
        AutoUtils.auto(view);
    }

    /**
     * 设置Image
     */
    public BaseRecyclerHolder setImageManager(Context mContext,int viewId, String uri,int placeholderId) {
        ImageView view = getView(viewId);
        // The same placeholderId is passed for both drawable arguments of loadImage.
        BitmapUtils.getInstance().loadImage(mContext,view,uri,placeholderId,placeholderId);
        // Returns this so the call can be chained with the base holder's setters.
        return this;
    }
}
