/*
 * Lists withdrawable orders, each with a select toggle, and tracks the chosen orders in
 * sectionList through the Selectable methods. Each row shows the order header, a total line, and
 * the order's goods as inflated child views, capped at three unless the item is expanded. getIds
 * and getSelectPrice turn the current selection into a comma-separated id string and a summed
 * amount.
 */
package com.mivavia.project.sky.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.ProductOrderBean;
import com.mivavia.project.sky.vo.WithdrawOrderListVo;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.OperateUtil;
import com.mivavia.project.util.Selectable;

import java.util.ArrayList;
import java.util.List;

public class CanWithdrawAdapter extends BaseQuickAdapter<WithdrawOrderListVo.DataBean.OrderListBean,BaseRecyclerHolder>
        implements Selectable<WithdrawOrderListVo.DataBean.OrderListBean>{
    /**
     * Selected orders in tap order. Membership uses the beans' equals, through contains and
     * remove.
     */
    private List<WithdrawOrderListVo.DataBean.OrderListBean> sectionList;

    public CanWithdrawAdapter() {
        super(R.layout.item_can_withdraw);
        sectionList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, WithdrawOrderListVo.DataBean.OrderListBean item) {
        // Taps on the select and expand views go to the adapter's child-click listener, which is
        // expected to call toggleSelection or flip isExpand.
        helper.addOnClickListener(R.id.iv_select);
        helper.getView(R.id.iv_select).setSelected(isSelected(item));
        helper.setText(R.id.tv_time,item.create_time);
        helper.setText(R.id.tv_status,item.status_name);

        helper.setText(R.id.tv_company,item.product_title);
        helper.setText(R.id.tv_total,"共"+item.product_num+"件商品，总金额");
        helper.setText(R.id.tv_amount,"¥"+item.amount);

        helper.addOnClickListener(R.id.fl_expand);
        LinearLayout layoutGoods = helper.getView(R.id.layout_goods);
        // Recycled holders still hold the previous order's goods views, so the container is
        // emptied before rebuilding.
        layoutGoods.removeAllViews();
        int productLength;
        if(OperateUtil.isMoreThree(item.product_info)){
            helper.setGone(R.id.fl_expand,true);
            //显示全部
            if(item.isExpand){
                // Example: with 5 products, the collapsed state shows 3 rows and the expanded
                // state shows 5.
                productLength = item.product_info.size();
            }else{
                //显示3个
                productLength = 3;
            }
            //切换展开收起
            helper.getView(R.id.fl_expand).setSelected(item.isExpand);
        }else{
            helper.setGone(R.id.fl_expand,false);
            // product_info must be non-null here, because size() is called on it directly.
            productLength = item.product_info.size();
        }
        for(int i=0;i<productLength;i++){
            ProductOrderBean bean = item.product_info.get(i);
            layoutGoods.addView(getGoodsView(bean));
        }
    }
    @Override
    public boolean isSelected(WithdrawOrderListVo.DataBean.OrderListBean item) {
        return (sectionList.contains(item));
    }

    @Override
    public void toggleSelection(WithdrawOrderListVo.DataBean.OrderListBean item) {
        // Adds the item if it is absent and removes it if present, then rebinds every row so the
        // select icons match.
        if(sectionList.contains(item)) sectionList.remove(item);
        else sectionList.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void clearSelection() {
        // Does not notify the adapter, so callers must refresh the list for the select icons to
        // update.
        sectionList.clear();
    }

    @Override
    public int getSelectedCount() {
        return sectionList.size();
    }

    @Override
    public List<WithdrawOrderListVo.DataBean.OrderListBean> getSelection() {
        // Returns the live list, so changes the caller makes to it change the selection.
        return this.sectionList;
    }

    /**
     * Joins order_id values in selection order. Example: ids 12 and 15 give "12,15"; an empty
     * selection gives "".
     */
    public String getIds(){
        StringBuilder sb = null;
        for(WithdrawOrderListVo.DataBean.OrderListBean bean:sectionList){
            if(sb==null) sb = new StringBuilder();
            else sb.append(",");
            sb.append(bean.order_id);
        }
        return sb==null?"":sb.toString();
    }

    public double getSelectPrice() {
        double amount = 0;
        for (WithdrawOrderListVo.DataBean.OrderListBean item : sectionList) {
            // An empty or null amount counts as 0. Example: "10.5" and "" sum to 10.5. A
            // non-numeric amount throws NumberFormatException.
            amount += TextUtils.isEmpty(item.amount)?0:Double.parseDouble(item.amount);
        }
        return amount;
    }

    /**
     * 订单中商品
     */
    private View getGoodsView(ProductOrderBean item) {
        // Inflated with no parent, and then added by convert into layout_goods.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_order_list, null);
        TextView tv_name = inflate.findViewById(R.id.tv_name);
        tv_name.setText(item.title);
        TextView tv_price = inflate.findViewById(R.id.tv_price);
        tv_price.setText("￥" + item.price);
        TextView tv_number = inflate.findViewById(R.id.tv_number);
        tv_number.setText("x" + item.product_num);
        ImageView ivImage = inflate.findViewById(R.id.iv_image);
        BitmapUtils.getInstance().loadImage(mContext, ivImage, item.image, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        return inflate;
    }

}
