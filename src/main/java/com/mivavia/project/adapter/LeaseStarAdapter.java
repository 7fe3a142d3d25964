/*
 * Binds LeaseInfoBean cards showing the main picture, machine type, first price, address, a label
 * counting extra prices, and a coloured status label. The last card also shows a clickable "more"
 * block.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.LeaseInfoBean;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.StringUtils;

import java.util.List;

public class LeaseStarAdapter extends BaseQuickAdapter<LeaseInfoBean, BaseViewHolder> {

    public LeaseStarAdapter(@Nullable List<LeaseInfoBean> data) {
        super(R.layout.item_lease_star_home, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, LeaseInfoBean item) {
        // Compared with the size of the adapter's current data, so only the final position shows the
        // "more" block and reports its taps.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setVisible(R.id.relayout_more_lease, true);
            helper.addOnClickListener(R.id.relayout_more_lease);
        } else {
            helper.setGone(R.id.relayout_more_lease, false);
        }

        ImageView ivHead = helper.getView(R.id.iv_lease_star);
        // chuzuzhuanqu serves as both the loading image and the failure image.
        BitmapUtils.getInstance().loadImage(mContext, ivHead, item.getMachine_main_pic(), R
                .drawable.chuzuzhuanqu, R.drawable.chuzuzhuanqu);
        helper.setText(R.id.tv_title_lease_star, item.getMachine_type());
        // Only the first price appears on the card, formatted as "¥" + price + unit, e.g. 300 and
        // "/day" give "¥300/day".
        helper.setText(R.id.tv_price_lease_star, "¥" + item.getMachine_price1() + item
                .getMachine_pu1());
        helper.setText(R.id.tv_location_lease_star, item.getAddress());

        // The count label depends only on which units are non-empty: a third unit gives the
        // three-price text whatever the second is, a second unit alone gives the two-price text,
        // and neither hides the label.
        if (StringUtils.isEmpty(item.getMachine_pu3())) {
            if (StringUtils.isEmpty(item.getMachine_pu2())) {
                // setVisible(false) hides the label but keeps its space, unlike the setGone calls
                // above.
                helper.setVisible(R.id.tv_how_price, false);

            } else {
                helper.setVisible(R.id.tv_how_price, true);
                helper.setText(R.id.tv_how_price, "2个价格");
            }

        } else {
            helper.setVisible(R.id.tv_how_price, true);
            helper.setText(R.id.tv_how_price, "3个价格");
        }

        TextView tvStatus = helper.getView(R.id.tv_status_lease_star);
        tvStatus.setText(item.getMachine_status_zh());
        // Three status texts map to red, blue and yellow backgrounds; no other branch sets a
        // background here.
        if (StringUtils.isEquals("待租", item.getMachine_status_zh())) {
            tvStatus.setBackgroundResource(R.drawable.label_red);
        } else if (StringUtils.isEquals("休息", item.getMachine_status_zh())) {
            tvStatus.setBackgroundResource(R.drawable.label_blue);
        } else if (StringUtils.isEquals("忙碌", item.getMachine_status_zh())) {
            tvStatus.setBackgroundResource(R.drawable.label_yellow);
        }
    }
}
