package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;

/**
 * Answer of a verify-code request; callers ignore data.
 */
public class VerifyResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private Object data;

    @Override
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
