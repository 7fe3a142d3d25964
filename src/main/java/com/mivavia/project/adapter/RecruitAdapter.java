/*
 * Binds recruitment posts into the shared job-list layout, overwriting its heading and area labels
 * with recruitment text. A collected-items mode, set through isMyCollection, adds a cancel button
 * to every row.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.RecruitJobBean;
import com.mivavia.project.util.StringUtils;

import java.util.List;

/*
 *描述：招聘列表
 */
public class RecruitAdapter extends BaseQuickAdapter<RecruitJobBean,BaseViewHolder> {
    private boolean isMyCollected;

    public RecruitAdapter(@Nullable List<RecruitJobBean> data) {
        super(R.layout.item_job_want_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecruitJobBean item) {
        helper.setText(R.id.tv_name_job_want,"招聘");
        helper.setText(R.id.tv_job_address_item_job,"招聘地区：");
        helper.setText(R.id.tv_job_want_name,item.getPost_name());
        // An empty entry time is shown as 面议.
        if (StringUtils.isEmpty(item.getEntry_time())){
            helper.setText(R.id.tv_arrival_time,"面议");
        }else {
            helper.setText(R.id.tv_arrival_time,item.getEntry_time());
        }
        helper.setText(R.id.tv_salary_job_work,item.getPay());
        helper.setText(R.id.tv_work_place_item_job,item.getWork_addr());
        helper.setText(R.id.tv_look_item_job_want,String.valueOf(item.getHit_num()));
        helper.setText(R.id.tv_time_item_job_want,item.getC_time());
        // The cancel button's click is registered only in collected mode. Otherwise the button is
        // made invisible but keeps its space.
        if (isMyCollected){
            helper.setVisible(R.id.tv_cancel_collection_job,true);
            helper.addOnClickListener(R.id.tv_cancel_collection_job);
        }else {
            helper.setVisible(R.id.tv_cancel_collection_job,false);
        }
    }

    /**
     * The new mode takes effect only when rows are next bound; rows already on screen are not
     * refreshed, so call this before the data is shown or refresh afterward.
     */
    public void isMyCollection(boolean isMyCollected) {
        this.isMyCollected = isMyCollected;
    }
}
