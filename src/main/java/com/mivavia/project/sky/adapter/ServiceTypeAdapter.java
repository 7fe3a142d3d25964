/*
 * Draws service-type names as a tab list in which the row at position selected gets the underline
 * and highlighted colours. setSelected moves that position and redraws every row, and
 * getSelectItem reads the item back.
 */
package com.mivavia.project.sky.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.CarDataVo;
import com.mivavia.project.util.OperateUtil;

import java.util.List;

public class ServiceTypeAdapter extends BaseQuickAdapter<CarDataVo.CarDataBean.ListBean, BaseRecyclerHolder> {
    /**
     * Defaults to 0, so the first row is highlighted until setSelected is called.
     */
    private int selected;

    public ServiceTypeAdapter(List<CarDataVo.CarDataBean.ListBean> data) {
        super(R.layout.item_service_type, data);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, CarDataVo.CarDataBean.ListBean item) {
        helper.setText(R.id.tv_name, item.title);

        // The row position comes from indexOf on the list, which finds the first equal element,
        // not from the holder.
        if (mData.indexOf(item) ==selected){
            helper.setVisible(R.id.tv_line, true);
            helper.setTextColor(R.id.tv_name, OperateUtil.getColor(mContext, R.color.textSuper));
            helper.setBackgroundColor(R.id.tv_name, OperateUtil.getColor(mContext, R.color.colorFore));
        } else {
            helper.setVisible(R.id.tv_line, false);
            helper.setTextColor(R.id.tv_name, OperateUtil.getColor(mContext, R.color.textMinor));
            helper.setBackgroundColor(R.id.tv_name, OperateUtil.getColor(mContext, R.color.gray_light));
        }
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public CarDataVo.CarDataBean.ListBean getSelectItem(){
        return mData.get(selected);
    }
}
