/*
 * Binds LeaseInfoBean rows for machine listings: the main picture, address, machine type, up to
 * three prices, a coloured status label, time, and several badges. Two settings change what a row
 * shows: the status passed to the constructor, and isMyCollected, set through isMyCollection.
 * Badges are made click targets only when they are shown, so child-click callbacks arrive only for
 * visible badges. In collection mode a cancel button appears and the real-name badge is hidden.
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

public class LeaseInfoAdapter extends BaseQuickAdapter<LeaseInfoBean, BaseViewHolder> {
    /**
     * Starts false; isMyCollection only stores it, so rows already bound keep their old look until
     * they are bound again.
     */
    private boolean isMyCollected;

    public LeaseInfoAdapter(@Nullable List<LeaseInfoBean> data, int status) {
        super(R.layout.item_lease_info, data);
        this.status = status;
    }

    /**
     * Set only by the constructor; the value 3 switches the time label to the creation time.
     */
    private int status;

    @Override
    protected void convert(BaseViewHolder helper, LeaseInfoBean item) {
        ImageView ivHead = helper.getView(R.id.iv_image_lease_info);
        BitmapUtils.getInstance().loadImage(mContext, ivHead, item.getMachine_main_pic(), R
                .drawable.chuzu_moren, R.drawable.chuzu_moren);
        helper.setText(R.id.tv_address_lease_info, item.getAddress());
        helper.setText(R.id.tv_title_lease_info, item.getMachine_type());
        TextView tvStatus = helper.getView(R.id.tv_status_lease_info);

        // Level 3 shows only the formal badge, level 4 shows only the star badge and makes it
        // clickable, and any other level hides both.
        switch (item.getMember_level_id()) {
            case 3:
                helper.setGone(R.id.linear_star_item_lease, false);
                helper.setVisible(R.id.linear_formal_item_lease, true);

                break;
            case 4:
                helper.setVisible(R.id.linear_star_item_lease, true);
                helper.setGone(R.id.linear_formal_item_lease, false);
                helper.addOnClickListener(R.id.linear_star_item_lease);

                break;
            default:
                helper.setGone(R.id.linear_star_item_lease, false);
                helper.setGone(R.id.linear_formal_item_lease, false);
                break;
        }
        // The real-name badge shows only when getMember_real is non-empty.
        if (StringUtils.isEmpty(item.getMember_real())) {
            helper.setGone(R.id.linear_real_lease_info, false);
        } else {
            helper.setVisible(R.id.linear_real_lease_info, true);
            helper.addOnClickListener(R.id.linear_real_lease_info);
        }
        // Only is_company == 1 shows the enterprise badge; any other value removes it.
        if (item.getIs_company() == 1) {
            helper.setVisible(R.id.linear_enterprise_item_lease, true);
            helper.addOnClickListener(R.id.linear_enterprise_item_lease);
        } else {
            helper.setGone(R.id.linear_enterprise_item_lease, false);
        }

        // The first price is always shown as "¥" + price + unit, e.g. price 300 and unit "/day"
        // give "¥300/day".
        helper.setText(R.id.tv_price1_lease_info, "¥" + item.getMachine_price1() + item
                .getMachine_pu1());

        // Only the unit is tested: an empty second unit hides both the second price and its
        // separator, whatever the price value is.
        if (!StringUtils.isEmpty(item.getMachine_pu2())) {
            helper.setVisible(R.id.tv_price2_lease_info, true);
            helper.setVisible(R.id.tv_line1_price, true);
            helper.setText(R.id.tv_price2_lease_info, "¥" + item.getMachine_price2() + item
                    .getMachine_pu2());
        } else {
            helper.setGone(R.id.tv_price2_lease_info, false);
            helper.setGone(R.id.tv_line1_price, false);
        }
        // The third price and its separator follow the same rule, based on the third unit.
        if (!StringUtils.isEmpty(item.getMachine_pu3())) {
            helper.setVisible(R.id.tv_price3_lease_info, true);
            helper.setVisible(R.id.tv_line2_price, true);
            helper.setText(R.id.tv_price3_lease_info, "¥" + item.getMachine_price3() + item
                    .getMachine_pu3());
        } else {
            helper.setGone(R.id.tv_price3_lease_info, false);
            helper.setGone(R.id.tv_line2_price, false);
        }


        tvStatus.setText(item.getMachine_status_zh());
        // Three status texts map to red, blue and yellow backgrounds; any other text gets
        // background 0, meaning no background drawable.
        if (StringUtils.isEquals("待租", item.getMachine_status_zh())) {
            tvStatus.setBackgroundResource(R.drawable.label_red);
        } else if (StringUtils.isEquals("休息", item.getMachine_status_zh())) {
            tvStatus.setBackgroundResource(R.drawable.label_blue);
        } else if (StringUtils.isEquals("忙碌", item.getMachine_status_zh())) {
            tvStatus.setBackgroundResource(R.drawable.label_yellow);
        } else {
            tvStatus.setBackgroundResource(0);
        }
        // Collection lists and status 3 show the creation time; all other lists show on_time.
        if (isMyCollected || status == 3) {
            helper.setText(R.id.tv_time_lease_info, item.getCreate_time());
        } else {
            helper.setText(R.id.tv_time_lease_info, item.getOn_time());
        }

        if (isMyCollected) {
            helper.addOnClickListener(R.id.tv_cancel_collection);
            helper.setVisible(R.id.tv_cancel_collection, true);
            // Overrides the real-name badge visibility chosen earlier, so collection rows never
            // show it.
            helper.setGone(R.id.linear_real_lease_info, false);
        } else {
            helper.setGone(R.id.tv_cancel_collection, false);
        }

    }

    public void isMyCollection(boolean isMyCollected) {
        this.isMyCollected = isMyCollected;
    }
}
