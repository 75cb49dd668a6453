package com.easefun.polyv.cloudclass.model;

import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;

/** Stand-in for the Polyv cloud-class SDK (not served): a channel's status, data "<status>,<scene>" (e.g. "live,alone"). */
public class PolyvLiveStatusVO extends PolyvResponseBean<String> {
}
