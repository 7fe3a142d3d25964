/*
 * Holds a response whose data is one merchant's header information plus that merchant's product
 * list. MerchantInfoBean gives name, address, phone, open flag, star, image, id, contact and
 * member id. Each ListBean gives a product's title, prices, sales, stock, rating and category.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

import java.util.List;

public class GoodsListVo extends BaseResponse {
  private static final long serialVersionUID = 1L;
  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  public static class DataBean {

    public MerchantInfoBean merchant_info;

    public List<ListBean> list;

    public static class MerchantInfoBean {

      public String merchant_name;
      public String full_address;
      public String m_phone;
      /**
       * is_open is an int flag rather than a boolean.
       */
      public int is_open;
      public float star;
      public String merchant_image;
      public int id;
      public String contacts;
      public int member_id;
    }

    public static class ListBean {

      public String title;
      /**
       * Prices are Strings, so they must be parsed to be compared or summed.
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
      public int id;
      public int cate_id;
      public String image;
      public String cate_name;
      public int stock;
    }
  }
}
