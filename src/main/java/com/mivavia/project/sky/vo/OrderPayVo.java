/*
 * Response wrapper for the payment parameters returned after an order is committed, nested under a
 * weixin object and read back through the getData override.
 */
package com.mivavia.project.sky.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.mivavia.project.bean.BaseResponse;

public class OrderPayVo extends BaseResponse {
    private static final long serialVersionUID = 1L;

    public static class CommitOrderBean {

        public WeixinBean weixin;

        public static class WeixinBean {
            public String appid;
            public String noncestr;
            public String order_id;
            public String package_re;
            public String partnerid;
            public String prepayid;
            public String sign;
            public String timestamp;
            /**
             * The JSON key is package, a Java reserved word, so the field takes another name and
             * this annotation maps the key to it for fastjson; package_re is a separate field.
             */
            @JSONField(name = "package")
            public String packageX;
        }
    }

    private CommitOrderBean data;

    @Override
    public CommitOrderBean getData() {
        return data;
    }

    public void setData(CommitOrderBean data) {
        this.data = data;
    }
}
