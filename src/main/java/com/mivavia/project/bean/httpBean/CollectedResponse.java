package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;

/**
 * Answer of a collect toggle; data is text.
 */
public class CollectedResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private String data;

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
