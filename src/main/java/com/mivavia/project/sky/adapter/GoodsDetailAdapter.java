/*
 * Binds product tiles on a detail screen with title, price and image, using a placeholder image
 * while none is loaded.
 */
package com.mivavia.project.sky.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.GoodsDetailVo;
import com.mivavia.project.util.OperateUtil;

public class GoodsDetailAdapter extends BaseQuickAdapter<GoodsDetailVo.GoodsDetailBean.TopSaleBean, BaseRecyclerHolder> {

    public GoodsDetailAdapter() {
        super(R.layout.item_detail_goods);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GoodsDetailVo.GoodsDetailBean.TopSaleBean item) {
        helper.setText(R.id.tv_name, item.title);
        // Builds "￥" followed by the price and passes it, with 22, to OperateUtil.getFirstTxtSize
        // for styling.
        helper.setText(R.id.tv_price, OperateUtil.getFirstTxtSize(String.format("%1$s%2$s", "￥", item.price), 22));
        helper.setImageManager(mContext, R.id.iv_image, item.image, R.drawable.ic_placeholder_2);
    }
}
