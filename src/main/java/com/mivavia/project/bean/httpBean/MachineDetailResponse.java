/*
 * Response holding one MachineDetailBean as data. The getData override returns that concrete type
 * to callers, and the field stays null until setData stores a value.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.MachineDetailBean;

public class MachineDetailResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private MachineDetailBean data;

    @Override
    public MachineDetailBean getData() {
        return data;
    }

    public void setData(MachineDetailBean data) {
        this.data = data;
    }
}
