/*
 * Response wrapping a MachinePriceListBean as data. The getData override returns that type
 * directly, and the field is null until setData stores one.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.MachinePriceListBean;

public class MachinePriceResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private MachinePriceListBean data;

    @Override
    public MachinePriceListBean getData() {
        return data;
    }

    public void setData(MachinePriceListBean data) {
        this.data = data;
    }
}
