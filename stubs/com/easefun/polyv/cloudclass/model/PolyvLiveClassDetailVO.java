package com.easefun.polyv.cloudclass.model;

import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;

/** Stand-in for the Polyv cloud-class SDK (not served): a channel's class detail, data {"rtcType":"..."}. */
public class PolyvLiveClassDetailVO extends PolyvResponseBean<PolyvLiveClassDetailVO.DataBean> {
    public static class DataBean {
        private String rtcType;

        public String getRtcType() {
            return rtcType;
        }
    }
}
