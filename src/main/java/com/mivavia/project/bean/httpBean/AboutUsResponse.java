/*
 * Response carrying one AboutUsBean as data. The getData override returns that type, so callers
 * need no cast, and data is null until set.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.AboutUsBean;
import com.mivavia.project.bean.BaseResponse;

public class AboutUsResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private AboutUsBean data;

    @Override
    public AboutUsBean getData() {
        return data;
    }

    public void setData(AboutUsBean data) {
        this.data = data;
    }
}
