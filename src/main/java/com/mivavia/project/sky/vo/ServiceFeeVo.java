/*
 * Response wrapper whose data is one merchant's service-fee details. The fee, distance and phone
 * arrive as strings, and the getData override returns the bean with its own type.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

public class ServiceFeeVo extends BaseResponse {
    private static final long serialVersionUID = 1L;

    public class ServiceFeeBean {

        public int merchant_id;//商户id
        public String distance;//距离
        public String price;//服务费
        public String phone;//电话
        public String merchant_name;//商户名
        public String shop_pic;//商铺图
    }


    private ServiceFeeBean data;

    @Override
    public ServiceFeeBean getData() {
        return data;
    }

    public void setData(ServiceFeeBean data) {
        this.data = data;
    }
}
