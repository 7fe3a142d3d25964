/*
 * Response wrapper for the withdrawal screen. data holds the withdrawable balance as a string and
 * a double, the orders behind it, and past cash-out requests. Each order row repeats one product's
 * summary beside product_info, and each cash-out row carries amounts as strings with a numeric
 * status and its display name.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

import java.util.List;

public class WithdrawOrderListVo extends BaseResponse {
    private static final long serialVersionUID = 1L;

    public static class DataBean {

        public String cash_rate_str;//月佣金可提现余额
        public double cash_rate;

        public List<OrderListBean> order_list;
        public List<CashOutListBean> cash_out_list;

        public static class OrderListBean {

            public boolean isExpand;
            public int order_id;//订单ID
            public String order_return_id;
            public String order_sn;//订单编号
            /**
             * order_status here uses codes 0 to 10, a different scale from the 0-or-1 order_status
             * in WithdrawHistoryVo and OrderListVo, so the same field name cannot be compared
             * across these types.
             */
            public int order_status;//订单状态 0已支付待核销,1已核销,2已支付未申请退款,3申请退款等待平台处理,4申请退款中商家已同意,5申请退款退款完成,6申请退款 商家拒绝,7申请退款 平台拒绝,8申请退款 平台退款,9申请退款 混合退款,10平台处理中
            public String verify_time;
            public String pay_time;
            public String amount;//订单实付金额
            public String create_time;
            public int cash_status_approval;//佣金审批状态 默认0，1正常审批，2禁止审批
            public int refund_adjust_status;//平台调整状态  0正常 1 客服退款 2 客户退款 3 平台退款 4 平台拒绝 5 退款 6 混合退款
            public int refund_status;//退款状态
            public String status_name;//退款说明
            public int status_value;
            public String merchant_name;//商家名称
            public String product_image;
            public String product_title;//产品标题
            public String product_price;//单价
            public int product_num;//产品数量

            public List<ProductOrderBean> product_info;

        }

        public static class CashOutListBean {

            public int id;//ID
            public String money;
            public String amount;
            public String service_cash;
            /**
             * status_value codes run from 1 to 4, and status_name holds the matching display text.
             */
            public int status_value;//状态 1待审核,2审核通过 待结算,3审核不通过,4已结算
            public String status_name;//审核状态
            public String create_time;//提现申请时间
        }
    }


    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
