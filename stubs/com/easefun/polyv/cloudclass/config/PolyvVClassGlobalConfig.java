package com.easefun.polyv.cloudclass.config;

/** Stand-in for the Polyv cloud-class SDK (not served): the viewer entering a live room. */
public class PolyvVClassGlobalConfig {
    public static String viewerId;
    public static String username;
}
