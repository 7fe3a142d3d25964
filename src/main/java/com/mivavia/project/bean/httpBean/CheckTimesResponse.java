/*
 * Response holding one CheckTimesBean as data, exposed by getData with its concrete type. The
 * field is null until setData is called.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.CheckTimesBean;

public class CheckTimesResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private CheckTimesBean data;

    @Override
    public CheckTimesBean getData() {
        return data;
    }

    public void setData(CheckTimesBean data) {
        this.data = data;
    }
}
