/*
 * Response wrapper for the goods search. data holds two lists: merchantinfo, with merchant profile
 * fields, and product, with item fields. SearchGoodsFragment reads only product, shows its
 * ProductBean items and opens the detail screen with ProductBean.id. All three bean classes are
 * inner, non-static classes, so each instance needs an enclosing instance of the class around it.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

import java.util.List;

public class SearchGoodsVo extends BaseResponse {
    private static final long serialVersionUID = 1L;

    public class SearchGoodsBean {

        public List<MerchantinfoBean> merchantinfo;
        public List<ProductBean> product;

        public class MerchantinfoBean {

            public int id;
            public int user_id;
            public int member_id;
            public int province_id;
            public int city_id;
            public int area_id;
            public int town_id;
            public String merchant_name;
            public String merchant_image;
            public String contacts;
            public String m_phone;
            public String full_address;
            public String town;
            public String shop_pic;
            public String license_url;
            public String bank_account;
            public String bank_name;
            public String bank;
            public int star;
            public int distance;
            public int is_pay;
            public String pay_money;
            public int is_open;
            public int status;
            public int delete_time;
            public String reason;
            /**
             * create_time and update_time arrive as ints here, unlike the String times in the
             * order responses.
             */
            public int create_time;
            public int update_time;

        }

        public class ProductBean {

            public int id;
            public int cate_id;
            public String image;
            public String cate_name;
            public String title;
            public String model;
            public String weight;
            public int sales;
            public int star;
            public int stock;
            /**
             * price and ot_price are kept as strings, not numbers, so any arithmetic needs parsing
             * first.
             */
            public String price;
            public String ot_price;
            public int is_open;
            public int status;
            public int is_show;
        }
    }


    private SearchGoodsBean data;

    @Override
    public SearchGoodsBean getData() {
        return data;
    }

    public void setData(SearchGoodsBean data) {
        this.data = data;
    }
}
