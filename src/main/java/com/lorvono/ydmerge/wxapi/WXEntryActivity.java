/*
 * Receives WeChat callbacks; all handling comes from Umeng's WXCallbackActivity.
 */
package com.lorvono.ydmerge.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
