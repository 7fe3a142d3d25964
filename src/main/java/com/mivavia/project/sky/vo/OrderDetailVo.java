/*
 * Holds a response whose data wraps one order detail under order_detail. DetailBean carries the
 * address as names and ids, payment, service and product fields, status codes for the order,
 * refund and adjustments, verification fields and product lines. Only DetailBean is Serializable,
 * so it can travel as an Intent extra, while OrderDetailBean cannot.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class OrderDetailVo extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private OrderDetailBean data;

    public OrderDetailBean getData() {
        return data;
    }

    public void setData(OrderDetailBean data) {
        this.data = data;
    }

    public static class OrderDetailBean {

        public DetailBean order_detail;

        public static class DetailBean implements Serializable{

            public int order_id;
            public int order_status;
            public String order_sn;
            public String consignee;
            public String mobile;
            public String province;
            public String city;
            public String area;
            public int province_id;
            public int city_id;
            public int area_id;
            public String address;
            public String create_time;
            public String pay_time;
            public String pay_status;
            public String pay_type;
            /**
             * amount, service_fee, product_price and price are Strings and must be parsed before
             * arithmetic.
             */
            public String amount;
            public String service_type;
            public String service_type_name;
            public String service_fee;
            public int product_id;
            public String product_title;
            public String product_image;
            public int product_num;
            public String product_price;
            public String price;
            public int platform_adjust_status;
            public int refund_adjust_status;
            public int status_value;
            public String order_return_id;
            public String intervention_adjust_description;
            public String refund_adjust_description;
            public String apply_platform_reason;
            public String refund_reason;
            public String apply_refund_time;
            public String verify_code;
            /**
             * verify_code_scan is a separate String stored beside verify_code.
             */
            public String verify_code_scan;
            public List<ProductOrderBean> product_info;
            public String member_note;
            public int refund_status;
            /**
             * reason_id is an int code, while refund_reason and refund_reason_content hold text.
             */
            public int reason_id;
            public String verify_time;
            public String refund_reason_content;
            public String refund_time;
        }
    }
}
