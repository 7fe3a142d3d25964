package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.BaseResponse;

import java.util.List;

public class OrderListVo extends BaseResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Static, so a parser can create it without an enclosing OrderListVo instance.
     */
    public static class ListBean {

        public boolean isExpand;
        public int order_id;//订单ID
        public String order_sn;//订单编号
        public String order_num;
        public int order_status;//订单状态 0未支付，1已支付
        /**
         * Money fields such as amount, price and service_fee are text as sent, so parse them
         * before any arithmetic.
         */
        public String amount;//订单实付金额
        public String create_time;//下单时间
        public int cash_status;//佣金状态 0正常，1已结算
        public String product_id;//产品ID
        public int reason_id;//退款原因
        public int refund_adjust_status;//平台调整状态  0正常 1 客服退款 2 客户退款 3 平台退款 4 平台拒绝 5 退款 6 混合退款
        public int refund_status;//退款状态 0未申请 1 等待平台处理 2退款中商家已同意 3退款完成商家已同意 4 退款中商家拒绝 5退款完成 商家拒绝
        public String refund_time;//退款成功时间
        public String refund_reason;//退款原因
        public String refund_reason_content;//退款原因内容
        public String price;
        public String service_type;//服务类型
        public String product_name;
        public String mobile;
        public String consignee;//收货人
        public String address;
        public String image;//订单图片
        public int member_id;//用户id
        public String mer_id;//商家id
        public String mer_name;//商家名称
        public String pay_time;//支付时间
        public String status_name;//退款说明
        public int status_value;
        public int platform_adjust_status;
        public String service_fee;//服务费

        /**
         * Line items of this order. The same bean is used in the refund and withdraw lists.
         */
        public List<ProductOrderBean> product_info;

    }

    /**
     * A paged list of orders. The override below returns it with its element type.
     */
    private BaseListBean<ListBean> data;

    @Override
    public BaseListBean<ListBean> getData() {
        return data;
    }

    public void setData(BaseListBean<ListBean> data) {
        this.data = data;
    }
}
