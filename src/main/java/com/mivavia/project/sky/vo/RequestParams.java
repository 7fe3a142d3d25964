/*
 * Builds the parameter map for an API request by chaining calls that each return this, so they all
 * write into one HashMap. putToken, putMemberId and putMerchantId add a value only when the login
 * or merchant-role check passes, and otherwise leave the map as it was. get() returns the live map
 * rather than a copy, so later puts still change what a caller holds.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.UserModel;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.Helper;
import com.mivavia.project.util.LogUtils;

import java.util.HashMap;

public class RequestParams {
    HashMap<String, Object> params = new HashMap<>();

    public RequestParams() {
    }

    public RequestParams put(String key, Object object) {
        params.put(key, object);
        return this;
    }

    public RequestParams putToken() {
        if (ConfigUtil.getInstate().isLogin()) {
            UserModel userModel = ConfigUtil.getInstate().getUserModel();
            put("token", userModel.token);
        }
        return this;
    }

    public RequestParams putMemberId() {
        if (ConfigUtil.getInstate().isLogin()) {
            UserModel userModel = ConfigUtil.getInstate().getUserModel();
            put("member_id", userModel.member_id);
            LogUtils.i("syk", "member_id==" + userModel.member_id);
        }
        return this;
    }

    public RequestParams putMerchantId() {
        if (Helper.isMerchantRole()) {
            put("mer_id", Helper.getMerchantId());
            LogUtils.i("syk", "merchant_id==" + Helper.getMerchantId());
        }
        return this;
    }

    /**
     * Skips null, blank or whitespace-only strings and the Integers 0 and -1. For example, city_id
     * 0 sends no key at all. Any other type, including a Double of 0.0, is stored as is.
     */
    public RequestParams putWithoutEmpty(String key, Object object) {
        if (object != null) {
            if (object instanceof String && ((String) object).trim().length() == 0) {
                return this;
            }
            if (object instanceof Integer && ((Integer) object == -1 || (Integer) object == 0)) {
                return this;
            }
            params.put(key, object);
        }
        return this;
    }

    public Object get(String key) {
        return params.get(key);
    }

    public HashMap<String, Object> get() {
        // only the keys are logged, the values may hold the token
        LogUtils.i("--->" + params.keySet().toString());
        return params;
    }
}
