/*
 * Constant web page addresses for the user agreement and privacy policy pages.
 */
package com.rendadex.zero.net;

/**
 * 网页地址：用户协议、隐私政策
 */
public class ServerUrl {
    public static final String USER_AGREEMENT = "https://h5.example/agreement/user_agree.html";
    public static final String PRIVACY_AGREEMENT = "https://h5.example/agreement/privacy_policy.html";
}
