/*
 * Lists cities for a filter. The row at clickPosition is blue and every other row is gray.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.AreasJsonCityBean;

import java.util.List;

/**
 * 功能：筛选的城市
 */
public class RightCityAdapter extends BaseQuickAdapter<AreasJsonCityBean, BaseViewHolder> {
    /**
     * Starts at -1 so no row is highlighted before the first selection.
     */
    private int clickPosition = -1;

    public RightCityAdapter(@Nullable List<AreasJsonCityBean> data) {
        super(R.layout.item_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreasJsonCityBean item) {
        helper.setText(R.id.tv_city, item.getValue());
        if (helper.getAdapterPosition() == clickPosition) {
            helper.setTextColor(R.id.tv_city, ContextCompat.getColor(mContext, R.color.text_blue));
        } else {
            helper.setTextColor(R.id.tv_city, ContextCompat.getColor(mContext, R.color.text_city_gray));
        }
    }

    /**
     * Rebinds every row so the old selection loses its blue and the new one gains it.
     */
    public void setClickPosition(int position) {
        clickPosition = position;
        notifyDataSetChanged();
    }
}
