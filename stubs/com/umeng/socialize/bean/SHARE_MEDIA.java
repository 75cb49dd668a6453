// Stand-in for Umeng share (not served): the platforms the share board lists.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("QQ"), QZONE("QQ空间"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈");

    public final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }
}
