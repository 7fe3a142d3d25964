/*
 * Launches a WeChat payment from the weixin sign parameters of an order. goPay first checks for
 * the WeChat client through isWeChatAppInstalled. It then copies the bean's fields into a string
 * map with getValue, registers the app id on a new IWXAPI and passes the map to sendPayRequest,
 * which builds a PayReq and sends it. The singleton keeps the last app id, map and IWXAPI between
 * calls, so sendPayRequest depends on wxApi having been set by goPay. The static isWeixinAvilible
 * and isWeChatAppInstalled look through the installed packages for the WeChat package name.
 */
package com.mivavia.project.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.OrderPayVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.winds.widget.usage.ToastView;

/**
 * 微信支付工具类
 *
 */

public class WXPayUtil {

    /**
     * Created by the first getInstance call and reused after that.
     */
    private static WXPayUtil instance;
    /**
     * Holds the handle made by the last isWeChatAppInstalled call; each check replaces it.
     */
    private static IWXAPI api;
    /**
     * Created and registered in goPay, then used by sendPayRequest to send the request.
     */
    private IWXAPI wxApi;
    /**
     * App id of the most recent goPay call that passed the install check; getAppid returns it.
     */
    private String appid;
    /**
     * Parameters of that same payment, as built by getValue.
     */
    private Map<String, String> map;

    private WXPayUtil() {
    }

    public static WXPayUtil getInstance() {
        if (instance == null) {
            instance = new WXPayUtil();
        }
        return instance;
    }

    /**
     * Returns without doing anything when the order has no weixin block. Any exception thrown
     * while checking, building or sending is caught and shown with the same install-WeChat toast
     * as a missing client, so the caller gets no result in either case. payType is passed through
     * unchanged as the request's extData.
     */
    public void goPay(Context context, OrderPayVo.CommitOrderBean signParams, String payType) {
        OrderPayVo.CommitOrderBean.WeixinBean signParamsWx = signParams.weixin;
        if (signParamsWx == null) {
            return;
        }
        //微信支付后台返回的信息
        try {
            if (!isWeChatAppInstalled(context, signParamsWx.appid)) {
                ToastView.showToast(context, context.getString(R.string.a_input_install_wechat));
            } else {
                //获取参数
                appid = signParamsWx.appid;
                // The keys written here must match the keys that sendPayRequest reads, for example
                // "package", which holds the bean's package_re.
                map = WXPayUtil.getValue(signParamsWx);
                //将该app注册到微信
                wxApi = WXAPIFactory.createWXAPI(context, signParamsWx.appid, false);
                // Registration happens on the same handle that sendPayRequest then uses, before
                // the request goes out.
                wxApi.registerApp(signParamsWx.appid);
                //发送请求
                sendPayRequest(map, payType);
            }
        } catch (Exception e) {
            ToastView.showToast(context, context.getString(R.string.a_input_install_wechat));
        }

    }

    /**
     * 支付请求参数
     *
     * @param payType 支付方式，作为extData随请求发送
     */
    public void sendPayRequest(Map<String, String> orderInfo, String payType) {
        // Each PayReq field is read from the map by its lowercase key. A missing key leaves that
        // field null.
        PayReq req = new PayReq();
        req.appId = orderInfo.get("appid");
        req.partnerId = orderInfo.get("partnerid");
        req.prepayId = orderInfo.get("prepayid");
        req.packageValue = orderInfo.get("package");
        req.nonceStr = orderInfo.get("noncestr");
        req.timeStamp = orderInfo.get("timestamp");
        req.sign = orderInfo.get("sign");
        req.extData = payType;
        // Uses the wxApi set in goPay. If this is called before any goPay, wxApi is still null.
        wxApi.sendReq(req);
    }

    /**
     * 封装订单参数
     */
    public static Map<String, String> getValue(OrderPayVo.CommitOrderBean.WeixinBean signParams) {
        // A new map is made on each call, and the values are copied as they are, nulls included.
        Map<String, String> value = new HashMap<String, String>();
        value.put("appid", signParams.appid);
        value.put("partnerid", signParams.partnerid);
        value.put("prepayid", signParams.prepayid);
        value.put("package", signParams.package_re);
        value.put("noncestr", signParams.noncestr);
        value.put("timestamp", signParams.timestamp);
        value.put("sign", signParams.sign);
        return value;
    }

    /**
     * Stays null until a goPay call gets past the install check.
     */
    public String getAppid() {
        return appid;
    }

    /**
     * 判断微信是否可用
     *
     * @param context
     * @return 是否可用
     */
    public static boolean isWeixinAvilible(Context context) {
        // Looks through every installed package for an exact, case-sensitive match on the WeChat
        // package name. Returns false if the list is null or nothing matches.
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断 用户是否安装微信客户端
     */
    public static boolean isWeChatAppInstalled(Context context, String app_id) {
        // The new handle is also stored in the static api field, replacing the previous one.
        api = WXAPIFactory.createWXAPI(context, app_id);
        final IWXAPI msgApi = api;
        // First test: the SDK reports the client as installed and its supported API level is at
        // least 0x22000001. Only when this test fails does the package scan below run.
        if (msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= 0x22000001) {
            return true;
        } else {//备份判断方法
            PackageManager packageManager = context.getPackageManager();// 获取packagemanager
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    // This comparison ignores case, unlike the one in isWeixinAvilible.
                    if (pn.equalsIgnoreCase("com.tencent.mm")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
