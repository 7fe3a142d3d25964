/*
 * Response wrapping one JobDetailBean. getData returns it with its concrete type so callers need
 * no cast, and the field is null until set.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.JobDetailBean;

public class JobDetailResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private JobDetailBean data;

    @Override
    public JobDetailBean getData() {
        return data;
    }

    public void setData(JobDetailBean data) {
        this.data = data;
    }
}
