/*
 * Response whose data is a BaseListBean of MsgSetListBean. The getData override returns that
 * generic type, so items need no cast, and the field is null until setData stores one.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.MsgSetListBean;

public class MsgSetListResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private BaseListBean<MsgSetListBean> data;

    @Override
    public BaseListBean<MsgSetListBean> getData() {
        return data;
    }

    public void setData(BaseListBean<MsgSetListBean> data) {
        this.data = data;
    }
}
