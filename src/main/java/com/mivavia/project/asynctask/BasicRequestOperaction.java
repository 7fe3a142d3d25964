/*
 * Sends every server call the app makes. Each public method either builds a parameter map from its
 * own arguments or forwards a map the caller built. It then resolves a relative endpoint path
 * against UrlAggregate.BaseRootUrl and wraps the caller's ApiRequestListener in a BaseCallBack,
 * which also carries the expected response class and an id from ApiInterfaceTool. Finally it
 * passes the HTTP verb, context, URL, map and callback to the shared ApiAsyncTask instance. The
 * methods return nothing, so a caller sees a result only through its listener. Apart from the
 * lazily created singleton the class holds no state, so calls need no particular order, and
 * onCancelTask hands a context to ApiAsyncTask.onCancelRequest.
 */
package com.mivavia.project.asynctask;

import android.content.Context;

import com.mivavia.project.asynctask.remote.base.BaseCallBack;
import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.UserModel;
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
import com.mivavia.project.sky.vo.OrderNumVo;
import com.mivavia.project.sky.vo.OrderPayVo;
import com.mivavia.project.sky.vo.RefundOrderListVo;
import com.mivavia.project.sky.vo.SearchGoodsVo;
import com.mivavia.project.sky.vo.ServiceFeeVo;
import com.mivavia.project.sky.vo.ServiceTypeVo;
import com.mivavia.project.sky.vo.ShopCarVo;
import com.mivavia.project.sky.vo.WithdrawHistoryVo;
import com.mivavia.project.sky.vo.WithdrawOrderListVo;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.UrlAggregate;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance fields, so one object can serve every screen. The implicit public constructor
 * still allows extra instances, and they behave exactly like the shared one.
 */
public class BasicRequestOperaction {

	/**
	 * Stays null until the first getInstance call and is never cleared anywhere in this class.
	 */
	private static BasicRequestOperaction requestOperaction = null;

	/**
	 * Creates the object on the first call and returns the stored one on every later call. Because
	 * the object carries no state, any reference a caller keeps behaves identically to a fresh
	 * lookup.
	 */
	public static BasicRequestOperaction getInstance() {
		if (requestOperaction == null) {
			requestOperaction = new BasicRequestOperaction();
		}
		return requestOperaction;
	}

	/**
	 * Joins root and path by plain string concatenation, adding or removing no separator, so
	 * partUrl must be written relative to the root exactly as the server expects. Every path
	 * passed in this class has no leading slash; for example, "common/option" is appended directly
	 * after BaseRootUrl.
	 */
	public String getAbsoluteApiUrl(String partUrl) {
		String url = UrlAggregate.BaseRootUrl + partUrl;
		return url;
	}

	/**
	 * Keeps no record of requests itself. The context goes straight to
	 * ApiAsyncTask.onCancelRequest, which decides what is cancelled.
	 */
	public void onCancelTask(Context context) {
		ApiAsyncTask.getInstance().onCancelRequest(context);
	}

