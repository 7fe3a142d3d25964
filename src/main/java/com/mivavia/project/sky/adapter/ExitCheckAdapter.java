/*
 * Binds refund order rows with merchant, time, item count, total price and a list of product
 * views. When OperateUtil.isMoreThree reports true for the product list, only the first three
 * products are shown unless the row's isExpand flag is set. In that case the fl_expand toggle is
 * shown, with its selected state mirroring the flag.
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
import com.mivavia.project.sky.vo.RefundOrderListVo;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.OperateUtil;

public class ExitCheckAdapter extends BaseQuickAdapter<RefundOrderListVo.ListBean, BaseRecyclerHolder> {
    public ExitCheckAdapter() {
        super(R.layout.item_exit_check);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, RefundOrderListVo.ListBean item) {
        helper.setText(R.id.tv_time, item.create_time);
        helper.setText(R.id.tv_company, item.merchant_name);
        helper.setText(R.id.tv_total, "共" + item.product_num + "件商品，总金额");
        helper.setText(R.id.tv_amount, "¥ " + item.total_price);

        // Taps on the toggle go to the adapter's child-click listener; the flag decides how many
        // products the next bind shows.
        helper.addOnClickListener(R.id.fl_expand);

        LinearLayout layoutGoods = helper.getView(R.id.layout_goods);
        // Cleared first because holders are recycled and product views are added afresh on every
        // bind.
        layoutGoods.removeAllViews();

        int size;
        //判断是否超过3个
        if (OperateUtil.isMoreThree(item.product_info)) {
            helper.setGone(R.id.fl_expand, true);
            // Example: five products collapsed give 3 views, and expanded give 5.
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

    //商品
    private View getGoodsView(ProductOrderBean item) {
        // Inflated without a parent and added to layout_goods by the caller; the same placeholder
        // drawable is passed twice to loadImage.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_order_list, null);

        ((TextView) view.findViewById(R.id.tv_name)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + item.price);
        ((TextView) view.findViewById(R.id.tv_number)).setText("x" + item.product_num);
        ImageView ivImage = view.findViewById(R.id.iv_image);

        BitmapUtils.getInstance().loadImage(mContext, ivImage, item.image, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        return view;
    }
}
