/*
 * Holds a response whose data pairs a merchant's entry record with an adjustment record.
 * MerchantInfoBean keeps the address as names and ids, a license image URL, a status with a
 * reason, coordinates and payment fields. AdjustInfoBean holds its own id, user id, status and
 * reason.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

public class EnterDetailVo extends BaseResponse {
  private static final long serialVersionUID = 1L;
  private EnterDetailBean data;

  public EnterDetailBean getData() {
    return data;
  }

  public void setData(EnterDetailBean data) {
    this.data = data;
  }

  public class EnterDetailBean {

    public MerchantInfoBean merchant_info;
    public AdjustInfoBean adjust_info;

    public class MerchantInfoBean {

      public int id;
      public int member_id;
      public String merchant_name;
      public String contacts;
      public String m_phone;
      public String province;
      public String city;
      public String area;
      public String address_detail;
      public int province_id;
      public int city_id;
      public int area_id;
      public String license_url;
      public String create_time;
      /**
       * status and reason travel together here, as they do in AdjustInfoBean.
       */
      public int status;
      public String reason;
      /**
       * lng and lat are Strings here, whereas CarDataVo keeps them as doubles, so they must be
       * parsed before numeric use.
       */
      public String lng;
      public String lat;
      public String pay_money;
      public int is_pay;
    }

    public class AdjustInfoBean {
      /**
       * id : 28
       * user_id : 2
       * status : 0
       * reason : y或
       */

      public int id;
      public int user_id;
      public int status;
      public String reason;
    }
  }
}
