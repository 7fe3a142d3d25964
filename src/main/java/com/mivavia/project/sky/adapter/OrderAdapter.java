/*
 * Binds buyer order rows: summary text, a product list that collapses to three entries, and action
 * buttons chosen by order_status. handleBtn first hides all four buttons and registers their taps
 * with the child-click listener. It then shows only the buttons the status allows, so the caller
 * identifies the action by view id. isExpand and OperateUtil.isMoreThree decide how many product
 * views are inflated.
 */
package com.mivavia.project.sky.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.OrderListVo;
import com.mivavia.project.sky.vo.ProductOrderBean;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.OperateUtil;

public class OrderAdapter extends BaseQuickAdapter<OrderListVo.ListBean, BaseRecyclerHolder> {
    public OrderAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, OrderListVo.ListBean item) {
        //按钮处理
        handleBtn(helper, item.order_status);

        helper.setText(R.id.tv_time, item.create_time);
        helper.setText(R.id.tv_company, item.mer_name);
        helper.setText(R.id.tv_total, "共" + item.order_num + "件商品，总金额");
        helper.setText(R.id.tv_amount, "￥" + item.amount);
        helper.setText(R.id.tv_status, item.status_name);

        helper.addOnClickListener(R.id.fl_expand);

        LinearLayout layoutGoods = helper.getView(R.id.layout_goods);
        // Product views from a recycled holder are cleared before rebuilding.
        layoutGoods.removeAllViews();

        int size;
        //判断是否超过3个
        if (OperateUtil.isMoreThree(item.product_info)) {
            helper.setGone(R.id.fl_expand, true);
            // Example: five products collapsed list 3, and expanded list 5; fl_expand's selected
            // state follows isExpand.
            size = item.isExpand ? item.product_info.size() : 3;
            helper.getView(R.id.fl_expand).setSelected(item.isExpand);
        } else {
            helper.setGone(R.id.fl_expand, false);
            size = item.product_info.size();
        }

        for (int i = 0; i < size; i++) {
            ProductOrderBean bean = item.product_info.get(i);
            layoutGoods.addView(getGoodsView(bean));
        }

    }

    //处理将所有按钮隐藏
    private void handleAllBtnHide(BaseRecyclerHolder helper) {
        // Every button is reset because holders are recycled and may still show the buttons for a
        // previous status.
        helper.setGone(R.id.tv_delete, false)
                .setGone(R.id.tv_look, false)
                .setGone(R.id.tv_pay, false)
                .setGone(R.id.tv_evaluate, false);

        // Click routing is registered even for hidden buttons; a gone view receives no taps.
        helper.addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.tv_look)
                .addOnClickListener(R.id.tv_evaluate)
                .addOnClickListener(R.id.tv_pay);
    }


    //处理按钮
    private void handleBtn(BaseRecyclerHolder helper, int order_status) {
        handleAllBtnHide(helper);
        // Mapping: -2, 1 and 3 show look; 0 shows delete and pay; 2 shows look and evaluate; any
        // other status leaves all four hidden.
        switch (order_status) {
            case -2:
                helper.setGone(R.id.tv_look, true);
                break;
            case 0:
                helper.setGone(R.id.tv_delete, true);
                helper.setGone(R.id.tv_pay, true);
                break;
            case 1:
                helper.setGone(R.id.tv_look, true);
                break;
            case 2:
                helper.setGone(R.id.tv_look, true);
                helper.setGone(R.id.tv_evaluate, true);
                break;
            case 3:
                helper.setGone(R.id.tv_look, true);
                break;
            default:
                break;
        }
    }

    //商品
    private View getGoodsView(ProductOrderBean item) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_order_list, null);

        ((TextView) view.findViewById(R.id.tv_name)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + item.price);
        ((TextView) view.findViewById(R.id.tv_number)).setText("x" + item.product_num);
        ImageView ivImage = view.findViewById(R.id.iv_image);

        BitmapUtils.getInstance().loadImage(mContext, ivImage, item.image, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        return view;
    }
}
