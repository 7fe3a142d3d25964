/*
 * Provides the lease-detail layout for the base activity to display.
 */
package com.mivavia.project.activity.lease;

import com.mivavia.project.R;
import com.mivavia.project.common.ui.BaseActivity;

public class MyLeaseDetailActivity extends BaseActivity{

    @Override
    protected int getLayout() {
        return R.layout.activity_lease_detail_my;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
