/*
 * Lists the user's own job-wanted or recruitment posts. Both type and status are fixed at
 * construction. type picks the row heading: 1 gives str_job_want and any other value gives
 * str_recruit. status picks one label and icon for the tv_down_my_jr button, shared by every row.
 * The edit view, that button, the delete view and the row body are registered as child clicks for
 * the owning screen to handle.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.RecruitJobBean;

import java.util.List;

/*
 *描述：我的求职/招聘列表
 */
public class MyJRAdapter extends BaseQuickAdapter<RecruitJobBean,BaseViewHolder> {

    /**
     * Both values belong to the whole list, not to single items, so every row of one adapter gets
     * the same heading and button.
     */
    private int type,status;

    public MyJRAdapter(@Nullable List<RecruitJobBean> data,int type,int status) {
        super(R.layout.item_my_job_recruit, data);
        this.type=type;
        this.status=status;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecruitJobBean item) {
        // The iv_left_scorll_my_jr image appears only on the first row, and only when status is
        // not 3. Every other row removes it so that recycled views do not keep it.
        if (helper.getAdapterPosition()==0){
            if (status!=3){
                helper.setVisible(R.id.iv_left_scorll_my_jr,true);
            }else {
                helper.setGone(R.id.iv_left_scorll_my_jr,false);
            }
        }else {
            helper.setGone(R.id.iv_left_scorll_my_jr,false);
        }
        if (type==1){
            helper.setText(R.id.tv_name_jr,mContext.getString(R.string.str_job_want));
        }else {
            helper.setText(R.id.tv_name_jr,mContext.getString(R.string.str_recruit));
        }
        helper.setText(R.id.tv_title_jr,item.getPost_name());
        helper.setText(R.id.tv_arrival_time_jr,item.getEntry_time());
        helper.setText(R.id.tv_salary_jr,item.getPay());
        helper.setText(R.id.tv_work_place_jr,item.getWork_addr());
        helper.setText(R.id.tv_time_item_jr,item.getC_time());
        TextView tv=helper.getView(R.id.tv_down_my_jr);
        // Statuses 1, 2 and 4 each set the button's left icon and text. Status 3 or any other
        // value leaves the button as the layout defines it.
        switch (status){
            case 1://下架
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xiajia,0,0,0);
                tv.setText("下架");
                break;
            case 2://上架
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shangjia,0,0,0);
                tv.setText("上架");
                break;
            case 4://再次审核
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shenhe,0,0,0);
                tv.setText("再次审核");
                // For status 4 the button is made invisible after its label is set, so it keeps
                // its space in the row but is not seen.
                helper.setVisible(R.id.tv_down_my_jr,false);
                break;
        }
        helper.addOnClickListener(R.id.tv_edit_my_jr);
        helper.addOnClickListener(R.id.tv_down_my_jr);
        helper.addOnClickListener(R.id.tv_delete_my_jr);
        helper.addOnClickListener(R.id.relayout_item_click_my_jr);
    }

}
