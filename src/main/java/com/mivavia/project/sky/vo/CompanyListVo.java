/*
 * Holds a response whose data is a BaseListBean of merchant entries with distance, address,
 * contact, open flag and star rating.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.BaseResponse;

import java.io.Serializable;

public class CompanyListVo extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private BaseListBean<ListBean> data;

    public BaseListBean<ListBean> getData() {
        return data;
    }

    public void setData(BaseListBean<ListBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so an entry can be passed as an Intent or Bundle extra; all of its fields are
     * primitives or Strings.
     */
    public static class ListBean implements Serializable {
        public int id;
        public int distance;
        public String full_address;
        public String merchant_name;
        public String merchant_image;
        public String contacts;
        public String m_phone;
        public int is_open;
        public float star;
        /**
         * member_id is a String here, while most other beans here hold it as an int.
         */
        public String member_id;
    }
}
