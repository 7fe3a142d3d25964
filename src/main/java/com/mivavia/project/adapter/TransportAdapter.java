/*
 * Binds TransportBean items into item_my_transport rows, showing each item's name, phone, remarks
 * and c_time; it differs from TranListAdapter only in its layout and in the extra name and phone
 * fields.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.TransportBean;

import java.util.List;

//自定义适配器进行数据的处理
public class TransportAdapter extends BaseQuickAdapter<TransportBean, BaseViewHolder> {
    public TransportAdapter(@Nullable List<TransportBean> data) {
        super(R.layout.item_my_transport,data);
    }

    /**
     * All four views are set on every bind, so a recycled row never keeps text from an earlier
     * item.
     */
    @Override
    protected void convert(BaseViewHolder helper, TransportBean item) {
        helper.setText(R.id.tv_name_my_transport,item.getName());
        helper.setText(R.id.tv_phone_my_transport,item.getPhone());
        helper.setText(R.id.tv_content_my_transport,item.getRemarks());
        helper.setText(R.id.tv_time_my_transport,item.getC_time());
    }


}
