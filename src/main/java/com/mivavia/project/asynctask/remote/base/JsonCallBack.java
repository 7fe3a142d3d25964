package com.mivavia.project.asynctask.remote.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.mivavia.project.util.LogUtils;

import okhttp3.Response;

/**
 * Parses the body with fastjson into the response class. A body that is not JSON of that shape
 * gives a null model, which BaseCallBack reports as error 610.
 */
public abstract class JsonCallBack<T> extends CommonCallBack<T> {
    private Class<T> clazz;

    public JsonCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        String body = response.body().string();
        try {
            return JSON.parseObject(body, clazz);
        } catch (JSONException e) {
            LogUtils.e("unparseable response: " + body);
            return null;
        }
    }

    public abstract void showErrorWith(String callMethod, int err_code, String errMsg);
}
