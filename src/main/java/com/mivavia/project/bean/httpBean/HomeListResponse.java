/*
 * Response whose data is one HomeBean, not a list type. getData returns it with that type, and the
 * field is null until setData runs.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.HomeBean;

public class HomeListResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private HomeBean data;

    @Override
    public HomeBean getData() {
        return data;
    }

    public void setData(HomeBean data) {
        this.data = data;
    }
}
