/*
 * Receives WeChat Pay results: onCreate and onNewIntent pass each incoming intent to the WeChat
 * API, which calls back onResp. For a payment response, the error code picks a toast message. A
 * successful payment also posts a PayCourseEntity event on EventBus, and the activity then
 * finishes.
 */
package com.lorvono.ydmerge.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.common.AppConstants;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvono.ydmerge.entity.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;


    // 消息内容
    public String resultMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent current when the activity is reused rather than
        // recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }


    @Override
    public void onResp(BaseResp baseResp) {
        // Other response types are ignored and leave the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String result = String.valueOf(baseResp.errCode);
            if ("-1".equals(result)) {
                resultMessage = "支付错误";
            } else if ("0".equals(result)) {
                resultMessage = "支付成功";
                EventBus.getDefault().post(new BaseEvent.PayCourseEntity());
            } else if ("-2".equals(result)) {
                resultMessage = "取消支付";
            }
            // Codes other than -1, 0 and -2 set no message, so unless an earlier response set one,
            // no toast appears; the activity finishes either way.
            if (!TextUtils.isEmpty(resultMessage)) {
                Toast.makeText(this, resultMessage, Toast.LENGTH_SHORT).show();
            }
            this.finish();
        }
    }
}
