/*
 * Response wrapper for a list of refunded orders. data is a BaseListBean of ListBean rows, and
 * each row pairs summary fields for one product with the full product_info list of
 * ProductOrderBean items. setData fills it and the getData override returns it with the narrowed
 * type.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.BaseResponse;

import java.util.List;

public class RefundOrderListVo extends BaseResponse {
    private static final long serialVersionUID = 1L;

    public static class ListBean {
        public int order_id;//订单ID
        public String create_time;//退款时间
        public String merchant_name;//商家名称
        public String product_image;
        public String product_title;//产品标题
        public String product_price;//单价
        public int product_num;//产品数量
        public String status_name;//状态描述
        public int status_value;//状态值
        public String total_price;//总计
        public boolean isExpand;

        public List<ProductOrderBean> product_info;

    }

    private BaseListBean<ListBean> data;

    @Override
    public BaseListBean<ListBean> getData() {
        return data;
    }

    public void setData(BaseListBean<ListBean> data) {
        this.data = data;
    }
}
