package com.rendadex.zero.wxapi;

/**
 * Where WeChat Pay answers the app; the same as WXEntryActivity.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
