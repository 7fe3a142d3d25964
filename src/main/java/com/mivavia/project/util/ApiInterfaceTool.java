/*
 * Maps each remote operation to two values: a string id and the fully qualified name of the class
 * its reply is read into. Every constant passes its id and the result of Class.getName() to the
 * single constructor, which stores both in final fields. Callers either start from a constant and
 * read getId() and getDefaultValue(), or start from an id string and resolve the constant with
 * fromId, a case-sensitive linear scan over values(). Many constants share one reply class, but
 * every id is distinct, so fromId never has two candidates for one string.
 */
package com.mivavia.project.util;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.httpBean.AboutUsResponse;
import com.mivavia.project.bean.httpBean.AreaListResponse;
import com.mivavia.project.bean.httpBean.ArticleListResponse;
import com.mivavia.project.bean.httpBean.ArticleTypeResponse;
import com.mivavia.project.bean.httpBean.CheckTimesResponse;
import com.mivavia.project.bean.httpBean.CollectedResponse;
import com.mivavia.project.bean.httpBean.CommonResponse;
import com.mivavia.project.bean.httpBean.CompanyInfoResponse;
import com.mivavia.project.bean.httpBean.GroupCodeResponse;
import com.mivavia.project.bean.httpBean.HelpResponse;
import com.mivavia.project.bean.httpBean.HomeListResponse;
import com.mivavia.project.bean.httpBean.JobBasicResponse;
import com.mivavia.project.bean.httpBean.JobDetailResponse;
import com.mivavia.project.bean.httpBean.JobInfoResponse;
import com.mivavia.project.bean.httpBean.MachineDetailResponse;
import com.mivavia.project.bean.httpBean.MachineListResponse;
import com.mivavia.project.bean.httpBean.MachinePriceResponse;
import com.mivavia.project.bean.httpBean.MachineTypeResponse;
import com.mivavia.project.bean.httpBean.MsgDetailResponse;
import com.mivavia.project.bean.httpBean.MsgHasUnreadResponse;
import com.mivavia.project.bean.httpBean.MsgListResponse;
import com.mivavia.project.bean.httpBean.MsgSetListResponse;
import com.mivavia.project.bean.httpBean.MsgTypeResponse;
import com.mivavia.project.bean.httpBean.ObjectResponse;
import com.mivavia.project.bean.httpBean.QuestionResponse;
import com.mivavia.project.bean.httpBean.RecruitDetailResponse;
import com.mivavia.project.bean.httpBean.RecruitInfoResponse;
import com.mivavia.project.bean.httpBean.RentDetailResponse;
import com.mivavia.project.bean.httpBean.RentListResponse;
import com.mivavia.project.bean.httpBean.SlideResponse;
import com.mivavia.project.bean.httpBean.TransportResponse;
import com.mivavia.project.bean.httpBean.UploadImgResponse;
import com.mivavia.project.bean.httpBean.UserResponse;
import com.mivavia.project.bean.httpBean.VerifyResponse;
import com.mivavia.project.bean.httpBean.VersionResponse;
import com.mivavia.project.sky.vo.CarDataVo;
import com.mivavia.project.sky.vo.CarListVo;
import com.mivavia.project.sky.vo.CategoryListVo;
import com.mivavia.project.sky.vo.CompanyListVo;
import com.mivavia.project.sky.vo.CompanyOrderDetailVo;
import com.mivavia.project.sky.vo.CompanyOrderListVo;
import com.mivavia.project.sky.vo.EnterDetailVo;
import com.mivavia.project.sky.vo.EvaluateDataVo;
import com.mivavia.project.sky.vo.EvaluateListVo;
import com.mivavia.project.sky.vo.ExitReasonVo;
import com.mivavia.project.sky.vo.GoodsDetailVo;
import com.mivavia.project.sky.vo.GoodsListVo;
import com.mivavia.project.sky.vo.MerchantNumVo;
import com.mivavia.project.sky.vo.OrderDetailVo;
import com.mivavia.project.sky.vo.OrderListVo;
import com.mivavia.project.sky.vo.OrderPayVo;
import com.mivavia.project.sky.vo.RefundOrderListVo;
import com.mivavia.project.sky.vo.SearchGoodsVo;
import com.mivavia.project.sky.vo.ServiceFeeVo;
import com.mivavia.project.sky.vo.ServiceTypeVo;
import com.mivavia.project.sky.vo.ShopCarVo;
import com.mivavia.project.sky.vo.WithdrawHistoryVo;
import com.mivavia.project.sky.vo.WithdrawOrderListVo;

