/*
 * Shows a list of refund reasons and highlights one by index, using an underline marker and
 * distinct text and background colours.
 */
package com.mivavia.project.sky.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.ExitReasonVo;
import com.mivavia.project.util.OperateUtil;

import java.util.List;

public class ExitReasonAdapter extends BaseQuickAdapter<ExitReasonVo.ExitReasonBean, BaseRecyclerHolder> {

    /**
     * Index into mData; it starts at 0, so the first reason is highlighted before any selection is
     * made.
     */
    private int selected;

    public ExitReasonAdapter(List<ExitReasonVo.ExitReasonBean> data) {
        super(R.layout.item_service_type, data);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ExitReasonVo.ExitReasonBean item) {

        helper.setText(R.id.tv_name, item.reason);

        //选中项高亮
        if (mData.indexOf(item) == selected) {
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

    /**
     * Requires a non-empty list and an in-range index, otherwise get throws
     * IndexOutOfBoundsException.
     */
    public ExitReasonVo.ExitReasonBean getSelectItem() {
        return mData.get(selected);
    }
}
