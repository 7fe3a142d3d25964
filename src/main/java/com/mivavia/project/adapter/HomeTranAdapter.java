/*
 * Fills each item_home_transport row with the time and remarks text of one HomeTransportBean, with
 * no image or click target.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.HomeTransportBean;

import java.util.List;

public class HomeTranAdapter extends BaseQuickAdapter<HomeTransportBean, BaseViewHolder> {
    public HomeTranAdapter(@Nullable List<HomeTransportBean> data) {
        super(R.layout.item_home_transport, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTransportBean item) {
        helper.setText(R.id.tv_time_home_transport, item.getU_time());
        helper.setText(R.id.tv_content_home_transport, item.getRemarks());

    }
}
