/*
 * onCreate and onNewIntent hand each incoming intent to the SDK handler, which calls back onResp.
 * onResp turns a pay response into an AccountChanged event on the default EventBus, then finishes
 * the activity.
 */
package com.mivavia.project.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivavia.project.sky.common.AccountChanged;
import com.mivavia.project.sky.common.AccountIml;
import com.mivavia.project.util.WXPayUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果：商品支付成功 9013，入驻费支付成功 9015，失败或取消 9014
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXPayUtil.getInstance().getAppid());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent just delivered when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Anything other than ERR_OK, such as a cancel or an error, keeps the failure sign.
            int sign = AccountIml.ORDER_PAY_FAIL;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // A success tagged merchant_pay in its extData reports the merchant fee; any other
                // success reports an order payment.
                sign = "merchant_pay".equals(((PayResp) resp).extData) ? AccountIml.ORDER_OPEN_MERCHANT : AccountIml.ORDER_PAY_SUCCESS;
            }
            EventBus.getDefault().post(new AccountChanged(sign));
        }
        // Closes after every response, pay or not.
        finish();
    }
}
