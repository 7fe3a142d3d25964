/*
 * Integer codes 9000 and 9010 to 9018 that name account, order and car events; every value is
 * distinct.
 */
package com.mivavia.project.sky.common;

public interface AccountIml {

    /**
     * Sits apart from the 9010-range order codes.
     */
    int ACCOUNT_TAB_HOME = 9000;
    //订单评价变化
    int ORDER_EVALUATE_CHANGE = 9010;
    //订单申请入驻平台
    int ORDER_COMMIT_APPLY = 9011;
    int ORDER_APPLY_PLAT_INTO = 9012;

    //订单支付成功
    int ORDER_PAY_SUCCESS = 9013;
    //订单支付失败
    int ORDER_PAY_FAIL = 9014;
    //订单打开商铺
    int ORDER_OPEN_MERCHANT = 9015;
    //退单审批
    int ORDER_EXIT_CHECK = 9016;
    //车辆改变
    int CAR_CHANGE = 9017;
    //订单提交成功
    int ORDER_COMMIT_SUCCESS = 9018;

}
