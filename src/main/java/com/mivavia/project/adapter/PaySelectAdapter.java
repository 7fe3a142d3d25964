/*
 * Shows pay ranges for filtering. The one row whose adapter position equals clickPosition is
 * highlighted in blue, and every other row is gray.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.PayBean;

import java.util.List;

/*
 *描述：工钱筛选
 */
public class PaySelectAdapter extends BaseQuickAdapter<PayBean,BaseViewHolder> {
    /**
     * -1 matches no adapter position, so nothing is highlighted until setClickPosition is called.
     */
    private int clickPosition = -1;

    public PaySelectAdapter(@Nullable List<PayBean> data) {
        super(R.layout.item_province, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayBean item) {
        // Id 0 shows only min. Any other id shows a range: min 100 and max 200 give "100-200".
        if (item.getId()==0){
            helper.setText(R.id.tv_province,item.getMin());
        }else {
            helper.setText(R.id.tv_province,item.getMin()+"-"+item.getMax());
        }
        if (clickPosition == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.tv_province, ContextCompat.getColor(mContext, R.color.text_blue));
        } else {
            helper.setTextColor(R.id.tv_province, ContextCompat.getColor(mContext, R.color.text_city_gray));
        }
    }

    public void setClickPosition(int position) {
        clickPosition = position;
        // A full refresh is needed so the previously highlighted row is rebound and turns gray
        // again.
        notifyDataSetChanged();
    }
}
