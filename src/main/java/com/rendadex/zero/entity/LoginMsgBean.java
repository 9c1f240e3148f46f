/*
 * Login result: access and refresh tokens plus the LoginUserBean in user_info.
 */
package com.rendadex.zero.entity;

public class LoginMsgBean {
    public String access_token;
    public String refresh_token;
    public LoginUserBean user_info;
}
