package com.easefun.polyv.cloudclass.config;

import com.easefun.polyv.businesssdk.PolyvCommonSDKClient;

/** Stand-in for the Polyv cloud-class SDK (not served): the live client. */
public class PolyvLiveSDKClient extends PolyvCommonSDKClient {
    private static final PolyvLiveSDKClient INSTANCE = new PolyvLiveSDKClient();

    public static PolyvLiveSDKClient getInstance() {
        return INSTANCE;
    }
}