public enum ApiInterfaceTool {

    /**
     * The reply class is recorded as a name string, not as a Class object, and the string is
     * produced by Class.getName() when the enum loads; moving or renaming a reply class changes
     * this string, while the id on the left stays fixed.
     */
    API_CommonOption("CommonOption", CommonResponse.class.getName()),

    API_VersionOption("VersionOption", VersionResponse.class.getName()),

    API_AboutUs("AboutUs", AboutUsResponse.class.getName()),

    API_CommonUploadImg("CommonUploadImg", UploadImgResponse.class.getName()),

    /**
     * RegisterMember, ChangePw, BindPhone, ModifyPhone, LoginMember, WechatLogin and MemberInfo
     * all map to UserResponse, so the reply class alone cannot tell these operations apart; only
     * the id or the constant can.
     */
    API_RegisterMember("RegisterMember", UserResponse.class.getName()),

    API_ChangePw("ChangePw", UserResponse.class.getName()),

    API_VerifyCode("VerifyCode", VerifyResponse.class.getName()),

    API_BindPhone("BindPhone", UserResponse.class.getName()),

    API_ModifyPhone("ModifyPhone", UserResponse.class.getName()),

    API_LoginMember("LoginMember", UserResponse.class.getName()),

    API_WechatLogin("WechatLogin", UserResponse.class.getName()),

    API_MemberInfo("MemberInfo", UserResponse.class.getName()),

    /**
     * ModifyMemberInfo maps to the generic ObjectResponse rather than UserResponse, unlike the
     * member entries above it.
     */
    API_ModifyMemberInfo("ModifyMemberInfo", ObjectResponse.class.getName()),

    API_StarRentList("StarRentList", RentListResponse.class.getName()),

    API_RecomRentList("RecomRentList", RentListResponse.class.getName()),

    API_StarMachineList("StarMachineList", MachineListResponse.class.getName()),

    API_RecomMachineList("RecomMachineList", MachineListResponse.class.getName()),

    /**
     * The rent and machine collect entries share CollectedResponse and differ only by id.
     */
    API_RentCollected("RentCollected", CollectedResponse.class.getName()),

    API_MachineCollected("MachineCollected", CollectedResponse.class.getName()),

    API_ChangeRentStatus("ChangeRentStatus", ObjectResponse.class.getName()),

    API_ChangeMachineStatus("ChangeMachineStatus", ObjectResponse.class.getName()),

    API_DeleteRent("DeleteRent", ObjectResponse.class.getName()),

    API_DeleteMachine("DeleteMachine", ObjectResponse.class.getName()),

    API_AgainAdjustRent("AgainAdjustRent", ObjectResponse.class.getName()),

    API_AgainAdjustMachine("AgainAdjustMachine", ObjectResponse.class.getName()),

    API_RealNameAuth("RealNameAuth", ObjectResponse.class.getName()),

    API_CompanyCheck("CompanyCheck", ObjectResponse.class.getName()),

    API_CommitCompanyAuth("CommitCompanyAuth", ObjectResponse.class.getName()),

    API_CompanyAuthInfo("CompanyAuthInfo", CompanyInfoResponse.class.getName()),

    API_HelpAndFeed("HelpAndFeed", HelpResponse.class.getName()),

    API_QuestionDetail("QuestionDetail", QuestionResponse.class.getName()),

    API_Feedback("Feedback", ObjectResponse.class.getName()),

    API_GroupCode("GroupCode", GroupCodeResponse.class.getName()),

    API_MyCollectedRent("MyCollectedRent", RentListResponse.class.getName()),

    API_MyCollectedJob("MyCollectedJob", JobInfoResponse.class.getName()),

    API_MyCollectedRecruit("MyCollectedRecruit", RecruitInfoResponse.class.getName()),

    API_MyCollectedMachine("MyCollectedMachine", MachineListResponse.class.getName()),

    API_MyRentList("MyRentList", RentListResponse.class.getName()),

    API_MyMachineList("MyMachineList", MachineListResponse.class.getName()),

    /**
     * This id begins with a lower-case letter, and fromId compares with String.equals, so
     * fromId("LoadHomeListData") returns null rather than this constant.
     */
    API_LoadHomeListData("loadHomeListData", HomeListResponse.class.getName()),

    API_LoadAreaList("LoadAreaList", AreaListResponse.class.getName()),

    API_MachinePriceUnit("MachinePriceUnit", MachinePriceResponse.class.getName()),

    API_LoadMachineType("LoadMachineType", MachineTypeResponse.class.getName()),

