/*
 * Holds a user's account state: a masked mobile number, and whether a password and WeChat are set.
 */
package com.rendadex.zero.entity;

public class AccountBean {


    /**
     * 手机号码(脱敏)
     */
    public String mobile;

    /**
     * 是否设置密码
     */
    public boolean password;

    /**
     * 微信
     */
    public boolean wechat;





}
