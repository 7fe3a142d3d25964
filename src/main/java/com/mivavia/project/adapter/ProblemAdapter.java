/*
 * Binds each FAQ entry to an item_problem row that shows only its title. BaseQuickAdapter handles
 * the view holders, and the list passed in may be null.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.ProblemBean;

import java.util.List;

/**
 * 功能：常见问题列表
 */
public class ProblemAdapter extends BaseQuickAdapter<ProblemBean, BaseViewHolder> {

    public ProblemAdapter(@Nullable List<ProblemBean> data) {
        super(R.layout.item_problem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProblemBean item) {
        // Only the title is bound; any other field of the bean is not shown in the row.
        helper.setText(R.id.tv_title_item_problem, item.getFaq_title());
    }
}
