/*
 * Shows a read-only grid of image URLs, reusing the picker cell with its delete icon hidden and
 * routing image taps to the child-click listener.
 */
package com.mivavia.project.sky.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;

public class ImageAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder> {

    public ImageAdapter() {
        super(R.layout.item_grid_image);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, String item) {
        helper.setImageManager(mContext, R.id.image, item, R.drawable.ic_placeholder_1);
        helper.setVisible(R.id.iv_del, false);
        helper.addOnClickListener(R.id.image);
    }

}
