package com.mivavia.project.util;

import com.google.gson.Gson;
import com.mivavia.project.BaseApplication;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.sky.vo.HistoryVo;

import java.util.ArrayList;

/**
 * What outlives the process: the logged-in user, the merchant role and the goods search history,
 * kept as Gson JSON in SPUtils.
 */
public class Helper {
    private static final String KEY_USER = "save_key_user_info";
    private static final String KEY_MERCHANT_ID = "save_key_merchant_id";
    private static final String KEY_HISTORY = "save_key_search_history";
    /** The history keeps this many newest terms. */
    private static final int HISTORY_SIZE = 10;
    private static final Gson gson = new Gson();

    /** null removes the stored user. */
    public static void saveUserInfo(UserModel userModel) {
        if (userModel == null) {
            SPUtils.remove(BaseApplication.getInstance(), KEY_USER);
        } else {
            SPUtils.put(BaseApplication.getInstance(), KEY_USER, gson.toJson(userModel));
        }
    }

    public static UserModel getUserInfo() {
        String json = (String) SPUtils.get(BaseApplication.getInstance(), KEY_USER, "");
        return StringUtils.isEmpty(json) ? null : gson.fromJson(json, UserModel.class);
    }

    /** merchantId 0 means the member is not a merchant. */
    public static void saveRole(int merchantId) {
        SPUtils.put(BaseApplication.getInstance(), KEY_MERCHANT_ID, merchantId);
    }

    public static boolean isMerchantRole() {
        return getMerchantId() != 0;
    }

    public static int getMerchantId() {
        return (Integer) SPUtils.get(BaseApplication.getInstance(), KEY_MERCHANT_ID, 0);
    }

    /** Never null; newest term first. */
    public static HistoryVo getHistory() {
        String json = (String) SPUtils.get(BaseApplication.getInstance(), KEY_HISTORY, "");
        HistoryVo history = StringUtils.isEmpty(json) ? null : gson.fromJson(json, HistoryVo.class);
        if (history == null) {
            history = new HistoryVo();
        }
        if (history.list == null) {
            history.list = new ArrayList<>();
        }
        return history;
    }

    /** Puts the term first; an empty term is not kept. */
    public static void saveHistory(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        HistoryVo history = getHistory();
        history.list.remove(keyword);
        history.list.add(0, keyword);
        while (history.list.size() > HISTORY_SIZE) {
            history.list.remove(HISTORY_SIZE);
        }
        history.updateTime = System.currentTimeMillis();
        SPUtils.put(BaseApplication.getInstance(), KEY_HISTORY, gson.toJson(history));
    }

    public static void clearHistory() {
        SPUtils.remove(BaseApplication.getInstance(), KEY_HISTORY);
    }
}
