/*
 * Renders one row per message setting, each with a title and a switch. Each toggle is passed to a
 * single CheckChangeListener as the row's position and new checked state. The owner must register
 * that listener with setCheckChangeListener before any switch is touched, because the toggle
 * callback calls it directly.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.suke.widget.SwitchButton;
import com.mivavia.project.R;
import com.mivavia.project.bean.MsgSetListBean;

import java.util.List;

/*
 *描述：消息设置
 */
public class MsgSetAdapter extends BaseQuickAdapter<MsgSetListBean,BaseViewHolder> {

    private CheckChangeListener checkChangeListener;

    public MsgSetAdapter(@Nullable List<MsgSetListBean> data) {
        super(R.layout.item_msg_set, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgSetListBean item) {
        // The position is captured at bind time and baked into the listener below, so the callback
        // reports the row this holder was last bound to.
        int position=helper.getAdapterPosition();
        SwitchButton switchButton=helper.getView(R.id.sbtn_msg_set);
        helper.setText(R.id.tv_msg_set_title,item.getNotice_type_zh());
        // Only status 1 turns the switch on; any other value, including 0, leaves it off.
        if (item.getStatus()==1){
            switchButton.setChecked(true);
        }else {
            switchButton.setChecked(false);
        }
        // A new listener replaces the old one on every bind, because a recycled switch would
        // otherwise report its previous row's position.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                checkChangeListener.onCheck(position,isChecked);
            }
        });
    }

    /**
     * Receives the adapter position and the new checked state of a toggled switch.
     */
    public interface CheckChangeListener{
        void onCheck(int position,boolean isCheck);
    }

    public void setCheckChangeListener(CheckChangeListener checkChangeListener){
        this.checkChangeListener=checkChangeListener;
    }
}
