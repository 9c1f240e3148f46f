/*
 * Serializable record of one contact: a name, several phone numbers, avatar path, nickname,
 * signature, user ids and an int follow status.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactsBean implements Serializable {
    public String name;//姓名
    /**
     * Starts as an empty list rather than null, so numbers can be added directly.
     */
    public List<String> phoneList=new ArrayList<>();
    public String avatarImagePath;//照片地址
    public String nickname;//昵称
    public String phone;//电话
    public String signature;//签名
    public String uid;//用户id
    public String focusUid;//用户id
    public int status;//关注状态(0未关注，1以已关注)
}
