/*
 * Response wrapper whose data holds one set of order counts. setData fills it and the getData
 * override returns it with its own type instead of the base response's.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

public class OrderNumVo extends BaseResponse {
    private static final long serialVersionUID = 1L;

    /**
     * OrderNumBean and OrderCountBean are inner, non-static classes, so each instance needs an
     * enclosing instance.
     */
    public class OrderNumBean {

        public OrderCountBean order_count;

        public class OrderCountBean {
            public int refund_undeal_count;//退款订单数量
            public int uncomment_count;//未评论的服务数量
            public int unpaid_count;//未支付的订单数量
            public int unverify_count;//待使用的数量
        }
    }


    private OrderNumBean data;

    @Override
    public OrderNumBean getData() {
        return data;
    }

    public void setData(OrderNumBean data) {
        this.data = data;
    }
}
