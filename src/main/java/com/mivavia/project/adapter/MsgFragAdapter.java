/*
 * Binds MsgTypeBean rows of message categories, each with an icon chosen by notice type, the
 * category name and an unread-count badge. Icon choice and badge visibility are decided again
 * every time a row is bound.
 */
package com.mivavia.project.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.MsgTypeBean;

public class MsgFragAdapter extends BaseQuickAdapter<MsgTypeBean, BaseViewHolder> {
    public MsgFragAdapter() {
        super(R.layout.item_msg_frag);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgTypeBean item) {
        // Types 1 to 12 each map to their own icon; any other type matches no case, so no image is
        // set here.
        switch (item.getNotice_type()) {
            case 1:
                helper.setImageResource(R.id.iv_icon_msg, R.drawable.icon_xitong);
                break;
            case 2:
                helper.setImageResource(R.id.iv_icon_msg, R.drawable.icon_chuzu);
                break;
            case 3:
                helper.setImageResource(R.id.iv_icon_msg, R.drawable.icon_qiuzu);
                break;
            case 4:
                helper.setImageResource(R.id.iv_icon_msg, R.drawable.icon_fankui);
                break;
            case 5:
                helper.setImageResource(R.id.iv_icon_msg, R.drawable.icon_pinglun);
                break;
            case 6:
                helper.setImageResource(R.id.iv_icon_msg, R.drawable.icon_tuijian);
                break;
            case 7:
                helper.setImageResource(R.id.iv_icon_msg, R.drawable.icon_qiye);
                break;
            case 8:
                helper.setImageResource(R.id.iv_icon_msg, R.drawable.ic_new_order);
                break;
            case 9:
                helper.setImageResource(R.id.iv_icon_msg, R.drawable.ic_order_exit);
                break;
            case 10:
                helper.setImageResource(R.id.iv_icon_msg, R.drawable.ic_order_check);
                break;
            case 11:
                helper.setImageResource(R.id.iv_icon_msg, R.drawable.ic_withdraw_check);
                break;
            case 12:
                helper.setImageResource(R.id.iv_icon_msg, R.drawable.ic_withdraw_account);
                break;

        }
        // The name comes from the bean itself, not from the type number.
        helper.setText(R.id.tv_msg_type, item.getNotice_type_zh());
        // A count of 0 removes the badge with setGone; any other count shows it.
        if (item.getUnread_count() == 0) {
            helper.setGone(R.id.tv_unread_lease_msg, false);
        } else {
            helper.setVisible(R.id.tv_unread_lease_msg, true);
            // Appending "" turns the count into text, e.g. 5 becomes "5".
            helper.setText(R.id.tv_unread_lease_msg, item.getUnread_count() + "");
        }
    }
}