	/**
	 * option 信息
	 */
	public void commonOption(Context context, String option_name,
			ApiRequestListener apiRequestListener) {

		// The server tells stored options apart only by option_name. versionOption and aboutUs use
		// this same key and endpoint.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("option_name", option_name);

		String url = this.getAbsoluteApiUrl("common/option");
		// The response class and id are the only things that set this call apart from
		// versionOption and aboutUs. URL, verb and parameter key are identical across all three.
		BaseCallBack<CommonResponse> callback = new BaseCallBack<CommonResponse>(
				context, CommonResponse.class,
				ApiInterfaceTool.API_CommonOption.getId(), apiRequestListener);

		// Every request in this class passes null in the slot between the parameter map and the
		// callback, and this one uses Post like the other option calls.
		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	/**
	 * 版本信息
	 */
	public void versionOption(Context context, String option_name,
			ApiRequestListener apiRequestListener) {

		// The caller chooses option_name here just as in commonOption. Passing the same name to
		// both methods therefore produces the same request, with only VersionResponse and
		// API_VersionOption in the callback differing.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("option_name", option_name);

		String url = this.getAbsoluteApiUrl("common/option");
		BaseCallBack<VersionResponse> callback = new BaseCallBack<VersionResponse>(
				context, VersionResponse.class,
				ApiInterfaceTool.API_VersionOption.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	/**
	 * 关于我们
	 */
	public void aboutUs(Context context, ApiRequestListener apiRequestListener) {

		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		// The option name is fixed to about_us, so callers supply only a context and a listener.
		// Of the three calls to common/option, this is the one where the key's value is not
		// supplied by the caller.
		paramMap.put("option_name", "about_us");

		String url = this.getAbsoluteApiUrl("common/option");
		BaseCallBack<AboutUsResponse> callback = new BaseCallBack<AboutUsResponse>(
				context, AboutUsResponse.class,
				ApiInterfaceTool.API_AboutUs.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	/**
	 * 上传图片
	 * 
	 * @param context
	 * @param img
	 * @param apiRequestListener
	 */
	public void commonUploadImg(Context context, String img,
			ApiRequestListener apiRequestListener) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		// The image is passed as a String under img, in the same map as any ordinary field. How
		// that string is encoded is left entirely to the caller.
		paramMap.put("img", img);

		String url = this.getAbsoluteApiUrl("common/upload_img");
		BaseCallBack<UploadImgResponse> callback = new BaseCallBack<UploadImgResponse>(
				context, UploadImgResponse.class,
				ApiInterfaceTool.API_CommonUploadImg.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	/**
	 * 首页广告数据
	 */
	public void loadSlide(Context context, int slide_id,
			ApiRequestListener apiRequestListener) {
		String url = this.getAbsoluteApiUrl("common/slide");

		HashMap<String, Object> requestParam = new HashMap<String, Object>();
		// An int put into these Object-valued maps is autoboxed to Integer. That happens here with
		// slide_id and for every int parameter elsewhere in the class.
		requestParam.put("slide_id", slide_id);

		BaseCallBack<SlideResponse> callback = new BaseCallBack<SlideResponse>(
				context, SlideResponse.class,
				ApiInterfaceTool.API_SlideData.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, requestParam, null,
				callback);
	}

	/**
	 * 询价次数
	 * 
	 * @param context
	 * @param member_id
	 * @param token
	 * @param apiRequestListener
	 */
	public void checkTimes(Context context, int member_id, String token,
			ApiRequestListener apiRequestListener) {
		String url = this.getAbsoluteApiUrl("my/check_num");
		HashMap<String, Object> requestParam = new HashMap<String, Object>();
		// member_id and token come in as arguments rather than from the stored user model. The
		// caller therefore decides which identity the count is requested for.
		requestParam.put("member_id", member_id);
		requestParam.put("token", token);

		BaseCallBack<CheckTimesResponse> callback = new BaseCallBack<CheckTimesResponse>(
				context, CheckTimesResponse.class,
				ApiInterfaceTool.API_CheckTimes.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, requestParam, null,
				callback);
	}

	/**
	 * 商户订单小红点
	 * 
	 * @param context
	 * @param paramMap
	 * @param apiRequestListener
	 */
	public void merchantOrderNum(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {

		// The caller's map is forwarded without any key being added, so everything the endpoint
		// needs, identity included, must already be in it.
		String url = this.getAbsoluteApiUrl("order/mer_order_count_data");
		// MerchantNumVo is what separates this from orderNum, which expects OrderNumVo from
		// order/order_count_data but is otherwise built the same way.
		BaseCallBack<MerchantNumVo> callback = new BaseCallBack<MerchantNumVo>(
				context, MerchantNumVo.class,
				ApiInterfaceTool.API_MerchantOrderNum.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	/**
	 * 个人订单小红点
	 * 
	 * @param context
	 * @param paramMap
	 * @param apiRequestListener
	 */
	public void orderNum(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {

		String url = this.getAbsoluteApiUrl("order/order_count_data");
		// This is the personal counterpart of merchantOrderNum. The map is likewise forwarded
		// untouched, and the request is posted.
		BaseCallBack<OrderNumVo> callback = new BaseCallBack<OrderNumVo>(
				context, OrderNumVo.class,
				ApiInterfaceTool.API_OrderNum.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	/**
	 * 首页列表数据
	 */
	public void loadHomeListData(Context context, int member_id,
			ApiRequestListener apiRequestListener) {
		String url = this.getAbsoluteApiUrl("common/home_data");

		Map<String, Object> params = new HashMap<String, Object>();
		// -1 marks an absent member. With member_id 25 the map becomes {member_id=25}; with -1 it
		// stays empty, and the request is still sent with that empty map rather than with null.
		if (member_id != -1) {
			params.put("member_id", member_id);
		}

		BaseCallBack<HomeListResponse> callback = new BaseCallBack<HomeListResponse>(
				context, HomeListResponse.class,
				ApiInterfaceTool.API_LoadHomeListData.getId(),
				apiRequestListener);
		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, params, null, callback);
	}

	/**
	 * 地址列表
	 */
	public void loadAreaList(Context context,
			ApiRequestListener apiRequestListener) {
		String url = this.getAbsoluteApiUrl("common/area_list");
		BaseCallBack<AreaListResponse> callback = new BaseCallBack<AreaListResponse>(
				context, AreaListResponse.class,
				ApiInterfaceTool.API_LoadAreaList.getId(), apiRequestListener);
		// This call has no parameters, so null is passed as the map. machinePriceUnit,
		// loadMachineType, loadJobBasic, articleType, groupCode, categoryList, serviceList and
		// exitReasonList do the same.
		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, null, null, callback);
	}

	/**
	 * 机械单位
	 */
	public void machinePriceUnit(Context context,
			ApiRequestListener apiRequestListener) {
		// This is a parameterless lookup posted with a null map, so everything returned depends on
		// the server alone.
		String url = this.getAbsoluteApiUrl("common/machine_price_unit");
		BaseCallBack<MachinePriceResponse> callback = new BaseCallBack<MachinePriceResponse>(
				context, MachinePriceResponse.class,
				ApiInterfaceTool.API_MachinePriceUnit.getId(),
				apiRequestListener);
		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, null, null, callback);
	}

	/**
	 * 租赁机械类型
	 */
	public void loadMachineType(Context context,
			ApiRequestListener apiRequestListener) {
		// This is another parameterless lookup. Its result type, MachineTypeResponse, is distinct
		// from the one used for price units.
		String url = this.getAbsoluteApiUrl("common/machine_type");
		BaseCallBack<MachineTypeResponse> callback = new BaseCallBack<MachineTypeResponse>(
				context, MachineTypeResponse.class,
				ApiInterfaceTool.API_LoadMachineType.getId(),
				apiRequestListener);
		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, null, null, callback);
	}

	/**
	 * 发布求职和招聘之前，获取类型
	 */
	public void loadJobBasic(Context context,
			ApiRequestListener apiRequestListener) {

		// The path sits under recruit/ even though commitJobWant posts under job/. This single
		// base-data call is the only one the class offers for either posting screen.
		String url = this.getAbsoluteApiUrl("recruit/base_data");
		BaseCallBack<JobBasicResponse> callback = new BaseCallBack<JobBasicResponse>(
				context, JobBasicResponse.class,
				ApiInterfaceTool.API_JobBasic.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, null, null, callback);
	}

	/**
	 * 发布求职信息
	 */
	public void commitJobWant(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		String url = this.getAbsoluteApiUrl("job/job_post");
		// Uses the plain BaseResponse type, whereas the rent and machine submissions expect
		// ObjectResponse. commitRecruit, editJobSta, editRecruitSta, recruitJobCollection and
		// releaseTransport also use BaseResponse.
		BaseCallBack<BaseResponse> callback = new BaseCallBack<BaseResponse>(
				context, BaseResponse.class,
				ApiInterfaceTool.API_CommitJobWant.getId(), apiRequestListener);

		// The job posting goes out with Post, while the job status and list calls further down use
		// Get.
		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	/**
	 * 发布招聘信息
	 */
	public void commitRecruit(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Built the same way as commitJobWant, but against recruit/recruit_post with its own id.
		// The whole posting must be in the caller's map.
		String url = this.getAbsoluteApiUrl("recruit/recruit_post");
		BaseCallBack<BaseResponse> callback = new BaseCallBack<BaseResponse>(
				context, BaseResponse.class,
				ApiInterfaceTool.API_CommitRecruit.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	// ====================================租赁
	/**
	 * 租赁列表
	 */
	public void loadRentList(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {

		// Paging and filter keys come from the caller's map. memberRentList expects the same
		// RentListResponse but uses a different path and id.
		String url = this.getAbsoluteApiUrl("rent/rent_list");
		BaseCallBack<RentListResponse> callback = new BaseCallBack<RentListResponse>(
				context, RentListResponse.class,
				ApiInterfaceTool.API_LoadRentList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	/**
	 * 用户租赁信息
	 */
	public void memberRentList(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {

		// Shares RentListResponse with loadRentList, the recommendation lists and myCollectedRent.
		// Only the path and the API_MemberRentList id tell its reply apart.
		String url = this.getAbsoluteApiUrl("rent/member_rent_list");
		BaseCallBack<RentListResponse> callback = new BaseCallBack<RentListResponse>(
				context, RentListResponse.class,
				ApiInterfaceTool.API_MemberRentList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	/**
	 * 租赁详情
	 */
	public void loadRentDetail(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// The map must already name the listing to fetch, since no identifier is added here.
		String url = this.getAbsoluteApiUrl("rent/rent_detail");
		BaseCallBack<RentDetailResponse> callback = new BaseCallBack<RentDetailResponse>(
				context, RentDetailResponse.class,
				ApiInterfaceTool.API_LoadRentDetail.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	/**
	 * 租赁机械详情
	 */
	public void loadLeaseDetail(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Reaches machine/machine_detail with the API_LoadMachineDetail id and
		// MachineDetailResponse. It therefore returns machine detail, not the rent/rent_detail
		// data that loadRentDetail fetches.
		String url = this.getAbsoluteApiUrl("machine/machine_detail");
		BaseCallBack<MachineDetailResponse> callback = new BaseCallBack<MachineDetailResponse>(
				context, MachineDetailResponse.class,
				ApiInterfaceTool.API_LoadMachineDetail.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	/**
	 * 机械列表
	 */
	public void loadMachineList(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {

		String url = this.getAbsoluteApiUrl("machine/machine_list");
		BaseCallBack<MachineListResponse> callback = new BaseCallBack<MachineListResponse>(
				context, MachineListResponse.class,
				ApiInterfaceTool.API_LoadMachineList.getId(),
				apiRequestListener);

		// Sent with Get rather than Post. Every call from here through articleType, covering
		// machine lists, jobs, recruitment and transport, uses Get, while the rent calls above use
		// Post.
		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 求职信息
	 */
	public void loadJobList(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		String url = this.getAbsoluteApiUrl("job/job_list");
		// Expects JobInfoResponse, the same type used by loadMyJobList and myCollectedJob.
		BaseCallBack<JobInfoResponse> callback = new BaseCallBack<JobInfoResponse>(
				context, JobInfoResponse.class,
				ApiInterfaceTool.API_LoadJobList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	// ===========================个人中心招聘求职
	/**
	 * 我发布的求职信息
	 */
	public void loadMyJobList(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {

		// Only the job/my_job_list path and its id separate this from loadJobList, since the
		// response type and verb match.
		String url = this.getAbsoluteApiUrl("job/my_job_list");
		BaseCallBack<JobInfoResponse> callback = new BaseCallBack<JobInfoResponse>(
				context, JobInfoResponse.class,
				ApiInterfaceTool.API_LoadMyJobList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 我发布的招聘信息
	 */
	public void loadMyRecruitList(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {

		// Shares RecruitInfoResponse with loadRecruitList and myCollectedRecruit. The map is
		// forwarded as given.
		String url = this.getAbsoluteApiUrl("recruit/my_recruit_list");
		BaseCallBack<RecruitInfoResponse> callback = new BaseCallBack<RecruitInfoResponse>(
				context, RecruitInfoResponse.class,
				ApiInterfaceTool.API_LoadMyRecruitList.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 求职信息修改状态
	 */
	public void editJobSta(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// This status change is sent with Get. The target entry and any status value must already
		// be in the caller's map, because nothing is added here.
		String url = this.getAbsoluteApiUrl("job/edit_sta");
		BaseCallBack<BaseResponse> callback = new BaseCallBack<BaseResponse>(
				context, BaseResponse.class,
				ApiInterfaceTool.API_EditMyJobSta.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 招聘信息修改状态
	 */
	public void editRecruitSta(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Mirrors editJobSta under recruit/edit_sta, with its own id and the same BaseResponse
		// type.
		String url = this.getAbsoluteApiUrl("recruit/edit_sta");
		BaseCallBack<BaseResponse> callback = new BaseCallBack<BaseResponse>(
				context, BaseResponse.class,
				ApiInterfaceTool.API_EditMyRecruitSta.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 招聘信息列表
	 */
	public void loadRecruitList(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {

		// This public recruitment list uses Get and differs from loadMyRecruitList only in path
		// and id.
		String url = this.getAbsoluteApiUrl("recruit/recruit_list");
		BaseCallBack<RecruitInfoResponse> callback = new BaseCallBack<RecruitInfoResponse>(
				context, RecruitInfoResponse.class,
				ApiInterfaceTool.API_LoadRecruitList.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 招聘求职收藏
	 */
	public void recruitJobCollection(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {

		// Unlike rentCollected and machineCollected, which build their map from three arguments
		// and expect CollectedResponse, this takes a ready map and expects BaseResponse.
		String url = this.getAbsoluteApiUrl("recruit/collect");
		BaseCallBack<BaseResponse> callback = new BaseCallBack<BaseResponse>(context,
				BaseResponse.class,
				ApiInterfaceTool.API_RecruitJobCollection.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 招聘信息详情
	 */
	public void recruitDetail(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {

		// The detail is requested with Get, and the map must identify the posting.
		String url = this.getAbsoluteApiUrl("recruit/recruit_detail");
		BaseCallBack<RecruitDetailResponse> callback = new BaseCallBack<RecruitDetailResponse>(context,
				  RecruitDetailResponse.class,
				ApiInterfaceTool.API_RecruitDetail.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 求职信息详情
	 */
	public void jobWantDetail(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {

		// Uses the job/ counterpart of recruitDetail, with JobDetailResponse and its own id.
		String url = this.getAbsoluteApiUrl("job/job_detail");
		BaseCallBack<JobDetailResponse> callback = new BaseCallBack<JobDetailResponse>(context,
				JobDetailResponse.class,
				ApiInterfaceTool.API_JobDetail.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	// ================================配货运输信息
	/**
	 * 运输信息发布
	 */
	public void releaseTransport(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {

		// This publish action uses Get, unlike the rent and machine publish calls, which use Post.
		// The whole listing must be in the caller's map.
		String url = this.getAbsoluteApiUrl("transport/transport_post");
		BaseCallBack<BaseResponse> callback = new BaseCallBack<BaseResponse>(
				context,  BaseResponse.class,
				ApiInterfaceTool.API_ReleaseTransport.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 运输信息列表
	 */
	public void loadTransportList(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {

		// The public list comes from transport/get_transport_list, while myTransportList uses
		// transport/transport_list. Both expect TransportResponse, so only the path and id
		// distinguish them.
		String url = this.getAbsoluteApiUrl("transport/get_transport_list");
		BaseCallBack<TransportResponse> callback = new BaseCallBack<TransportResponse>(
				context, TransportResponse.class,
				ApiInterfaceTool.API_LoadTransportList.getId(),	apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 我的运输信息列表
	 */
	public void myTransportList(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {

		// The caller's map must carry whatever identifies the member, since nothing is added from
		// ConfigUtil here.
		String url = this.getAbsoluteApiUrl("transport/transport_list");
		BaseCallBack<TransportResponse> callback = new BaseCallBack<TransportResponse>(
				context, TransportResponse.class,
				ApiInterfaceTool.API_TransportList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 我的机械
	 */
	public void memberMachineList(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {

		// Shares MachineListResponse with loadMachineList, the machine recommendation lists and
		// the my/ machine lists.
		String url = this.getAbsoluteApiUrl("machine/member_machine_list");
		BaseCallBack<MachineListResponse> callback = new BaseCallBack<MachineListResponse>(
				context, MachineListResponse.class,
				ApiInterfaceTool.API_MemberMachineList.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 机械资讯
	 */
	public void machineArticleList(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {

		// The article category is expected to come in through the caller's map, and the request
		// uses Get.
		String url = this.getAbsoluteApiUrl("article/article_list");
		BaseCallBack<ArticleListResponse> callback = new BaseCallBack<ArticleListResponse>(
				context, ArticleListResponse.class,
				ApiInterfaceTool.API_MachineArticleList.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 机械资讯类型获取
	 */
	public void articleType(Context context,
			ApiRequestListener apiRequestListener) {

		// This is the last Get call in its group. It takes no map, and its result supplies the
		// types used when asking for machineArticleList.
		String url = this.getAbsoluteApiUrl("article/article_type");
		BaseCallBack<ArticleTypeResponse> callback = new BaseCallBack<ArticleTypeResponse>(
				context,  ArticleTypeResponse.class,
				ApiInterfaceTool.API_ArticleType.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, null, null, callback);
	}

	/**
	 * 出租信息发布
	 */
	public void releaseRent(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Rent and machine publishing and republishing all expect ObjectResponse and use Post.
		String url = this.getAbsoluteApiUrl("rent/add_rent");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_ReleaseRent.getId(), apiRequestListener);

		// The caller's map is posted as given, so the listing content and identity must be
		// complete before calling.
		ApiAsyncTask.getInstance().doRequestWithMethod(
				  HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	/**
	 * 重新发布出租信息
	 */
	public void updateReleaseRent(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {
		// Differs from releaseRent only in path and id. Nothing identifying the listing is added
		// here, so the caller's map has to carry it.
		String url = this.getAbsoluteApiUrl("rent/update_rent");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_UpdateReleaseRent.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				  HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	/**
	 * 机械出租信息发布
	 */
	public void releaseMachine(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// This is the machine counterpart of releaseRent, posted to machine/add_machine.
		String url = this.getAbsoluteApiUrl("machine/add_machine");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_ReleaseMachine.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	/**
	 * 重新发布机械出租信息
	 */
	public void updateReleaseMachine(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {
		// Differs from releaseMachine only in path and id. Any listing identifier must already be
		// in the map.
		String url = this.getAbsoluteApiUrl("machine/update_machine");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_UpdateReleaseMachine.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null, callback);
	}

	// ================用户信息
	/**
	 * 注册
	 */
	public void registerMember(Context context, String phone, String captcha,
			String passwd, String re_passwd,
			ApiRequestListener apiRequestListener) {

		// The map is built here from four strings, and dev_key is always set to android, so a
		// caller cannot choose another device key.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("phone", phone);
		paramMap.put("captcha", captcha);
		// Both passwd and re_passwd are sent without being compared here, so a mismatch is left
		// for the server to report.
		paramMap.put("passwd", passwd);
		paramMap.put("re_passwd", re_passwd);
		paramMap.put("dev_key", "android");

		String url = this.getAbsoluteApiUrl("member/register");
		BaseCallBack<UserResponse> callback = new BaseCallBack<UserResponse>(
				context, UserResponse.class,
				ApiInterfaceTool.API_RegisterMember.getId(), apiRequestListener);
		// Registration goes out with Get. So does every user call from here through
		// modifyMemberInfo.
		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 修改密码
	 */
	public void changePw(Context context, String phone, String captcha,
			String passwd, String re_passwd,
			ApiRequestListener apiRequestListener) {
		// Builds exactly the same five keys as registerMember, dev_key included. Only the path and
		// id differ, and the reply is likewise expected as UserResponse.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("phone", phone);
		paramMap.put("captcha", captcha);
		paramMap.put("passwd", passwd);
		paramMap.put("re_passwd", re_passwd);
		paramMap.put("dev_key", "android");

		String url = this.getAbsoluteApiUrl("member/change_passwd");
		BaseCallBack<UserResponse> callback = new BaseCallBack<UserResponse>(
				context,UserResponse.class,
				ApiInterfaceTool.API_ChangePw.getId(), apiRequestListener);
		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 获取验证码
	 */
	public void getVerifyCode(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// The caller's map decides which phone number and purpose the code is requested for.
		String url = this.getAbsoluteApiUrl("common/verify_code");
		BaseCallBack<VerifyResponse> callback = new BaseCallBack<VerifyResponse>(
				context, VerifyResponse.class,
				ApiInterfaceTool.API_VerifyCode.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 绑定手机
	 */
	public void bindPhone(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener){
		// Expects UserResponse, the same type that login, registration and modifyPhone use.
		String url = this.getAbsoluteApiUrl("my/bind_phone");
		BaseCallBack<UserResponse> callback = new BaseCallBack<UserResponse>(
				context,  UserResponse.class,
				ApiInterfaceTool.API_BindPhone.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 更换绑定手机
	 */
	public void modifyPhone(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Differs from bindPhone only in path and id. The map must carry the new number and any
		// code the server checks.
		String url = this.getAbsoluteApiUrl("my/change_phone");
		BaseCallBack<UserResponse> callback = new BaseCallBack<UserResponse>(
				context, UserResponse.class,
				ApiInterfaceTool.API_ModifyPhone.getId(), apiRequestListener);
		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 登陆
	 */
	public void loginMember(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Credentials come entirely from the caller's map, and the request is sent with Get.
		String url = this.getAbsoluteApiUrl("member/login");
		BaseCallBack<UserResponse> callback = new BaseCallBack<UserResponse>(
				context, UserResponse.class,
				ApiInterfaceTool.API_LoginMember.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 微信登陆
	 */
	public void wechatLogin(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {
		// Uses member/app_login, a path separate from password login, but expects the same
		// UserResponse type.
		String url = this.getAbsoluteApiUrl("member/app_login");
		BaseCallBack<UserResponse> callback = new BaseCallBack<UserResponse>(context,
				UserResponse.class,
				ApiInterfaceTool.API_WechatLogin.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 编辑用户数据
	 */
	public void modifyMemberInfo(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {
		// Expects ObjectResponse rather than the UserResponse that login and memberInfo return.
		String url = this.getAbsoluteApiUrl("my/update_user");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(context,
				ObjectResponse.class,
				ApiInterfaceTool.API_ModifyMemberInfo.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null, callback);
	}

	/**
	 * 推荐租赁
	 */
	public void starRentList(Context context, int page,
			ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The stored user model is read when the method is called. If none is set, member_id is
		// left out of the map rather than sent as a placeholder.
		UserModel userModel = ConfigUtil.getInstate().getUserModel();
		if(userModel != null) {
			paramMap.put("member_id", userModel.member_id);
		}
		paramMap.put("page", page);
		// The page size is fixed at 10 here and in the other three recommendation lists. For
		// example, page 3 gives {page=3, page_size=10}, plus member_id when a user model exists.
		paramMap.put("page_size", 10);
		String url = this.getAbsoluteApiUrl("rent/star_rent_list");
		BaseCallBack<RentListResponse> callback = new BaseCallBack<RentListResponse>(
				context, RentListResponse.class,
				ApiInterfaceTool.API_StarRentList.getId(),
				apiRequestListener);

		// The recommendation lists use Post, even though the plain machine list above uses Get.
		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 推荐租赁
	 */
	public void recomRentList(Context context, int page,
			ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Builds the same map as starRentList, including the fixed size of 10. Only the path
		// rent/recommand_rent_list and the id differ.
		UserModel userModel = ConfigUtil.getInstate().getUserModel();
		if(userModel != null) {
			paramMap.put("member_id", userModel.member_id);
		}
		paramMap.put("page", page);
		paramMap.put("page_size", 10);
		String url = this.getAbsoluteApiUrl("rent/recommand_rent_list");
		BaseCallBack<RentListResponse> callback = new BaseCallBack<RentListResponse>(
				context,  RentListResponse.class,
				ApiInterfaceTool.API_RecomRentList.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 推荐机械租赁
	 */
	public void starMachineList(Context context, int page,
			ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();

		// Same member lookup as the rent lists. A logged-out state simply omits member_id.
		UserModel userModel = ConfigUtil.getInstate().getUserModel();
		if(userModel != null) {
			paramMap.put("member_id", userModel.member_id);
		}
		paramMap.put("page", page);
		paramMap.put("page_size", 10);

		String url = this.getAbsoluteApiUrl("machine/star_machine_list");
		BaseCallBack<MachineListResponse> callback = new BaseCallBack<MachineListResponse>(
				context,  MachineListResponse.class,
				ApiInterfaceTool.API_StarMachineList.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 首页推荐机械租赁
	 */
	public void recomMachineList(Context context, int page,
			ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Paired with starMachineList; only the machine/recommand_machine_list path and id
		// separate the two.
		UserModel userModel = ConfigUtil.getInstate().getUserModel();
		if(userModel != null) {
			paramMap.put("member_id", userModel.member_id);
		}
		paramMap.put("page", page);
		paramMap.put("page_size", 10);
		String url = this.getAbsoluteApiUrl("machine/recommand_machine_list");
		BaseCallBack<MachineListResponse> callback = new BaseCallBack<MachineListResponse>(
				context,  MachineListResponse.class,
				ApiInterfaceTool.API_RecomMachineList.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 出租收藏
	 */
	public void rentCollected(Context context, int member_id,
			String token, int rent_id, ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// All three values come from arguments, so the caller must pass the current identity.
		// Unlike starRentList, nothing is read from ConfigUtil here.
		paramMap.put("member_id", member_id);
		paramMap.put("token", token);
		paramMap.put("rent_id", rent_id);

		String url = this.getAbsoluteApiUrl("rent/collect");
		BaseCallBack<CollectedResponse> callback = new BaseCallBack<CollectedResponse>(
				context,CollectedResponse.class,
				ApiInterfaceTool.API_RentCollected.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 机械出租收藏
	 */
	public void machineCollected(Context context, int member_id,
			String token, int machine_id, ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Keyed by machine_id instead of rent_id; otherwise this is the same call against
		// machine/collect, expecting CollectedResponse.
		paramMap.put("member_id", member_id);
		paramMap.put("token", token);
		paramMap.put("machine_id", machine_id);

		String url = this.getAbsoluteApiUrl("machine/collect");
		BaseCallBack<CollectedResponse> callback = new BaseCallBack<CollectedResponse>(
				context,  CollectedResponse.class,
				ApiInterfaceTool.API_MachineCollected.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 用户修改出租状态
	 */
	public void changeRentStatus(Context context, int member_id,
			String token, int rent_id, ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Only identity and rent_id are sent, with no target status in the map, so the resulting
		// status is decided by the server.
		paramMap.put("member_id", member_id);
		paramMap.put("token", token);
		paramMap.put("rent_id", rent_id);

		String url = this.getAbsoluteApiUrl("rent/change_sale_status");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context,  ObjectResponse.class,
				ApiInterfaceTool.API_ChangeRentStatus.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 用户修改机械出租状态
	 */
	public void changeMachineStatus(Context context, int member_id,
			String token, int machine_id, ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Carries machine_id with the same two identity keys, again with no status value in the
		// map.
		paramMap.put("member_id", member_id);
		paramMap.put("token", token);
		paramMap.put("machine_id", machine_id);

		String url = this.getAbsoluteApiUrl("machine/change_sale_status");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context,   ObjectResponse.class,
				ApiInterfaceTool.API_ChangeMachineStatus.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 删除出租信息
	 */
	public void deleteRent(Context context, int member_id, String token,
			int rent_id, ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// A deletion carries identity and rent_id only. The reply is expected as ObjectResponse.
		paramMap.put("member_id", member_id);
		paramMap.put("token", token);
		paramMap.put("rent_id", rent_id);

		String url = this.getAbsoluteApiUrl("rent/delete");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_DeleteRent.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 删除机械出售信息
	 */
	public void deleteMachine(Context context, int member_id,
			String token, int machine_id, ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The machine counterpart of deleteRent, keyed by machine_id.
		paramMap.put("member_id", member_id);
		paramMap.put("token", token);
		paramMap.put("machine_id", machine_id);

		String url = this.getAbsoluteApiUrl("machine/delete");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context,ObjectResponse.class,
				ApiInterfaceTool.API_DeleteMachine.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 重新发布出售信息
	 */
	public void againAdjustRent(Context context, int member_id,
			String token, int rent_id, ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Unlike updateReleaseRent, which forwards a full listing map, this sends just member_id,
		// token and rent_id to rent/adjust_again.
		paramMap.put("member_id", member_id);
		paramMap.put("token", token);
		paramMap.put("rent_id", rent_id);

		String url = this.getAbsoluteApiUrl("rent/adjust_again");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(context,
				ObjectResponse.class,
				ApiInterfaceTool.API_AgainAdjustRent.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 重新发布机械出售信息
	 */
	public void againAdjustMachine(Context context, int member_id,
			String token, int machine_id, ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The machine counterpart of againAdjustRent, sent to machine/adjust_again with
		// machine_id.
		paramMap.put("member_id", member_id);
		paramMap.put("token", token);
		paramMap.put("machine_id", machine_id);

		String url = this.getAbsoluteApiUrl("machine/adjust_again");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context,ObjectResponse.class,
				ApiInterfaceTool.API_AgainAdjustMachine.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 实名认证
	 */
	public void realNameAuth(Context context, String real_name,
			String token, int member_id, String idcard,
			ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The parameter order (real_name, token, member_id, idcard) differs from the rent calls,
		// which put member_id first. Three of the arguments are Strings, so swapped positions
		// still compile and send wrong values.
		paramMap.put("real_name", real_name);
		paramMap.put("token", token);
		paramMap.put("member_id", member_id);
		paramMap.put("idcard", idcard);
		String url = this.getAbsoluteApiUrl("my/real_check");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_RealNameAuth.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 公司认证--提交验证信息
	 */
	public void companyCheck(Context context, String company_name,
			String token, int member_id, String corporation,
			ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// company_name, token and corporation are adjacent Strings in the signature, so callers
		// must match positions exactly; the compiler cannot catch a swap.
		paramMap.put("company_name", company_name);
		paramMap.put("token", token);
		paramMap.put("member_id", member_id);
		paramMap.put("corporation", corporation);
		String url = this.getAbsoluteApiUrl("my/company_check");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_CompanyCheck.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 公司认证--提交认证信息
	 */
	public void commitCompanyAuth(Context context, String token,
			int member_id, String ca_type, String company_name,
			String corporation, String company_lincece,
			ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Six keys are sent. company_lincece goes out under exactly that spelling, and ca_type is
		// passed through as a String.
		paramMap.put("company_name", company_name);
		paramMap.put("token", token);
		paramMap.put("member_id", member_id);
		paramMap.put("corporation", corporation);
		paramMap.put("ca_type", ca_type);
		paramMap.put("company_lincece", company_lincece);

		String url = this.getAbsoluteApiUrl("my/submit_company_adjust");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_CommitCompanyAuth.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 公司认证--认证信息
	 */
	public void companyAuthInfo(Context context, String token,
			int member_id, ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Fetches the stored company verification data using token and member_id only, and expects
		// CompanyInfoResponse.
		paramMap.put("token", token);
		paramMap.put("member_id", member_id);
		String url = this.getAbsoluteApiUrl("my/company_adjust");
		BaseCallBack<CompanyInfoResponse> callback = new BaseCallBack<CompanyInfoResponse>(
				context, CompanyInfoResponse.class,
				ApiInterfaceTool.API_CompanyAuthInfo.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 帮助与反馈
	 */
	public void helpAndFeed(Context context, int page, int page_size,
			ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Unlike the recommendation lists, page_size is supplied by the caller. For example,
		// helpAndFeed(ctx, 1, 20, l) sends {page=1, page_size=20}.
		paramMap.put("page", page);
		paramMap.put("page_size", page_size);

		String url = this.getAbsoluteApiUrl("common/faq_list");
		BaseCallBack<HelpResponse> callback = new BaseCallBack<HelpResponse>(
				context, HelpResponse.class,
				ApiInterfaceTool.API_HelpAndFeed.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 问题详情
	 */
	public void questionDetail(Context context, int faq_id,
			ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The single faq_id key selects the entry, and the reply is expected as QuestionResponse.
		paramMap.put("faq_id", faq_id);

		String url = this.getAbsoluteApiUrl("common/faq_detail");
		BaseCallBack<QuestionResponse> callback = new BaseCallBack<QuestionResponse>(
				context, QuestionResponse.class,
				ApiInterfaceTool.API_QuestionDetail.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 意见反馈
	 */
	public void feedback(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// The feedback content is posted exactly as the caller put it in the map, and the reply is
		// expected as ObjectResponse.
		String url = this.getAbsoluteApiUrl("common/add_feedback");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_Feedback.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);

	}

	/**
	 * 群二维码
	 */
	public void groupCode(Context context,
			ApiRequestListener apiRequestListener) {
		// This parameterless call is posted with a null map and expects GroupCodeResponse.
		String url = this.getAbsoluteApiUrl("common/group");
		BaseCallBack<GroupCodeResponse> callback = new BaseCallBack<GroupCodeResponse>(
				context, GroupCodeResponse.class,
				ApiInterfaceTool.API_GroupCode.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, null, null,
				callback);

	}

	/**
	 * 我的收藏--我的出租收藏
	 */
	public void myCollectedRent(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {
		// Rent and machine collection lists live under my/, while job and recruit collections use
		// their own job/ and recruit/ paths.
		String url = this.getAbsoluteApiUrl("my/collect_rent_list");
		BaseCallBack<RentListResponse> callback = new BaseCallBack<RentListResponse>(
				context,  RentListResponse.class,
				ApiInterfaceTool.API_MyCollectedRent.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 求职信息我的收藏
	 */
	public void myCollectedJob(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {
		// Uses job/collect_list and shares JobInfoResponse with the other job lists.
		String url = this.getAbsoluteApiUrl("job/collect_list");
		BaseCallBack<JobInfoResponse> callback = new BaseCallBack<JobInfoResponse>(
				context, JobInfoResponse.class,
				ApiInterfaceTool.API_MyCollectedJob.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				 HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}
	
	/**
	 * 招聘信息我的收藏
	 */
	public void myCollectedRecruit(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {
		// The recruit/ counterpart of myCollectedJob, expecting RecruitInfoResponse.
		String url = this.getAbsoluteApiUrl("recruit/collect_list");
		BaseCallBack<RecruitInfoResponse> callback = new BaseCallBack<RecruitInfoResponse>(
				context,  RecruitInfoResponse.class,
				ApiInterfaceTool.API_MyCollectedRecruit.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				 HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 机械信息我的收藏
	 */
	public void myCollectedMachine(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {
		// Uses my/collect_machine_list, which pairs with myCollectedRent under my/.
		String url = this.getAbsoluteApiUrl("my/collect_machine_list");
		BaseCallBack<MachineListResponse> callback = new BaseCallBack<MachineListResponse>(
				context,  MachineListResponse.class,
				ApiInterfaceTool.API_MyCollectedMachine.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 我的出售信息
	 */
	public void myRentList(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {
		// my/rent_list is a different path from the rent/member_rent_list that memberRentList
		// uses, though both expect RentListResponse.
		String url = this.getAbsoluteApiUrl("my/rent_list");
		BaseCallBack<RentListResponse> callback = new BaseCallBack<RentListResponse>(
				context, RentListResponse.class,
				ApiInterfaceTool.API_MyRentList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 机械信息我的出售信息
	 */
	public void myMachineList(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {
		// Uses my/machine_list, separate from machine/member_machine_list, which memberMachineList
		// fetches with Get.
		String url = this.getAbsoluteApiUrl("my/machine_list");
		BaseCallBack<MachineListResponse> callback = new BaseCallBack<MachineListResponse>(context,
				 MachineListResponse.class,
				ApiInterfaceTool.API_MyMachineList.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 消息分类
	 */
	public void msgType(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// The caller's map is posted as given, and the reply is expected as MsgTypeResponse.
		String url = this.getAbsoluteApiUrl("notice/notice_type");
		BaseCallBack<MsgTypeResponse> callback = new BaseCallBack<MsgTypeResponse>(
				context,  MsgTypeResponse.class,
				ApiInterfaceTool.API_MsgType.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
  HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 是否有未读消息
	 */
	public void msgHasUnread(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {
		// The map must identify the member; the result is expected as MsgHasUnreadResponse.
		String url = this.getAbsoluteApiUrl("notice/has_unread");
		BaseCallBack<MsgHasUnreadResponse> callback = new BaseCallBack<MsgHasUnreadResponse>(
				context, MsgHasUnreadResponse.class,
				ApiInterfaceTool.API_MsgHasUnread.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 消息详情
	 */
	public void msgDetail(Context context, String token, int member_id,
			int notice_id, ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Unlike msgList, which forwards a caller map, this builds the map from token, member_id
		// and notice_id supplied as arguments.
		paramMap.put("member_id", member_id);
		paramMap.put("token", token);
		paramMap.put("notice_id", notice_id);
		String url = this.getAbsoluteApiUrl("notice/notice_detail");
		BaseCallBack<MsgDetailResponse> callback = new BaseCallBack<MsgDetailResponse>(
				context,  MsgDetailResponse.class,
				ApiInterfaceTool.API_MsgDetail.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 消息列表
	 */
	public void msgList(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Paging and any type filter must already be in the caller's map.
		String url = this.getAbsoluteApiUrl("notice/notice_list");
		BaseCallBack<MsgListResponse> callback = new BaseCallBack<MsgListResponse>(
				context,  MsgListResponse.class,
				ApiInterfaceTool.API_MsgList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 消息设置列表
	 */
	public void msgSetList(Context context, String token, int member_id,
			ApiRequestListener apiRequestListener) {
		// Identity is the only input: member_id and token are taken as arguments.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("member_id", member_id);
		paramMap.put("token", token);
		String url = this.getAbsoluteApiUrl("notice/notice_set_list");
		BaseCallBack<MsgSetListResponse> callback = new BaseCallBack<MsgSetListResponse>(
				context,  MsgSetListResponse.class,
				ApiInterfaceTool.API_MsgSetList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 消息设置
	 */
	public void msgNoticeSet(Context context, String token,
			int member_id, int notice_type,
			ApiRequestListener apiRequestListener) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// notice_type is the only setting sent, with no on/off value in the map, so the effect of
		// each call is decided by the server.
		paramMap.put("member_id", member_id);
		paramMap.put("token", token);
		paramMap.put("notice_type", notice_type);

		String url = this.getAbsoluteApiUrl("notice/notice_set");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_MsgSet.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/* =====================商户与订单======================= */
	/**
	 * 商家列表
	 */
	public void companyList(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// The mer/ browsing calls mostly use Get. enterDetail and searchGoods are the exceptions;
		// they use Post.
		String url = this.getAbsoluteApiUrl("mer/mer_list");
		BaseCallBack<CompanyListVo> callback = new BaseCallBack<CompanyListVo>(
				context,  CompanyListVo.class,
				ApiInterfaceTool.API_CompanyList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Get, context, url, paramMap, null,
				callback);
	}

	/**
	 * 商品列表
	 */
	public void goodsList(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Filtering and paging keys come from the caller's map.
		String url = this.getAbsoluteApiUrl("mer/product_list");
		BaseCallBack<GoodsListVo> callback = new BaseCallBack<GoodsListVo>(
				context,  GoodsListVo.class,
				ApiInterfaceTool.API_GoodsList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Get,
				context, url, paramMap, null, callback);
	}

	/**
	 * 我的订单列表
	 */
	public void orderList(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Every call to an order/ path in this class uses Post.
		String url = this.getAbsoluteApiUrl("order/order_list");
		BaseCallBack<OrderListVo> callback = new BaseCallBack<OrderListVo>(
				context, OrderListVo.class,
				ApiInterfaceTool.API_OrderList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 我的提现历史记录列表
	 */
	public void withdrawHistoryList(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {
		// order/cash_out_order_list is used here, while withdrawOrderList uses
		// order/cash_out_list. Each has its own Vo type.
		String url = this.getAbsoluteApiUrl("order/cash_out_order_list");
		BaseCallBack<WithdrawHistoryVo> callback = new BaseCallBack<WithdrawHistoryVo>(context,
				 WithdrawHistoryVo.class,
				ApiInterfaceTool.API_WithdrawHistory.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 商户的订单历史记录列表
	 */
	public void companyOrderList(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// The merchant order list uses order/mer_order_list and expects CompanyOrderListVo.
		String url = this.getAbsoluteApiUrl("order/mer_order_list");
		BaseCallBack<CompanyOrderListVo> callback = new BaseCallBack<CompanyOrderListVo>(context,
				 CompanyOrderListVo.class,
				ApiInterfaceTool.API_CompanyOrderList.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post,
				context, url, paramMap, null, callback);
	}

	/**
	 * 商户的提现历史记录
	 */
	public void withdrawOrderList(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Uses the cash_out_list path and expects WithdrawOrderListVo.
		String url = this.getAbsoluteApiUrl("order/cash_out_list");
		BaseCallBack<WithdrawOrderListVo> callback = new BaseCallBack<WithdrawOrderListVo>(context,
				 WithdrawOrderListVo.class,
				ApiInterfaceTool.API_WithdrawOrderList.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post,
				context, url, paramMap, null, callback);
	}

	/**
	 * 商户的评价列表
	 */
	public void evaluateList(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Comments come from mer/get_comment_list with Get. The map must identify the merchant.
		String url = this.getAbsoluteApiUrl("mer/get_comment_list");
		BaseCallBack<EvaluateListVo> callback = new BaseCallBack<EvaluateListVo>(
				context, EvaluateListVo.class,
				ApiInterfaceTool.API_EvaluateList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Get,
				context, url, paramMap, null, callback);
	}

	/**
	 * 获取分类列表
	 */
	public void categoryList(Context context,
			ApiRequestListener apiRequestListener) {
		// This parameterless call uses Get with a null map.
		String url = this.getAbsoluteApiUrl("mer/cate_list");
		BaseCallBack<CategoryListVo> callback = new BaseCallBack<CategoryListVo>(
				context, CategoryListVo.class,
				ApiInterfaceTool.API_CategoryList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Get,
				context, url, null, null, callback);
	}

	/**
	 * 获取服务列表
	 */
	public void serviceList(Context context,
			ApiRequestListener apiRequestListener) {
		// A null map and Get are used here, just as in categoryList.
		String url = this.getAbsoluteApiUrl("mer/get_service_list");
		BaseCallBack<ServiceTypeVo> callback = new BaseCallBack<ServiceTypeVo>(
				context, ServiceTypeVo.class,
				ApiInterfaceTool.API_ServiceList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Get,
				context, url, null, null, callback);
	}

	/**
	 * 商户退款列表
	 */
	public void refundOrderList(Context context,
			Map<String, Object> paramMap, ApiRequestListener apiRequestListener) {
		// order/refund_approval_order_list is read here. refundOrder acts on order/refund_approve.
		String url = this.getAbsoluteApiUrl("order/refund_approval_order_list");
		BaseCallBack<RefundOrderListVo> callback = new BaseCallBack<RefundOrderListVo>(
				context,  RefundOrderListVo.class,
				ApiInterfaceTool.API_RefundOrderList.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 用户退款原因列表
	 */
	public void exitReasonList(Context context,
			ApiRequestListener apiRequestListener) {
		// The only order/ call sent with a null map.
		String url = this.getAbsoluteApiUrl("order/reason_list");
		BaseCallBack<ExitReasonVo> callback = new BaseCallBack<ExitReasonVo>(
				context, ExitReasonVo.class,
				ApiInterfaceTool.API_ExitReasonList.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, null, null,
				callback);
	}
	
	/**
	 * 商户订单详情
	 */
	public void companyOrderDetail(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Reads order/mer_order_detail, separate from the order/order_detail path that orderDetail
		// uses.
		String url = this.getAbsoluteApiUrl("order/mer_order_detail");
		BaseCallBack<CompanyOrderDetailVo> callback = new BaseCallBack<CompanyOrderDetailVo>(context,
				 CompanyOrderDetailVo.class,
				ApiInterfaceTool.API_CompanyOrderDetail.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post,
				context, url, paramMap, null, callback);
	}
	
	/**
	 * 订单详情
	 */
	public void orderDetail(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Expects OrderDetailVo, while companyOrderDetail expects CompanyOrderDetailVo.
		String url = this.getAbsoluteApiUrl("order/order_detail");
		BaseCallBack<OrderDetailVo> callback = new BaseCallBack<OrderDetailVo>(
				context,  OrderDetailVo.class,
				ApiInterfaceTool.API_OrderDetail.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 商品详情
	 */
	public void goodsDetail(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Requested with Get, and paired with the id API_GoodsDetailVo.
		String url = this.getAbsoluteApiUrl("mer/product_detail");
		BaseCallBack<GoodsDetailVo> callback = new BaseCallBack<GoodsDetailVo>(
				context,  GoodsDetailVo.class,
				ApiInterfaceTool.API_GoodsDetailVo.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Get,
				context, url, paramMap, null, callback);
	}

	/**
	 * 申请入驻协议详情
	 */
	public void enterDetail(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Sits under mer/ but uses Post, unlike most mer/ reads.
		String url = this.getAbsoluteApiUrl("mer/mer_detail");
		BaseCallBack<EnterDetailVo> callback = new BaseCallBack<EnterDetailVo>(
				context,  EnterDetailVo.class,
				ApiInterfaceTool.API_EnterDetail.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 个人信息
	 */
	public void memberInfo(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Reads my/detail into UserResponse, the same type login returns.
		String url = this.getAbsoluteApiUrl("my/detail");
		BaseCallBack<UserResponse> callback = new BaseCallBack<UserResponse>(
				context,  UserResponse.class,
				ApiInterfaceTool.API_MemberInfo.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 入驻申请提交信息
	 */
	public void enterCommit(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// The application is posted to my/mer_join exactly as the caller's map holds it.
		String url = this.getAbsoluteApiUrl("my/mer_join");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_EnterCommit.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 订单申请退款
	 */
	public void applyExit(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Posts to order/refund_order, a path distinct from order/refund_approve in refundOrder.
		String url = this.getAbsoluteApiUrl("order/refund_order");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_applyExit.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 申请平台介入
	 */
	public void applyPlatInto(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Uses order/apply_platform_in. The map must name the order concerned.
		String url = this.getAbsoluteApiUrl("order/apply_platform_in");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_applyPlatInto.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 提交订单
	 */
	public void commitOrder(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// commitOrder, orderPay and merchantPay all expect OrderPayVo. Their replies share one
		// shape, whether for a newly created order, a pending one or order/join_pay_order.
		String url = this.getAbsoluteApiUrl("order/create_order");
		BaseCallBack<OrderPayVo> callback = new BaseCallBack<OrderPayVo>(
				context,  OrderPayVo.class,
				ApiInterfaceTool.API_OrderCommit.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 订单支付回显
	 */
	public void orderPay(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Reads order/wait_pay_order_detail into the same OrderPayVo that commitOrder returns.
		String url = this.getAbsoluteApiUrl("order/wait_pay_order_detail");
		BaseCallBack<OrderPayVo> callback = new BaseCallBack<OrderPayVo>(
				context,  OrderPayVo.class,
				ApiInterfaceTool.API_OrderPay.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 商户显示支付
	 */
	public void merchantPay(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Differs from orderPay only in the path order/join_pay_order and its id.
		String url = this.getAbsoluteApiUrl("order/join_pay_order");
		BaseCallBack<OrderPayVo> callback = new BaseCallBack<OrderPayVo>(
				context,  OrderPayVo.class,
				ApiInterfaceTool.API_MerchantPay.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 评价订单
	 */
	public void commitEvaluate(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// The evaluation is posted to order/order_evaluate. getEvaluateData later reads from
		// order/evaluate_detail.
		String url = this.getAbsoluteApiUrl("order/order_evaluate");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_EvaluateCommit.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 核销订单
	 */
	public void checkOrder(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Posts to order/verify_order; the order is identified only through the caller's map.
		String url = this.getAbsoluteApiUrl("order/verify_order");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_CheckOrder.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 申请提现
	 */
	public void requestWithdraw(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Posts the map to order/cash_out. The histories come from withdrawHistoryList and
		// withdrawOrderList.
		String url = this.getAbsoluteApiUrl("order/cash_out");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_RequestWithdraw.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 服务费
	 */
	public void getServiceFee(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Requested with Get under mer/, and the reply is expected as ServiceFeeVo.
		String url = this.getAbsoluteApiUrl("mer/get_service_price");
		BaseCallBack<ServiceFeeVo> callback = new BaseCallBack<ServiceFeeVo>(
				context,  ServiceFeeVo.class,
				ApiInterfaceTool.API_ServiceFeeVo.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Get,
				context, url, paramMap, null, callback);
	}

	/**
	 * 删除订单
	 */
	public void deleteOrder(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// The order to delete must be named in the map, and the reply is expected as
		// ObjectResponse.
		String url = this.getAbsoluteApiUrl("order/delete_order");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_DeleteOrder.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 退款审核
	 */
	public void refundOrder(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Uses order/refund_approve, distinct from order/refund_order in applyExit and from the
		// list path in refundOrderList.
		String url = this.getAbsoluteApiUrl("order/refund_approve");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_RefundOrder.getId(),
				apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 购物车数量
	 */
	public void shopCarNum(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Shares ShopCarVo with addShopCar, so both replies have the same shape.
		String url = this.getAbsoluteApiUrl("car/car_num");
		BaseCallBack<ShopCarVo> callback = new BaseCallBack<ShopCarVo>(
				context,  ShopCarVo.class, 
				ApiInterfaceTool.API_ShopCarNum.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}

	/**
	 * 添加购物车
	 */
	public void addShopCar(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Posts to car/shop_car_save and expects the same ShopCarVo as shopCarNum.
		String url = this.getAbsoluteApiUrl("car/shop_car_save");
		BaseCallBack<ShopCarVo> callback = new BaseCallBack<ShopCarVo>(
				context,  ShopCarVo.class,
				ApiInterfaceTool.API_AddShopCar.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}
	
	/**
	 * 获取购物车列表
	 */
	public void getCarList(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Note that the path uses cart while the count path uses car; each is written out
		// separately.
		String url = this.getAbsoluteApiUrl("car/shop_cart_list");
		BaseCallBack<CarListVo> callback = new BaseCallBack<CarListVo>(
				context, CarListVo.class,
				ApiInterfaceTool.API_CarList.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}
	
	/**
	 * 修改购物车商品数量
	 */
	public void operateCar(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// The new quantity and item must be in the caller's map; the reply is expected as
		// ObjectResponse.
		String url = this.getAbsoluteApiUrl("car/change_number");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_operateCar.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}
	
	/**
	 * 删除购物车数据
	 */
	public void deleteCarData(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Deletion goes through car/shop_cart_edit; there is no separate delete path in this
		// class.
		String url = this.getAbsoluteApiUrl("car/shop_cart_edit");
		BaseCallBack<ObjectResponse> callback = new BaseCallBack<ObjectResponse>(
				context, ObjectResponse.class,
				ApiInterfaceTool.API_deleteCarData.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}
	
	/**
	 * 购物车结算数据
	 */
	public void getCarData(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Reads car/shop_cart_settlement into CarDataVo.
		String url = this.getAbsoluteApiUrl("car/shop_cart_settlement");
		BaseCallBack<CarDataVo> callback = new BaseCallBack<CarDataVo>(
				context,  CarDataVo.class,
				ApiInterfaceTool.API_GetCarData.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}
	
	/**
	 * 搜索商品
	 */
	public void searchGoods(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Although it sits under mer/, this search uses Post, like enterDetail.
		String url = this.getAbsoluteApiUrl("mer/situation_search");
		BaseCallBack<SearchGoodsVo> callback = new BaseCallBack<SearchGoodsVo>(
				context,   SearchGoodsVo.class,
				ApiInterfaceTool.API_SearchGoods.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}
	
	/**
	 * 获取评价信息
	 */
	public void getEvaluateData(Context context, Map<String, Object> paramMap,
			ApiRequestListener apiRequestListener) {
		// Posts to order/evaluate_detail and expects EvaluateDataVo, the counterpart of
		// commitEvaluate.
		String url = this.getAbsoluteApiUrl("order/evaluate_detail");
		BaseCallBack<EvaluateDataVo> callback = new BaseCallBack<EvaluateDataVo>(
				context,   EvaluateDataVo.class,
				ApiInterfaceTool.API_GetEvaluateData.getId(), apiRequestListener);

		ApiAsyncTask.getInstance().doRequestWithMethod(
				HttpRequestMethod.Post, context, url, paramMap, null,
				callback);
	}
}
