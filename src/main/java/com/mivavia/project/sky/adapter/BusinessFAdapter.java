/*
 * Binds merchant info nested in search-goods results into the same item_care layout, with the same
 * bindings as BusinessAdapter. Any change to that layout's view ids affects both adapters.
 */
package com.mivavia.project.sky.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.SearchGoodsVo;

import me.winds.widget.component.StarBar;

public class BusinessFAdapter extends BaseQuickAdapter<SearchGoodsVo.SearchGoodsBean.MerchantinfoBean, BaseRecyclerHolder> {
    public BusinessFAdapter() {
        super(R.layout.item_care);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SearchGoodsVo.SearchGoodsBean.MerchantinfoBean item) {
        StarBar mStarBar = helper.getView(R.id.mStarBar);

        mStarBar.setChangeable(false);
        mStarBar.setIntegerMark(false);
        // Display-only star rating with fractional marks, set on every bind so recycled rows show
        // this merchant's value.
        mStarBar.setStarMark(item.star);

        // Loads the merchant image, showing ic_placeholder_1 until it is available.
        helper.setImageManager(mContext,R.id.iv_image,item.merchant_image,R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_name,item.merchant_name);
        helper.setText(R.id.dtv_tel,"电话："+item.m_phone);
        helper.setText(R.id.dtv_address,item.full_address);
    }
}