    API_JobBasic("JobBasic", JobBasicResponse.class.getName()),

    API_SlideData("SlideData", SlideResponse.class.getName()),

    API_CheckTimes("CheckTimes", CheckTimesResponse.class.getName()),

    API_LoadMachineList("LoadMachineList", MachineListResponse.class.getName()),

    API_LoadJobList("LoadJobList", JobInfoResponse.class.getName()),

    API_LoadMyJobList("LoadMyJobList", JobInfoResponse.class.getName()),

    API_LoadMyRecruitList("LoadMyRecruitList", RecruitInfoResponse.class.getName()),

    /**
     * Some replies from here on map to BaseResponse itself and not to ObjectResponse; these are
     * two different classes, so getDefaultValue gives a different name for each.
     */
    API_EditMyJobSta("EditMyJobSta", BaseResponse.class.getName()),

    API_EditMyRecruitSta("EditMyRecruitSta", BaseResponse.class.getName()),

    API_LoadRecruitList("LoadRecruitList", RecruitInfoResponse.class.getName()),

    API_RecruitJobCollection("RecruitJobCollection", BaseResponse.class.getName()),

    API_ReleaseTransport("ReleaseTransport", BaseResponse.class.getName()),

    /**
     * LoadTransportList and TransportList are two separate ids that both read their reply as
     * TransportResponse.
     */
    API_LoadTransportList("LoadTransportList", TransportResponse.class.getName()),

    API_TransportList("TransportList", TransportResponse.class.getName()),

    API_RecruitDetail("RecruitDetail", RecruitDetailResponse.class.getName()),

    API_JobDetail("JobDetail", JobDetailResponse.class.getName()),

    API_CommitJobWant("CommitJobWant", BaseResponse.class.getName()),

    API_CommitRecruit("CommitRecruit", BaseResponse.class.getName()),

    API_MemberMachineList("MemberMachineList", MachineListResponse.class.getName()),

    API_MachineArticleList("MachineArticleList", ArticleListResponse.class.getName()),

    API_ArticleType("ArticleType", ArticleTypeResponse.class.getName()),

    API_ReleaseRent("ReleaseRent", ObjectResponse.class.getName()),

    API_UpdateReleaseRent("UpdateReleaseRent", ObjectResponse.class.getName()),

    API_ReleaseMachine("ReleaseMachine", ObjectResponse.class.getName()),

    API_UpdateReleaseMachine("UpdateReleaseMachine", ObjectResponse.class.getName()),

    API_LoadRentList("LoadRentList", RentListResponse.class.getName()),

    API_MemberRentList("MemberRentList", RentListResponse.class.getName()),

    API_LoadRentDetail("LoadRentDetail", RentDetailResponse.class.getName()),

    API_LoadMachineDetail("LoadMachineDetail", MachineDetailResponse.class.getName()),

    API_MsgSetList("MsgSetList", MsgSetListResponse.class.getName()),

    API_MsgSet("MsgSet", ObjectResponse.class.getName()),

    API_MsgList("MsgList", MsgListResponse.class.getName()),

    API_MsgDetail("MsgDetail", MsgDetailResponse.class.getName()),

    API_MsgHasUnread("MsgHasUnread", MsgHasUnreadResponse.class.getName()),

    API_MsgType("MsgType", MsgTypeResponse.class.getName()),

    /**
     * From here on the reply classes come from the sky.vo package. Several ids, such as goodsList,
     * withdrawHistory, companyOrderList and merchantPay, are lower camel case and must be passed
     * to fromId with exactly that case.
     */
    API_GoodsList("goodsList", GoodsListVo.class.getName()),

    API_OrderList("OrderList", OrderListVo.class.getName()),

    API_WithdrawHistory("withdrawHistory", WithdrawHistoryVo.class.getName()),//钱包页的历史提现记录

    API_WithdrawOrderList("WithdrawOrderList", WithdrawOrderListVo.class.getName()),//提现的订单记录列表

    API_CompanyOrderList("companyOrderList", CompanyOrderListVo.class.getName()),

    API_EvaluateList("EvaluateList", EvaluateListVo.class.getName()),

    API_CategoryList("CategoryList", CategoryListVo.class.getName()),

    API_ServiceList("ServiceList", ServiceTypeVo.class.getName()),

    API_RefundOrderList("RefundOrderList", RefundOrderListVo.class.getName()),

    API_ExitReasonList("ExitReasonList", ExitReasonVo.class.getName()),

    API_CompanyOrderDetail("companyOrderDetail",CompanyOrderDetailVo.class.getName()),

