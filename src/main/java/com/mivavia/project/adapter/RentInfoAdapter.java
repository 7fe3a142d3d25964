/*
 * Binds machine-rental listings with member badges and a price. Level 3 shows the formal badge and
 * level 4 the clickable star badge. A non-empty member_real shows the clickable real-name badge,
 * and is_company 1 the clickable enterprise badge. Collected mode, switched by isMyCollection,
 * hides those three clickable badges and shows a cancel button. The time shown depends on that
 * mode and on the status given at construction.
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
 *描述：工程机械列表
 */
public class RentInfoAdapter extends BaseQuickAdapter<RentInfoBean,BaseViewHolder> {
    private boolean isMyCollected;
    private int status;

    public RentInfoAdapter(@Nullable List<RentInfoBean> data,int status) {
        super(R.layout.item_rent_info, data);
        this.status=status;
    }

    @Override
    protected void convert(BaseViewHolder helper, RentInfoBean item) {
        helper.setText(R.id.tv_name_item_rent,item.getMachine_type());
        helper.setText(R.id.tv_num_item_rent,item.getRent_num()+"台");
        helper.setGone(R.id.linear_enterprise_rent_info,false);
        // Levels other than 3 and 4 remove both level badges.
        switch (item.getMember_level_id()){
            case 3:
                helper.setGone(R.id.linear_star_rent_info,false);
                helper.setVisible(R.id.linear_formal_item_rent,true);
                break;
            case 4:
                helper.setVisible(R.id.linear_star_rent_info,true);
                helper.setGone(R.id.linear_formal_item_rent,false);
                helper.addOnClickListener(R.id.linear_star_rent_info);
                break;
            default:
                helper.setGone(R.id.linear_star_rent_info,false);
                helper.setGone(R.id.linear_formal_item_rent,false);
                break;
        }
        if (StringUtils.isEmpty(item.getMember_real())){
            helper.setGone(R.id.linear_real_name_item_rent,false);
        }else {
            helper.setVisible(R.id.linear_real_name_item_rent,true);
            helper.addOnClickListener(R.id.linear_real_name_item_rent);
        }
        if (item.getIs_company()==1){
            helper.setVisible(R.id.linear_enterprise_rent_info,true);
            helper.addOnClickListener(R.id.linear_enterprise_rent_info);
        }else {
            helper.setGone(R.id.linear_enterprise_rent_info,false);
        }
        helper.setText(R.id.tv_work_time_item_rent,item.getRent_days()+"天");
        // Only the exact text 0.00 shows 面议. Any other price is prefixed with ¥ and followed by
        // its unit.
        if (StringUtils.isEquals(item.getRent_price(),"0.00")){
            helper.setText(R.id.tv_price_item_rent,"面议");
        }else {
            helper.setText(R.id.tv_price_item_rent,"¥"+item.getRent_price()+item.getRent_pu());
        }
        helper.setText(R.id.tv_work_place_item_rent,String.format(mContext.getString(R.string.str_work_place_format),item.getAddress()));
        // on_time is shown only outside collected mode and when status is not 3. If either
        // condition fails, create_time is shown.
        if (!isMyCollected&&status!=3){
            helper.setText(R.id.tv_time_item_rent,item.getOn_time());
        }else {
            helper.setText(R.id.tv_time_item_rent,item.getCreate_time());
        }
        // This block must stay after the badge logic. In collected mode it removes the enterprise,
        // star and real-name badges that the checks above may have shown.
        if (isMyCollected){
            helper.addOnClickListener(R.id.tv_cancel_collection_rent);
            helper.setVisible(R.id.tv_cancel_collection_rent,true);
            helper.setGone(R.id.linear_enterprise_rent_info,false);
            helper.setGone(R.id.linear_star_rent_info,false);
            helper.setGone(R.id.linear_real_name_item_rent,false);
        }else {
            helper.setGone(R.id.tv_cancel_collection_rent,false);
        }
    }

    /**
     * Read on each bind, so rows already on screen keep their old mode until they are rebound.
     */
    public void isMyCollection(boolean isMyCollected) {
        this.isMyCollected = isMyCollected;
    }
}
