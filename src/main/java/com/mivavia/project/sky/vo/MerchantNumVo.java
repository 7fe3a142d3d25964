/*
 * Holds a response whose data nests an order_count object with two integer counts, unverify_count
 * and refund_undeal_count.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

public class MerchantNumVo extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private MerchantNumBean data;

    public MerchantNumBean getData() {
        return data;
    }

    public void setData(MerchantNumBean data) {
        this.data = data;
    }

    public class MerchantNumBean {

        public OrderCountBean order_count;

        /**
         * Both counts are ints and stay 0 when never set.
         */
        public class OrderCountBean {
            public int unverify_count;
            public int refund_undeal_count;
        }
    }
}
