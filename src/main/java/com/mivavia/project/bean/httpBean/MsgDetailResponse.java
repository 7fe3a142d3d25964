/*
 * Response carrying one MsgItemBean, the same type that MsgListResponse holds as list items.
 * getData returns it typed, and it is null until set.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.MsgItemBean;

public class MsgDetailResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private MsgItemBean data;

    @Override
    public MsgItemBean getData() {
        return data;
    }

    public void setData(MsgItemBean data) {
        this.data = data;
    }
}
