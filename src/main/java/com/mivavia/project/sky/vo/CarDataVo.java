/*
 * Holds a response whose data is one merchant's cart summary: a total price, the merchant's name,
 * image, phone and coordinates, a count, titled service entries and product lines. The inner
 * classes are non-static, so each instance is tied to an enclosing object. serialVersionUID is
 * fixed at 1 for Java serialization of the response.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

import java.util.List;

public class CarDataVo extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private CarDataBean data;

    public CarDataBean getData() {
        return data;
    }

    public void setData(CarDataBean data) {
        this.data = data;
    }

    public class CarDataBean {

        /**
         * total_price is a double, while ProductBean.price is a String.
         */
        public double total_price;
        public String merchant_image;
        public String merchant_name;
        public String m_phone;
        public double lat;
        public double lng;
        public int id;
        public int count;
        public List<ListBean> list;
        public List<ProductBean> product;

        public class ListBean {
            /**
             * title : 上门量尺
             * service_type : 0
             */

            public String title;
            /**
             * service_type is a String here, unlike the int service_type in CarListVo's
             * ServiceTypeBean.
             */
            public String service_type;

        }

        public class ProductBean {

            public int id;
            public int merchant_info_id;
            public int member_id;
            public int b_id;
            public int product_id;
            public int product_num;
            /**
             * The three time fields are plain ints, not date strings.
             */
            public int delete_time;
            public int create_time;
            public int update_time;
            public int is_new;
            public String title;
            public String image;
            public String price;
            public int is_pay;
            public String service_type;
        }
    }
}
