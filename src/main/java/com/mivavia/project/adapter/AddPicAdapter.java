/*
 * Renders a grid of picture slots in which an empty entry stands for the "add" tile and any other
 * entry is an image source. Only real images get a close icon, which is registered as a
 * child-click target.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.StringUtils;

import java.util.List;

public class AddPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AddPicAdapter(@Nullable List<String> data) {
        super(R.layout.item_add_machine_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_machine_add);
        // Empty entry: hide the close icon with setGone and show the pic_add drawable instead of
        // loading anything.
        if (StringUtils.isEmpty(item)) {
            helper.setGone(R.id.iv_machine_close,false);
            imageView.setImageResource(R.drawable.pic_add);
        } else {
            helper.setVisible(R.id.iv_machine_close,true);
            helper.addOnClickListener(R.id.iv_machine_close);
            // Non-empty entries are loaded with chuzu_moren as both the loading and the error
            // image.
            BitmapUtils.getInstance().loadImage(mContext, imageView, item, R.drawable
                    .chuzu_moren, R.drawable.chuzu_moren);
        }

    }
}
