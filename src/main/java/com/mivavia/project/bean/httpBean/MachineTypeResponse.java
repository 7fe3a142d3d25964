/*
 * Response holding one MachineTypeListBean as data. getData returns that concrete type, so callers
 * need no cast, and the field is null until setData runs.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.MachineTypeListBean;

public class MachineTypeResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private MachineTypeListBean data;

    @Override
    public MachineTypeListBean getData() {
        return data;
    }

    public void setData(MachineTypeListBean data) {
        this.data = data;
    }
}
