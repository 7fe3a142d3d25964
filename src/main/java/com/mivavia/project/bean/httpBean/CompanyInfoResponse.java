/*
 * Response holding one CompanyInfoBean. getData returns that concrete type instead of the base
 * type, and the field is null until setData stores one.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.CompanyInfoBean;

public class CompanyInfoResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private CompanyInfoBean data;

    @Override
    public CompanyInfoBean getData() {
        return data;
    }

    public void setData(CompanyInfoBean data) {
        this.data = data;
    }
}
