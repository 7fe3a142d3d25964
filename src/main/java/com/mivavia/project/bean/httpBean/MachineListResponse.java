/*
 * Response whose data is a BaseListBean of LeaseInfoBean, despite the machine name. getData
 * returns it with that element type, so callers read items without casting, and it is null until
 * setData runs.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.LeaseInfoBean;

public class MachineListResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private BaseListBean<LeaseInfoBean> data;

    @Override
    public BaseListBean<LeaseInfoBean> getData() {
        return data;
    }

    public void setData(BaseListBean<LeaseInfoBean> data) {
        this.data = data;
    }
}
