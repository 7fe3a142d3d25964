/*
 * Response whose data is a BaseListBean of ArticleTypeBean. getData returns it with that element
 * type, so callers iterate without casting, and it is null until setData runs.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.ArticleTypeBean;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.BaseResponse;

public class ArticleTypeResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private BaseListBean<ArticleTypeBean> data;

    @Override
    public BaseListBean<ArticleTypeBean> getData() {
        return data;
    }

    public void setData(BaseListBean<ArticleTypeBean> data) {
        this.data = data;
    }
}
