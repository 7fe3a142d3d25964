/*
 * Response whose data is a BaseListBean of MsgItemBean, the same item type that MsgDetailResponse
 * carries singly. getData returns it typed, and it is null until setData runs.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.MsgItemBean;

public class MsgListResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private BaseListBean<MsgItemBean> data;

    @Override
    public BaseListBean<MsgItemBean> getData() {
        return data;
    }

    public void setData(BaseListBean<MsgItemBean> data) {
        this.data = data;
    }
}
