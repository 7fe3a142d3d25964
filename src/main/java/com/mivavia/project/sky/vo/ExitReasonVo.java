/*
 * Holds a response whose data is a flat list of reasons, each with an id, text, an is_show flag
 * and a create_time.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

import java.util.List;

public class ExitReasonVo extends BaseResponse {
  private static final long serialVersionUID = 1L;
  private List<ExitReasonBean> data;

  public List<ExitReasonBean> getData() {
    return data;
  }

  public void setData(List<ExitReasonBean> data) {
    this.data = data;
  }

  public static class ExitReasonBean {
    /**
     * id : 5
     * reason : 尺码拍错颜色不喜欢
     * is_show : 1
     * create_time : 0
     */

    public int id;
    public String reason;
    public int is_show;
    /**
     * create_time is a String, although the sample above shows it as 0.
     */
    public String create_time;
  }
}
