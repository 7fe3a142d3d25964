/*
 * Binds RecruitJobBean rows showing post name, entry time, pay, work address, hit count and time.
 * The isMyCollected flag, set through isMyCollection, decides whether each row shows a
 * cancel-collection button that reports taps.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.RecruitJobBean;

import java.util.List;

public class JobWorkAdapter extends BaseQuickAdapter<RecruitJobBean, BaseViewHolder> {
    /**
     * Defaults to false, so the cancel button stays hidden unless isMyCollection(true) is called.
     */
    private boolean isMyCollected;

    public JobWorkAdapter(@Nullable List<RecruitJobBean> data) {
        super(R.layout.item_job_want_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecruitJobBean item) {
        helper.setText(R.id.tv_job_want_name, item.getPost_name());
        helper.setText(R.id.tv_arrival_time, item.getEntry_time());
        helper.setText(R.id.tv_salary_job_work, item.getPay());
        helper.setText(R.id.tv_work_place_item_job, item.getWork_addr());
        helper.setText(R.id.tv_look_item_job_want, String.valueOf(item.getHit_num()));
        helper.setText(R.id.tv_time_item_job_want, item.getC_time());

        // The flag is read while each row is bound, so a change applies only to rows bound
        // afterwards.
        if (isMyCollected) {
            helper.setVisible(R.id.tv_cancel_collection_job, true);
            helper.addOnClickListener(R.id.tv_cancel_collection_job);
        } else {
            helper.setVisible(R.id.tv_cancel_collection_job, false);
        }

    }

    /**
     * Only stores the flag and does not refresh rows already on screen.
     */
    public void isMyCollection(boolean isMyCollected) {
        this.isMyCollected = isMyCollected;
    }
}
