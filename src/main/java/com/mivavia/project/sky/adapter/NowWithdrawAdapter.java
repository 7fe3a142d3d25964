/*
 * Binds withdrawal records: id, time, requested money, service fee, credited amount and status
 * text.
 */
package com.mivavia.project.sky.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.WithdrawOrderListVo;

public class NowWithdrawAdapter extends BaseQuickAdapter<WithdrawOrderListVo.DataBean.CashOutListBean, BaseRecyclerHolder> {
    public NowWithdrawAdapter() {
        super(R.layout.item_now_withdraw);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, WithdrawOrderListVo.DataBean.CashOutListBean item) {
        // Concatenating with "" makes a String, since an int would pick the setText overload that
        // takes a string resource id.
        helper.setText(R.id.tv_id, item.id + "");
        helper.setText(R.id.tv_time, item.create_time);
        helper.setText(R.id.tv_total_amount, "￥" + item.money);
        helper.setText(R.id.tv_fee, "￥" + item.service_cash);
        helper.setText(R.id.tv_account_amount, "￥" + item.amount);
        helper.setText(R.id.tv_status, item.status_name);
    }
}
