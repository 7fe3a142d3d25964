/*
 * Response carrying a single CommonBean as data. The getData override returns it typed, so no cast
 * is needed, and it is null until set.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.CommonBean;

public class CommonResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private CommonBean data;

    @Override
    public CommonBean getData() {
        return data;
    }

    public void setData(CommonBean data) {
        this.data = data;
    }
}
