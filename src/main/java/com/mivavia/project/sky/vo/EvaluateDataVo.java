/*
 * Holds a response whose data is one evaluation of an ordered product. It has ids tying it to the
 * order, member, product and merchant, a star count, text, an image list and the product line
 * itself.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

import java.util.List;

public class EvaluateDataVo extends BaseResponse {
  private static final long serialVersionUID = 1L;

  private EvaluateData data;

  public EvaluateData getData() {
    return data;
  }

  public void setData(EvaluateData data) {
    this.data = data;
  }

  public class EvaluateData {

    public int id;
    public int order_id;
    public int member_id;
    public int product_id;
    public int mer_id;
    public int star;
    public String content;
    public int is_show;
    /**
     * The time fields are ints, unlike the String create_time in EvaluateListVo.
     */
    public int create_time;
    public int update_time;
    public int delete_time;
    public ProductOrderBean product;
    public List<String> images;
  }
}
