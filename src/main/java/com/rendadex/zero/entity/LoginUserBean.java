/*
 * Serializable logged-in user: an int isStore flag, user id, userClient type string, nickname and
 * mobile number.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class LoginUserBean implements Serializable {
    public int isStore;//是否门店用户（0否，1是）
    public String userId;//用户id
    public String userClient;//用户类型（1门店，2用户）
    public String nickname;//姓名
    public String mobile;//手机号
}
