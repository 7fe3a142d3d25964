/*
 * Binds a compact rental card list and puts a clickable "more" block on the last row only.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.RentInfoBean;
import com.mivavia.project.util.StringUtils;

import java.util.List;

/*
 *描述：出租信息
 */
public class RentStarAdapter extends BaseQuickAdapter<RentInfoBean, BaseViewHolder> {
    public RentStarAdapter(@Nullable List<RentInfoBean> data) {
        super(R.layout.item_rent_star_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentInfoBean item) {
        // The last row is the one whose adapter position equals the data size minus one: with 5
        // items that is position 4. Every other row removes the block so recycled cards do not
        // keep it.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setVisible(R.id.relayout_more_rent, true);
            helper.addOnClickListener(R.id.relayout_more_rent);
        } else {
            helper.setGone(R.id.relayout_more_rent, false);
        }
        // Machine type and count are joined with no space, followed by 台.
        helper.setText(R.id.tv_title_item_rent_star, item.getMachine_type() + item.getRent_num() + "台");
        helper.setText(R.id.tv_work_time_item_rent_star, "工期：" + item.getRent_days() + "天");
        // 面议 replaces the price only for the exact text 0.00.
        if (StringUtils.isEquals("0.00", item.getRent_price())) {
            helper.setText(R.id.tv_price_item_rent_star, "面议");
        } else {
            helper.setText(R.id.tv_price_item_rent_star, "¥" + item.getRent_price() + item.getRent_pu());
        }
        helper.setText(R.id.tv_location_item_rent_star, item.getAddress());
    }
}
