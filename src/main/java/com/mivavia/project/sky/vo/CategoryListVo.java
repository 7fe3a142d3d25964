/*
 * Holds a response whose data is a BaseListBean of KindBean categories, each of which may carry
 * its own subclasses.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.BaseResponse;

public class CategoryListVo extends BaseResponse {
  private static final long serialVersionUID = 1L;
  private BaseListBean<KindBean> data;

  public BaseListBean<KindBean> getData() {
    return data;
  }

  public void setData(BaseListBean<KindBean> data) {
    this.data = data;
  }
}
