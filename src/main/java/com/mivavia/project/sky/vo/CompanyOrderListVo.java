/*
 * Holds a response whose data is a BaseListBean of order summaries, each with product, price,
 * status codes, refund and adjustment codes, times and product lines.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.BaseResponse;

import java.util.List;

public class CompanyOrderListVo extends BaseResponse {

    private BaseListBean<ListBean> data;


    public BaseListBean<ListBean> getData() {
        return data;
    }

    public void setData(BaseListBean<ListBean> data) {
        this.data = data;
    }

    public static class ListBean {

        public int order_id;
        public String order_sn;
        public String create_time;
        public String product_title;
        public String product_image;
        public String amount;
        public String product_price;
        public int product_num;
        public String merchant_name;
        public String status_name;
        public int status_value;
        public int order_status;
        public int refund_status;
        public String pay_time;
        public String refund_time;
        public String verify_time;
        public String order_return_id;
        public int platform_adjust_status;
        public int refund_adjust_status;
        /**
         * Product lines use the same ProductOrderBean as the detail responses.
         */
        public List<ProductOrderBean> product_info;
        public int mer_id;
        public String merchant_nameX;
        /**
         * isExpand starts false for each new entry, like the other primitive fields that are never
         * set.
         */
        public boolean isExpand;


    }
}
