/*
 * Wraps an AreasListBean as the response data, which getData returns already typed. The field
 * stays null until setData stores a value.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.AreasListBean;
import com.mivavia.project.bean.BaseResponse;

public class AreaListResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private AreasListBean data;

    @Override
    public AreasListBean getData() {
        return data;
    }

    public void setData(AreasListBean data) {
        this.data = data;
    }
}