    API_OrderDetail("OrderDetail", OrderDetailVo.class.getName()),

    /**
     * Here the id repeats the simple class name GoodsDetailVo instead of the text after API_ in
     * the constant name; ServiceFeeVo below follows the same pattern.
     */
    API_GoodsDetailVo("GoodsDetailVo",GoodsDetailVo.class.getName()),

    API_ServiceFeeVo("ServiceFeeVo", ServiceFeeVo.class.getName()),

    /**
     * The constant name and the id differ: API_EnterDetail is found only by the id "EnterVo", so
     * fromId("EnterDetail") returns null.
     */
    API_EnterDetail("EnterVo",EnterDetailVo.class.getName()),

    /**
     * OrderCommit, OrderPay and merchantPay all resolve to the same OrderPayVo class.
     */
    API_OrderCommit("OrderCommit",OrderPayVo.class.getName()),//提交订单

    API_OrderPay("OrderPay",OrderPayVo.class.getName()),//确认支付

    API_MerchantPay("merchantPay",OrderPayVo.class.getName()),//订单发货

    API_applyExit("applyExit",ObjectResponse.class.getName()),//申请退出

    API_applyPlatInto("applyPlatInto",ObjectResponse.class.getName()),//申请入驻平台

    API_EvaluateCommit("EvaluateCommit",ObjectResponse.class.getName()),//评价订单

    API_CheckOrder("CheckOrder",ObjectResponse.class.getName()),//取消订单

    API_RequestWithdraw("requestWithdraw",ObjectResponse.class.getName()),//请求提现

    API_EnterCommit("EnterCommit",ObjectResponse.class.getName()),//商家入驻

    API_DeleteOrder("DeleteOrder",ObjectResponse.class.getName()),//删除订单

    /**
     * merchantOrderNum and OrderNum share MerchantNumVo as their reply class.
     */
    API_MerchantOrderNum("merchantOrderNum",MerchantNumVo.class.getName()),//商家订单数量

    API_OrderNum("OrderNum",MerchantNumVo.class.getName()),

    API_RefundOrder("refundOrder",ObjectResponse.class.getName()),

    /**
     * ShopCarNum and addShopCar both read their reply as ShopCarVo.
     */
    API_ShopCarNum("ShopCarNum",ShopCarVo.class.getName()),//购物车数量

    API_CarList("CarList",CarListVo.class.getName()),

    API_GetCarData("GetCarData",CarDataVo.class.getName()),//购物车中的商品

    /**
     * As with EnterVo, the id "EvaluateData" does not match the constant's suffix GetEvaluateData,
     * so lookups must use the id string.
     */
    API_GetEvaluateData("EvaluateData",EvaluateDataVo.class.getName()),

    API_SearchGoods("SearchGoods",SearchGoodsVo.class.getName()),

    API_AddShopCar("addShopCar",ShopCarVo.class.getName()),//添加购物车

    API_operateCar("operateCar",ObjectResponse.class.getName()),//编辑购物车

    API_deleteCarData("deleteCarData",ObjectResponse.class.getName()),//删除购物车内容

    /**
     * Java accepts the trailing comma before the semicolon, so a new constant can be appended
     * between them with no other change.
     */
    API_CompanyList("companyList", CompanyListVo.class.getName()),;

    /**
     * The key that fromId compares against; it is set once per constant and never changes.
     */
    private final String mId;
    /**
     * Holds the reply class name from getName(). Its declared type is Object, so callers of
     * getDefaultValue receive an Object that is a String for every constant here and must cast it
     * themselves.
     */
    private final Object mDefaultValue;

    /**
     * Runs once per constant, in declaration order, when the enum class is initialized, and stores
     * both arguments unchanged.
     */
    ApiInterfaceTool(String id, Object defaultValue) {
        this.mId = id;
        this.mDefaultValue = defaultValue;
    }

    public String getId() {
        return mId;
    }

    public Object getDefaultValue() {
        return mDefaultValue;
    }

    /**
     * Walks values(), which builds a fresh copy of the constant array on each call, and returns
     * the first constant whose id equals the argument exactly; each lookup costs time in
     * proportion to the number of constants. A null argument matches nothing, because equals(null)
     * is false for every id.
     */
    public static ApiInterfaceTool fromId(String id) {
        for (ApiInterfaceTool value : values()) {
            if (value.mId.equals(id)) {
                return value;
            }
        }
        // Reached when no id matches, including a null or differently cased argument, so callers
        // must check the result for null before they use it.
        return null;
    }
}
