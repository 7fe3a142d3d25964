/*
 * Binds the user's own rental listings. Each row shows the machine type, the count with a 台
 * suffix, the days with a 天 suffix, a price or 面议, and the work place formatted through a string
 * resource. A status button and time are chosen by the list-wide status. Four views are registered
 * as child clicks.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.RentInfoBean;
import com.mivavia.project.util.StringUtils;

import java.util.List;

/**
 * 功能：我的出租信息
 */
public class MyRentAdapter extends BaseQuickAdapter<RentInfoBean,BaseViewHolder> {
    private int status;

    public MyRentAdapter(@Nullable List<RentInfoBean> data,int status) {
        super(R.layout.item_my_rent, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, RentInfoBean item) {
        // Only the first row shows iv_left_scorll_my_rent, whatever the status.
        if (helper.getAdapterPosition() == 0){
            helper.setVisible(R.id.iv_left_scorll_my_rent,true);
        }else {
            helper.setGone(R.id.iv_left_scorll_my_rent,false);
        }
        helper.setText(R.id.tv_name_item_my_rent,item.getMachine_type());
        helper.setText(R.id.tv_num_item_my_rent,item.getRent_num()+"台");
        helper.setText(R.id.tv_work_time_item_my_rent,item.getRent_days()+"天");
        // The price is compared as text, so only the exact string 0.00 selects 面议. Otherwise a
        // price "150.00" with unit "/day" shows as "¥150.00/day".
        if (StringUtils.isEquals(item.getRent_price(),"0.00")){
            helper.setText(R.id.tv_price_item_my_rent,"面议");
        }else {
            helper.setText(R.id.tv_price_item_my_rent,"¥"+item.getRent_price()+item.getRent_pu());
        }
        // The address is substituted into the str_work_place_format resource.
        helper.setText(R.id.tv_work_place_item_my_rent,String.format(mContext.getString(R.string.str_work_place_format),item.getAddress()));
        TextView tv = helper.getView(R.id.tv_down_rent_my);
        // Status 1 pairs its label with on_time, 2 with off_time and 4 with adjust_time. Other
        // statuses set neither the button nor the time.
        switch (status){
            case 1://下架
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xiajia,0,0,0);
                tv.setText("下架");
                helper.setText(R.id.tv_time_item_my_rent,item.getOn_time());
                break;
            case 2://上架
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shangjia,0,0,0);
                tv.setText("上架");
                helper.setText(R.id.tv_time_item_my_rent,item.getOff_time());
                break;
            case 4://再次审核
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shenhe,0,0,0);
                tv.setText("再次审核");
                helper.setText(R.id.tv_time_item_my_rent,item.getAdjust_time());
                break;
        }
        helper.addOnClickListener(R.id.tv_edit_rent_my);
        helper.addOnClickListener(R.id.tv_down_rent_my);
        helper.addOnClickListener(R.id.tv_delete_rent_my);
        helper.addOnClickListener(R.id.relayout_item_click_my_rent);
    }
}
