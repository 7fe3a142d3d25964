/*
 * Binds merchant order rows with status, time, merchant, item count, amount and a stack of product
 * views. The per-row isExpand flag, together with OperateUtil.isMoreThree, decides whether all
 * products or only the first three are listed. The same two values decide whether the fl_expand
 * toggle appears.
 */
package com.mivavia.project.sky.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.CompanyOrderListVo;
import com.mivavia.project.sky.vo.ProductOrderBean;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.OperateUtil;

public class MerchantOrderAdapter extends BaseQuickAdapter<CompanyOrderListVo.ListBean, BaseRecyclerHolder> {
    public MerchantOrderAdapter() {
        super(R.layout.item_order_merchant);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, CompanyOrderListVo.ListBean item) {

        helper.setText(R.id.tv_status, item.status_name);
        helper.setText(R.id.tv_time, item.create_time);
        helper.setText(R.id.tv_company, item.merchant_name);
        helper.setText(R.id.tv_total, "共" + item.product_num + "件商品，总金额");
        helper.setText(R.id.tv_amount, "￥" + item.amount);

        // Toggle taps are delivered through the adapter's child-click listener rather than handled
        // here.
        helper.addOnClickListener(R.id.fl_expand);

        LinearLayout layoutGoods = helper.getView(R.id.layout_goods);
        // Recycled holders still contain the previous row's product views, so those are removed
        // first.
        layoutGoods.removeAllViews();

        int size;
        //判断是否超过3个
        if (OperateUtil.isMoreThree(item.product_info)) {
            helper.setGone(R.id.fl_expand, true);
            // Collapsed rows show 3 products, while 6 products expanded show all 6. The toggle's
            // selected state follows the flag.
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
        // Built fresh for each product with no parent; the same placeholder drawable is passed
        // twice to BitmapUtils.loadImage.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_order_list, null);

        ((TextView) view.findViewById(R.id.tv_name)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + item.price);
        ((TextView) view.findViewById(R.id.tv_number)).setText("x" + item.product_num);
        ImageView ivImage = view.findViewById(R.id.iv_image);

        BitmapUtils.getInstance().loadImage(mContext, ivImage, item.image, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        return view;
    }

}
