/*
 * Binds withdrawal-history entries: a header with time, merchant, product count and amount, then a
 * goods list built by inflating one view_order_list per product. Long product lists can collapse
 * to three rows. A tap on fl_expand is reported to the host, which can flip item.isExpand and
 * rebind the row.
 */
package com.mivavia.project.sky.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.ProductOrderBean;
import com.mivavia.project.sky.vo.WithdrawHistoryVo;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.OperateUtil;

public class WithdrawListAdapter extends BaseQuickAdapter<WithdrawHistoryVo.ListBean, BaseRecyclerHolder> {

    public WithdrawListAdapter() {
        super(R.layout.item_withdraw_list);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, WithdrawHistoryVo.ListBean item) {
        helper.setText(R.id.tv_time, item.create_time);
        helper.setText(R.id.tv_company, item.merchant_name);
        helper.setText(R.id.tv_total, "共" + item.product_num + "件商品，总金额");
        helper.setText(R.id.tv_amount, "¥" + item.amount);
        // Registers fl_expand so that taps on it reach the host's child-click listener.
        helper.addOnClickListener(R.id.fl_expand);

        LinearLayout layoutGoods = helper.getView(R.id.layout_goods);
        // Product views are rebuilt on each bind because the row may be recycled.
        layoutGoods.removeAllViews();

        int size;
        // When OperateUtil.isMoreThree returns true, the expand control is shown and a collapsed
        // item renders only its first 3 products. The control's selected state mirrors isExpand so
        // its look can follow.
        if (OperateUtil.isMoreThree(item.product_info)) {
            helper.setGone(R.id.fl_expand, true);
            if (item.isExpand) {
                size = item.product_info.size();
            } else {
                size = 3;
            }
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

    private View getGoodsView(ProductOrderBean item) {
        // Inflating with a null parent means the layout_ attributes on the layout's root are not
        // applied.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_order_list, null);
        ((TextView) inflate.findViewById(R.id.tv_name)).setText(item.title);
        ((TextView) inflate.findViewById(R.id.tv_price)).setText("￥" + item.price);
        ((TextView) inflate.findViewById(R.id.tv_number)).setText("x" + item.product_num);
        ImageView ivImage = inflate.findViewById(R.id.iv_image);

        BitmapUtils.getInstance().loadImage(mContext, ivImage, item.image, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        return inflate;
    }
}
