/*
 * Response whose data is a BaseListBean of MsgTypeBean. getData returns it with that element type,
 * so callers iterate without casting, and it stays null until setData is called.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.MsgTypeBean;

public class MsgTypeResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private BaseListBean<MsgTypeBean> data;

    @Override
    public BaseListBean<MsgTypeBean> getData() {
        return data;
    }

    public void setData(BaseListBean<MsgTypeBean> data) {
        this.data = data;
    }
}
