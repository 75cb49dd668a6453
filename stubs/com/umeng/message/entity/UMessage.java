// Stand-in for Umeng push (not served): a push message; a test fills extra and hands it to the handlers.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public Map<String, String> extra;
}
