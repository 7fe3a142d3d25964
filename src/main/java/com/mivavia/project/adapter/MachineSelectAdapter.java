/*
 * Lists TypeBean descriptions in the item_province layout and colours the row at clickPosition
 * blue and the rest gray. setClickPosition stores the position and redraws every row, so only one
 * row is highlighted at a time.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.TypeBean;

import java.util.List;

public class MachineSelectAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {

    public MachineSelectAdapter(@Nullable List<TypeBean> data) {
        super(R.layout.item_province, data);
    }

    /**
     * -1 matches no adapter position, so nothing is highlighted at first.
     */
    private int clickPosition = -1;


    @Override
    protected void convert(BaseViewHolder helper, TypeBean item) {
        helper.setText(R.id.tv_province, item.getDesc());
        // The comparison uses the holder's adapter position, so the highlight stays on a position
        // rather than on an item.
        if (clickPosition == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.tv_province, ContextCompat.getColor(mContext, R.color.text_blue));
        } else {
            helper.setTextColor(R.id.tv_province, ContextCompat.getColor(mContext, R.color.text_city_gray));
        }
    }

    public void setClickPosition(int positon) {
        this.clickPosition = positon;
        // Full redraw is what removes the blue colour from the previously chosen row.
        notifyDataSetChanged();
    }

}
