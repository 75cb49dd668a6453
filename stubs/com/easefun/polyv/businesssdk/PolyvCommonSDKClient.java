package com.easefun.polyv.businesssdk;

import android.app.Application;

import com.easefun.polyv.thirdpart.blankj.utilcode.util.ToastUtils;

/** Stand-in for the Polyv business SDK (not served): keeps the context and the channel's app id/secret. */
public class PolyvCommonSDKClient {
    private String appId;
    private String appSecret;

    public void initContext(Application application) {
        ToastUtils.init(application);
    }

    public void enableHttpDns(boolean enable) {
    }

    public void setAppIdSecret(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }
}
