/*
 * Holds a response whose data describes one product page: the product itself, a list of
 * top-selling products and a comment summary. ProductInfoBean carries price strings, stock,
 * ratings, merchant contact, share fields, coordinates and service types. TopSaleBean repeats a
 * subset of those fields for each listed product. CommentBean combines a count and a percent with
 * the fields of one comment.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

import java.util.List;

public class GoodsDetailVo extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private GoodsDetailBean data;

    public GoodsDetailBean getData() {
        return data;
    }

    public void setData(GoodsDetailBean data) {
        this.data = data;
    }

    public class GoodsDetailBean {

        public ProductInfoBean product_info;
        public List<TopSaleBean> top_sale;
        public CommentBean comment;

        public class ProductInfoBean {
            public String title;
            /**
             * price and ot_price are Strings, so they must be parsed before comparison or
             * arithmetic.
             */
            public String price;
            public String ot_price;
            public String model;
            public int is_open;
            public int is_show;
            public int sales;
            public String weight;
            public float star;
            public int status;
            public String m_phone;
            public String shop_pic;
            public String description;
            public String info;
            public int id;
            public int cate_id;
            public String image;
            public String cate_name;
            public int stock;
            public int temNum;
            /**
             * images is one String here, while CommentBean.images is a List of Strings.
             */
            public String images;
            /**
             * Service types with int codes, matching CarListVo's ServiceTypeBean.
             */
            public List<ServiceTypeBean> service_type;
            public String merchant_name;
            public String share_image;
            public String share_title;
            /**
             * Coordinates are doubles here, unlike the String lat and lng in EnterDetailVo.
             */
            public double lat;
            public double lng;

            public class ServiceTypeBean {
                /**
                 * title : 上门量尺
                 * service_type : 0
                 */

                public String title;
                public int service_type;
            }
        }

        public class TopSaleBean {
            public String title;
            public String price;
            public String ot_price;
            public String model;
            public int is_open;
            public int is_show;
            public int sales;
            public float star;
            public int status;
            public int id;
            public int cate_id;
            public String image;
            public String cate_name;
            public String weight;
            public int stock;
        }

        /**
         * One object carries both the summary numbers, comment_count and percent, and a single
         * comment's content and author.
         */
        public class CommentBean {

            public int comment_count;
            public String percent;

            public int id;
            public int member_id;
            public float star;
            public String content;
            public String create_time;
            public String member_avatar;
            public String member_name;
            public List<String> images;
        }
    }
}
