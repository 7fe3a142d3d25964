/*
 * Response wrapper for a paged list of orders with commission fields. Each ListBean row carries
 * one product's summary beside the product_info list, and setData and the getData override pass
 * the BaseListBean through.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.BaseResponse;

import java.util.List;

public class WithdrawHistoryVo extends BaseResponse {
    private static final long serialVersionUID = 1L;

    public static class ListBean {

        public boolean isExpand;
        public int order_id;//订单ID
        public String order_sn;//订单编号
        public int order_status;//订单状态 0未支付，1已支付
        public String verify_time;//核销时间
        public String amount;//订单实付金额
        public String create_time;//下单时间
        public String product_image;
        public String product_title;//产品标题
        public String product_price;//单价
        public int product_num;//产品数量
        /**
         * No code list is given for refund_status here, unlike in OrderListVo.
         */
        public int refund_status;//退款状态
        public int refund_adjust_status;//平台调整状态  0正常 1 客服退款 2 客户退款 3 平台退款 4 平台拒绝 5 退款 6 混合退款
        public String merchant_name;//商家名称
        public String pay_time;
        public String order_return_id;//申请退款ID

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
