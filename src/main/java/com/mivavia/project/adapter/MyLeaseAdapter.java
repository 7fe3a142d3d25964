/*
 * Binds the user's own machine-lease listings. Each row gets an image loaded through BitmapUtils,
 * the address, the machine type and a status tag colored by its text. It also gets up to three
 * price-and-unit pairs, plus a time and an action button chosen by the list-wide status given at
 * construction. The edit view, the status button, the delete view and the row body are registered
 * as child clicks.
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

/*
 *描述：我的租赁信息
 */
public class MyLeaseAdapter extends BaseQuickAdapter<LeaseInfoBean,BaseViewHolder> {

    private int status;

    public MyLeaseAdapter(@Nullable List<LeaseInfoBean> data,int status) {
        super(R.layout.item_my_lease, data);
        this.status=status;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaseInfoBean item) {
        // Only the first row shows iv_left_scorll_my_lease. Unlike the job list, status does not
        // affect it.
        if (helper.getAdapterPosition()==0){
            helper.setVisible(R.id.iv_left_scorll_my_lease,true);
        }else {
            helper.setGone(R.id.iv_left_scorll_my_lease,false);
        }
        ImageView ivHead=helper.getView(R.id.iv_image_lease_info_my);
        BitmapUtils.getInstance().loadImage(mContext,ivHead,item.getMachine_main_pic(),R.drawable.chuzu_moren,R.drawable.chuzu_moren);
        helper.setText(R.id.tv_address_lease_info_my,item.getAddress());
        helper.setText(R.id.tv_title_lease_info_my,item.getMachine_type());
        TextView tvStatus=helper.getView(R.id.tv_status_lease_info_my);
        tvStatus.setText(item.getMachine_status_zh());
        // The tag background follows the status text: 待租 gives red, 休息 blue and 忙碌 yellow. Any
        // other text leaves the background unchanged.
        if (StringUtils.isEquals("待租",item.getMachine_status_zh())){
            tvStatus.setBackgroundResource(R.drawable.label_red);
        }else if (StringUtils.isEquals("休息",item.getMachine_status_zh())){
            tvStatus.setBackgroundResource(R.drawable.label_blue);
        }else if (StringUtils.isEquals("忙碌",item.getMachine_status_zh())){
            tvStatus.setBackgroundResource(R.drawable.label_yellow);
        }
        // Price and unit are joined with no separator, so a price "200" with unit "/day" shows as
        // "200/day".
        helper.setText(R.id.tv_price1_lease_info_my,item.getMachine_price1()+item.getMachine_pu1());
        // The second and third prices are optional. An empty unit hides both the price and its
        // separator line; otherwise both are shown and filled, which also restores them on a
        // recycled row.
        if (StringUtils.isEmpty(item.getMachine_pu2())){
            helper.setGone(R.id.tv_line1_price_my,false);
            helper.setGone(R.id.tv_price2_lease_info_my,false);
        }else {
            helper.setVisible(R.id.tv_line1_price_my,true);
            helper.setVisible(R.id.tv_price2_lease_info_my,true);
            helper.setText(R.id.tv_price2_lease_info_my,item.getMachine_price2()+item.getMachine_pu2());
        }
        if (StringUtils.isEmpty(item.getMachine_pu3())){
            helper.setGone(R.id.tv_line2_price_my,false);
            helper.setGone(R.id.tv_price3_lease_info_my,false);
        }else {
            helper.setVisible(R.id.tv_line2_price_my,true);
            helper.setVisible(R.id.tv_price3_lease_info_my,true);
            helper.setText(R.id.tv_price3_lease_info_my,item.getMachine_price3()+item.getMachine_pu3());
        }
        TextView tv=helper.getView(R.id.tv_down_lease_my);
        // The status decides both the button and which time appears: 1 shows on_time, 2 off_time
        // and 4 adjust_time. Any other status sets neither the button nor the time.
        switch (status){
            case 1://下架
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xiajia,0,0,0);
                tv.setText("下架");
                helper.setText(R.id.tv_time_lease_info_my,item.getOn_time());
                break;
            case 2://上架
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shangjia,0,0,0);
                tv.setText("上架");
                helper.setText(R.id.tv_time_lease_info_my,item.getOff_time());
                break;
            case 4://再次审核
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shenhe,0,0,0);
                tv.setText("再次审核");
                helper.setText(R.id.tv_time_lease_info_my,item.getAdjust_time());
                break;
        }
        helper.addOnClickListener(R.id.tv_edit_lease_my);
        helper.addOnClickListener(R.id.tv_down_lease_my);//下架
        helper.addOnClickListener(R.id.tv_delete_lease_my);
        helper.addOnClickListener(R.id.linear_item_click);
    }
}
