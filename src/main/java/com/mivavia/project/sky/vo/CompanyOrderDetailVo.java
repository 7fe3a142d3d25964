/*
 * Holds a response whose data pairs one order's detail, as a merchant sees it, with that order's
 * comment. MerOrderDetailBean carries the address as both names and ids, payment and verification
 * fields, refund and adjustment fields with their status codes, and the product lines as
 * ProductOrderBean entries. All money fields are Strings, so callers must parse them before doing
 * arithmetic.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

import java.util.List;

public class CompanyOrderDetailVo extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private CompanyOrderDetailBean data;

    public CompanyOrderDetailBean getData() {
        return data;
    }

    public void setData(CompanyOrderDetailBean data) {
        this.data = data;
    }

    public static class CompanyOrderDetailBean {

        public MerOrderDetailBean mer_order_detail;
        public CommentBean comment;

        public static class MerOrderDetailBean {

            /**
             * order_status, status_value, refund_status, refund_adjust_status and
             * platform_adjust_status are separate int codes, and status_name carries text beside
             * them.
             */
            public int order_id;
            public int order_status;
            public int status_value;
            public String order_sn;
            public String consignee;
            public String mobile;
            /**
             * Each region appears twice, once as a name string and once as a numeric id.
             */
            public String province;
            public String city;
            public String area;
            public int province_id;
            public int city_id;
            public int area_id;
            public String address;
            public String create_time;
            public String pay_status;
            public String pay_type;
            public String pay_time;
            public String merchant_name;
            public int product_id;
            public String product_title;
            public String product_image;
            public int product_num;
            public String service_type;
            /**
             * service_fee, price, product_price, total_price and amount are all Strings and must
             * be parsed to be summed or compared.
             */
            public String service_fee;
            public String price;
            public String product_price;

            public String total_price;
            public String amount;
            public String member_note;
            public String order_return_id;
            public int refund_status;
            public String apply_refund_time;
            public String refund_reason;
            public String intervention_adjust_description;
            public String apply_platform_reason;
            public String reason;
            public int refund_adjust_status;
            public String refund_adjust_description;
            public String status_name;
            public String service_type_name;
            public String verify_code;
            public String verify_time;
            public int mer_id;
            public int platform_adjust_status;
            public List<ProductOrderBean> product_info;

        }

        /**
         * star is an int here, while the list beans keep it as a float; images is a single String,
         * not a list.
         */
        public static class CommentBean {

            public int star;
            public String content;
            public String images;

        }
    }
}
