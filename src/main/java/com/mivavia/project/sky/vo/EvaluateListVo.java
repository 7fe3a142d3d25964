/*
 * Holds a response whose data is an evaluation list with a summary on top. TopInfoBean carries a
 * star count and a percent String. Each ListBean carries the reviewer's name and avatar, a star
 * rating, text, a time and images.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

import java.util.List;

public class EvaluateListVo extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public TopInfoBean top_info;

        public List<ListBean> list;

        public static class TopInfoBean {
            public int star_count;
            public String percent;
        }

        public static class ListBean {
            public int id;
            public int member_id;
            /**
             * star is a float, so fractional ratings can be held.
             */
            public float star;
            public String content;
            public String create_time;
            public String member_avatar;
            public String member_name;
            public List<String> images;
        }
    }
}
