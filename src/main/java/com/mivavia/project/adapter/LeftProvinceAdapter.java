/*
 * Lists AreasJsonBean values as province names and colours the row at clickPosition blue and every
 * other row gray. setClickPosition stores the new position and redraws every row, so the
 * previously highlighted row turns gray again.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.AreasJsonBean;

import java.util.List;

public class LeftProvinceAdapter extends BaseQuickAdapter<AreasJsonBean, BaseViewHolder> {

    public LeftProvinceAdapter(@Nullable List<AreasJsonBean> data) {
        super(R.layout.item_province, data);
    }

    /**
     * -1 matches no adapter position, since positions start at 0, so no row is highlighted until
     * setClickPosition is called.
     */
    private int clickPosition = -1;


    @Override
    protected void convert(BaseViewHolder helper, AreasJsonBean item) {

        helper.setText(R.id.tv_province, item.getValue());
        // The comparison uses the holder's adapter position, so the highlight follows a position,
        // not a particular item.
        if (helper.getAdapterPosition() == clickPosition) {
            helper.setTextColor(R.id.tv_province, ContextCompat.getColor(mContext, R.color.text_blue));
        } else {
            helper.setTextColor(R.id.tv_province, ContextCompat.getColor(mContext, R.color.text_city_gray));
        }
    }

    public void setClickPosition(int positon) {
        this.clickPosition = positon;
        // Redrawing all rows rather than one is what clears the old highlight.
        notifyDataSetChanged();
    }

}
