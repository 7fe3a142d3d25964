/*
 * Response wrapper for a list of service types, each pairing a numeric service_type with a display
 * title.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.BaseResponse;

public class ServiceTypeVo extends BaseResponse {
    private static final long serialVersionUID = 1L;

    public static class ServiceTypeBean {

        public ServiceTypeBean() {
        }

        /**
         * Sets only title and leaves service_type at its default of 0.
         */
        public ServiceTypeBean(String titel) {
            this.title = titel;
        }

        public int service_type;
        public String title;
    }

    private BaseListBean<ServiceTypeBean> data;

    @Override
    public BaseListBean<ServiceTypeBean> getData() {
        return data;
    }

    public void setData(BaseListBean<ServiceTypeBean> data) {
        this.data = data;
    }
}
