/*
 * Response whose data is a BaseListBean of ArticleInfoBean. The getData override hands callers
 * that generic type directly, so no cast is needed, and data is null until setData stores one.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.ArticleInfoBean;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.BaseResponse;

public class ArticleListResponse extends BaseResponse {
    private static final long serialVersionUID = 1l;
    private BaseListBean<ArticleInfoBean> data;

    @Override
    public BaseListBean<ArticleInfoBean> getData() {
        return data;
    }

    public void setData(BaseListBean<ArticleInfoBean> data) {
        this.data = data;
    }
}
