/*
 * Response wrapping a single HasUnreadBean as data. The getData override returns it typed, and the
 * field stays null until setData is called.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.HasUnreadBean;

public class MsgHasUnreadResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private HasUnreadBean data;

    @Override
    public HasUnreadBean getData() {
        return data;
    }

    public void setData(HasUnreadBean data) {
        this.data = data;
    }
}
