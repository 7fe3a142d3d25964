/*
 * Turns a response already parsed by JsonCallBack into one call on ApiRequestListener, tagged with
 * callMethod. A BaseResponse with code 1 goes to onSuccess with its data and msg. Any other code,
 * a null model or a transport exception goes to onError through showErrorWith. Code -10 also
 * clears the stored user model through ConfigUtil before the error is reported. Nothing is
 * delivered when the owning Activity is finishing or when no listener was given.
 */
package com.mivavia.project.asynctask.remote.base;

import android.app.Activity;
import android.content.Context;

import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.LogUtils;

import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BaseCallBack<T> extends JsonCallBack<T> {
    private ApiRequestListener apiRequestListener;
    private String callMethod;
    private Context context;

    /**
     * clazz goes to the JsonCallBack superclass; context is used here only to check whether an
     * Activity is finishing.
     */
    public BaseCallBack(Context context, Class<T> clazz, String callMethod, ApiRequestListener apiRequestListener) {
        super(clazz);
        this.context = context;
        this.callMethod = callMethod;
        this.apiRequestListener = apiRequestListener;
    }


    @Override
    public void onResponse(boolean isFromCache, Object model, Request request, Response response) {
        // A finishing Activity gets no callback, so a listener never works on a screen that is
        // closing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (apiRequestListener == null) {
            return;
        }
        // A null model is reported as BUSSINESS_ERROR (610); debug builds add a hint to contact
        // the administrator to the message.
        if (model == null) {
            if (LogUtils.isDebug) {
                showErrorWith(callMethod, CommonCallBack.BUSSINESS_ERROR, "数据异常,请联系管理员");
            } else {
                showErrorWith(callMethod, CommonCallBack.BUSSINESS_ERROR, "数据异常");
            }
            return;
        }
        // The cast assumes the parsed model is a BaseResponse; any other type throws
        // ClassCastException here.
        BaseResponse backData = (BaseResponse) model;
        //根据backData.getCode()判断成功还是失败
        if (backData.getCode() == 1) {
            apiRequestListener.onSuccess(callMethod, backData.getData(), backData.getMsg());
        } else {
            // Besides clearing the saved user through setUserModel(null, true), code -10 still
            // falls through to showErrorWith like any other failure code.
            if (backData.getCode()==-10){
                //登录过期  清除用户信息
                LogUtils.i("sky","====================>"+backData.getMsg());
                ConfigUtil.getInstate().setUserModel(null,true);
            }
            showErrorWith(callMethod, backData.getCode(), backData.getMsg());
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        // The superclass handler runs first, even when the Activity is finishing or there is no
        // listener.
        super.onError(isFromCache, call, response, e);
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (null != this.apiRequestListener) {
            // Every exception maps to TIMEOUT_ERROR (600). Only UnknownHostException gets the
            // check-network text, and in release builds all others get the generic data error
            // text.
            if (e instanceof UnknownHostException) {
                if (LogUtils.isDebug)
                    e.printStackTrace();
                showErrorWith(callMethod, CommonCallBack.TIMEOUT_ERROR, "请检查网络是否可用");
            } else if (LogUtils.isDebug) {
                // If the listener throws while handling the raw exception message, it is called a
                // second time with the generic text.
                try {
                    showErrorWith(callMethod, CommonCallBack.TIMEOUT_ERROR, e.getMessage());
                } catch (Exception e1) {
                    showErrorWith(callMethod, CommonCallBack.TIMEOUT_ERROR, "数据异常");
                }
            } else {
                showErrorWith(callMethod, CommonCallBack.TIMEOUT_ERROR, "数据异常");
            }
        }
    }


    /**
     * There is no null check here; both callers in this class reach it only after confirming that
     * apiRequestListener is non-null.
     */
    @Override
    public void showErrorWith(String callMethod, int err_code, String errMsg) {
        apiRequestListener.onError(callMethod, err_code, errMsg);
    }
}
