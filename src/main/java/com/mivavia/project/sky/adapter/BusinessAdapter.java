/*
 * Binds merchant entries from CompanyListVo into item_care rows. Each row shows a fixed,
 * non-integer star rating, the merchant image with a placeholder, the name, the phone behind a
 * label, and the full address.
 */
package com.mivavia.project.sky.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.CompanyListVo;

import me.winds.widget.component.StarBar;

public class BusinessAdapter extends BaseQuickAdapter<CompanyListVo.ListBean,BaseRecyclerHolder>{
    public BusinessAdapter() {
        super(R.layout.item_care);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, CompanyListVo.ListBean item) {
        StarBar mStarBar = helper.getView(R.id.mStarBar);

        // The star bar is configured on every bind because recycled holders reach convert again
        // with a different item.
        mStarBar.setChangeable(false);
        mStarBar.setIntegerMark(false);
        mStarBar.setStarMark(item.star);

        helper.setImageManager(mContext,R.id.iv_image,item.merchant_image,R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_name,item.merchant_name);
        // The phone is concatenated after the label, so a null m_phone shows as the text "null".
        helper.setText(R.id.dtv_tel,"电话："+item.m_phone);
        helper.setText(R.id.dtv_address,item.full_address);
    }
}
