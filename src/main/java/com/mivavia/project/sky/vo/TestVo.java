/*
 * Package-private model of a whole response envelope, with code, msg and data declared directly
 * instead of inherited from BaseResponse. Its data has the same keys as
 * WithdrawOrderListVo.DataBean: a cash string and rate, orders with product_info items, and
 * cash_out_list.
 */
package com.mivavia.project.sky.vo;

import java.util.List;

class TestVo {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String cash_rate_str;
        public double cash_rate;
        public List<OrderListBean> order_list;
        /**
         * The wildcard element type means items can only be read as Object.
         */
        public List<?> cash_out_list;

        public static class OrderListBean {

            public int order_id;
            public String order_sn;
            public int order_status;
            public String verify_time;
            public String amount;
            public String create_time;
            public int cash_status_approval;
            public int refund_adjust_status;
            public int refund_status;
            public String status_name;
            public int status_value;
            public String merchant_name;
            public String pay_time;
            public String order_return_id;
            public int product_num;
            public String product_image;
            /**
             * product_price and product_title are typed Object here, while WithdrawOrderListVo
             * uses String for the same keys.
             */
            public Object product_price;
            public Object product_title;
            public List<ProductInfoBean> product_info;

            /**
             * Same fields as ProductOrderBean, but declared as a separate nested class.
             */
            public static class ProductInfoBean {

                public int cart_id;
                public int product_id;
                public String image;
                public String price;
                public String title;
                public int product_num;
                public int cate_id;
                public int is_evaluate;
            }
        }
    }
}
