/*
 * Binds TransportBean items into item_home_transport rows, showing only each item's c_time and
 * remarks; the constructor passes its list straight to BaseQuickAdapter.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.TransportBean;

import java.util.List;

/**
 * 运输信息adapter
 * */
public class TranListAdapter extends BaseQuickAdapter<TransportBean, BaseViewHolder> {

    public TranListAdapter(@Nullable List<TransportBean> data) {
        super(R.layout.item_home_transport,data);
    }

    /**
     * BaseQuickAdapter calls this for each row it binds; both values are set as text exactly as
     * stored.
     */
    @Override
    protected void convert(BaseViewHolder helper, TransportBean item) {
        helper.setText(R.id.tv_time_home_transport,item.getC_time());
        helper.setText(R.id.tv_content_home_transport,item.getRemarks());
    }

}
