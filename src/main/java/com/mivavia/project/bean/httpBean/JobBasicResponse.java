/*
 * Response holding a single JobBasicBean as data. The getData override returns that type directly,
 * and data is null until setData stores one.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.JobBasicBean;

public class JobBasicResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private JobBasicBean data;

    @Override
    public JobBasicBean getData() {
        return data;
    }

    public void setData(JobBasicBean data) {
        this.data = data;
    }
}
