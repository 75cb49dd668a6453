package com.easefun.polyvsdk.vo;

/** Stand-in for the Polyv VOD player SDK (not served): an advertisement's data. */
public class PolyvADMatterVO {
    public String addrUrl;

    public String getAddrUrl() {
        return addrUrl;
    }
}
