/*
 * Response carrying a single JobInfoBean as data. getData returns it typed, and the field stays
 * null until setData is called.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.JobInfoBean;

public class JobInfoResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private JobInfoBean data;

    @Override
    public JobInfoBean getData() {
        return data;
    }

    public void setData(JobInfoBean data) {
        this.data = data;
    }
}
