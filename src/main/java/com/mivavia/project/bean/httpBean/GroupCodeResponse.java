/*
 * Response wrapping one GroupCodeBean as data. The getData override returns it already typed, and
 * the field stays null until setData is called.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.GroupCodeBean;

public class GroupCodeResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private GroupCodeBean data;

    @Override
    public GroupCodeBean getData() {
        return data;
    }

    public void setData(GroupCodeBean data) {
        this.data = data;
    }
}
