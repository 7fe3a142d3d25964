/*
 * Drives the home screen by firing several API requests and routing each reply by its method id.
 * requestData sends the home-list and support-data requests, and checkTimes sends one more.
 * onSuccess and onError then act by method id. Home-list and slide replies go to the view. Area,
 * job-basic, machine-price and check-times replies are cached in the ConfigUtil singleton for
 * other screens. The view reference is cleared by onDestroy, and every view call is guarded so
 * late replies only update the cache.
 */
package com.mivavia.project.navigate.presenter;

import android.content.Context;

import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.AreasListBean;
import com.mivavia.project.bean.CheckTimesBean;
import com.mivavia.project.bean.HomeBean;
import com.mivavia.project.bean.JobBasicBean;
import com.mivavia.project.bean.MachinePriceListBean;
import com.mivavia.project.bean.SlideListBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.navigate.contract.HomeContract;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.StringUtils;

public class HomePresenterImpl implements HomeContract.HomePresenter, ApiRequestListener {
    private HomeContract.HomeView homeView;
    private Context context;
    /**
     * Sent as -1 when no user model exists.
     */
    private int member_id = -1;

    public HomePresenterImpl(HomeContract.HomeView homeView, Context context) {
        this.homeView = homeView;
        this.context = context;
    }

    @Override
    public void requestData() {
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        // member_id follows the current user model, falling back to -1 when none exists.
        if (userModel != null) {
            // The id is re-read on each call, so a login or logout between calls changes which
            // member the home list is loaded for.
            member_id = userModel.member_id;
        } else {
            member_id = -1;
        }
        // The area list is requested only while the cache is empty, and a non-empty reply fills
        // it, so later calls skip this request.
        if (ConfigUtil.getInstate().getAreasList() == null) {
           BasicRequestOperaction.getInstance().loadAreaList(context, this);
        }
        BasicRequestOperaction.getInstance().loadJobBasic(context, this);
        BasicRequestOperaction.getInstance().machinePriceUnit(context, this);
        BasicRequestOperaction.getInstance().loadSlide(context, 1, this);
        // This sends the member_id set just above, which is -1 when there is no user model.
        BasicRequestOperaction.getInstance().loadHomeListData(context, member_id, this);
    }

    @Override
    public void checkTimes(int member_id, String token) {
        // The reply is handled under API_CheckTimes in onSuccess and onError, which store or clear
        // the cached CheckTimesBean.
        BasicRequestOperaction.getInstance().checkTimes(context,member_id,token,this);
    }

    @Override
    public void onDestroy() {
        if (homeView != null) {
            // After this, replies still update ConfigUtil but no longer reach the view.
            homeView = null;
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadHomeListData.getId())) {
            if (result != null && homeView != null) {
                HomeBean jobBean = (HomeBean) result;
                homeView.requestDataSuccess(jobBean);
                // Only the home-list reply hides loading on success; the other success replies
                // leave it as it is.
                homeView.hideLoading();
            }
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_SlideData.getId())) {
            SlideListBean slideListBean = (SlideListBean) result;
            if (homeView != null) {
                homeView.loadSlideSuccess(slideListBean.getList());
            }
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadAreaList.getId())) {
            AreasListBean areasListBean = (AreasListBean) result;
            // An empty list is not written, so the cache keeps its previous value, and if that was
            // null the next requestData asks again.
            if (areasListBean.getList().size() > 0) {
                ConfigUtil.getInstate().setAreasList(areasListBean.getList(), true);
            }
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_JobBasic.getId())) {
            JobBasicBean jobBasicBean = (JobBasicBean) result;
            ConfigUtil.getInstate().setJobBasicBean(jobBasicBean, true);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_MachinePriceUnit.getId())) {
            MachinePriceListBean machinePriceList = (MachinePriceListBean) result;
            if (machinePriceList.getList().size() > 0) {
                ConfigUtil.getInstate().setMachinePriceUnit(machinePriceList.getList(), true);
            }
        }else if (StringUtils.isEquals(method, ApiInterfaceTool.API_CheckTimes.getId())){
            CheckTimesBean ctb= (CheckTimesBean) result;
            ConfigUtil.getInstate().setCheckTimesBean(ctb,true);
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Loading is hidden on any failure, whichever request failed.
        if (homeView != null) {
            homeView.hideLoading();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadHomeListData.getId())) {
            if (homeView != null) {
                homeView.requestDataFail(message);
            }
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_SlideData.getId())) {
            if (homeView != null) {
                homeView.loadSlisdeFail(message);
            }
        }else if (StringUtils.isEquals(method,ApiInterfaceTool.API_CheckTimes.getId())){
            // A failed check clears the cached bean, so readers see null rather than a stale
            // result.
            ConfigUtil.getInstate().setCheckTimesBean(null,true);
        }
    }
}
