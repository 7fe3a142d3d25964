/*
 * Binds review rows: reviewer name, time, text, avatar, a read-only star rating and a strip of
 * image thumbnails. convert finds the row's position in the data and passes it through handlePic
 * to each thumbnail's click handler. A tap then reports both the review position and the image
 * index to the listener set with setClickListener.
 */
package com.mivavia.project.sky.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.EvaluateListVo;
import com.mivavia.project.util.BitmapUtils;

import me.winds.widget.component.StarBar;

public class EvaluateListAdapter extends BaseQuickAdapter<EvaluateListVo.DataBean.ListBean, BaseRecyclerHolder> {
    private OnAdapterChildClickListener childClickListener;

    public EvaluateListAdapter() {
        super(R.layout.item_evaluate_list);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, EvaluateListVo.DataBean.ListBean item) {
        // indexOf scans the list using equals, so equal items share the first matching index.
        int position = mData.indexOf(item);
        StarBar mStarBar = helper.getView(R.id.mStarBar);

        // Display only, and fractional marks are allowed, e.g. 3.5 stars.
        mStarBar.setChangeable(false);
        mStarBar.setIntegerMark(false);
        mStarBar.setStarMark(item.star);

        helper.setText(R.id.tv_user, item.member_name);
        helper.setText(R.id.tv_time, item.create_time);

        helper.setText(R.id.tv_evaluate_content, item.content);
        helper.setImageManager(mContext, R.id.iv_header, item.member_avatar, R.drawable.ic_placeholder_2);

        handlePic(helper, item, position);
    }

    //处理图片
    private void handlePic(BaseRecyclerHolder helper, EvaluateListVo.DataBean.ListBean item, int position) {
        // A null list clears and hides the container, and setVisible false keeps its space; an
        // empty list leaves it visible with no children.
        if (item.images != null) {
            helper.setVisible(R.id.layoutContainer, true);
            LinearLayout layoutContainer = helper.getView(R.id.layoutContainer);
            // Thumbnails left in a recycled holder are removed before rebuilding.
            layoutContainer.removeAllViews();
            for (int i = 0; i < item.images.size(); i++) {
                String s = item.images.get(i);
                layoutContainer.addView(getImageView(position, i, s));
            }
        } else {
            LinearLayout layoutContainer = helper.getView(R.id.layoutContainer);
            layoutContainer.removeAllViews();
            helper.setVisible(R.id.layoutContainer, false);
        }
    }

    private View getImageView(int position, int childPosition, String url) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate_image, null);
        ImageView imageView = view.findViewById(R.id.iv_image);
        //加载图片
        BitmapUtils.getInstance().loadImage(mContext, imageView, url, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        // position and childPosition are captured per thumbnail; e.g. the third image of row 4
        // reports (4, 2).
        imageView.setOnClickListener(v -> {
            if (childClickListener != null) {
                childClickListener.onAdapterChildClick(v, position, childPosition);
            }
        });
        return view;
    }

    public void setClickListener(OnAdapterChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public interface OnAdapterChildClickListener {
        /**
         * v: 被点击的图片
         * position: 条目位置
         * childPosition: 图片位置
         */
        void onAdapterChildClick(View v, int position, int childPosition);
    }
}
