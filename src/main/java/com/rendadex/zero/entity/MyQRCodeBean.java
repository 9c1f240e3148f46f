/*
 * Data for a user's QR code card: the qrcode string, avatar, nickname and user id.
 */
package com.rendadex.zero.entity;

public class MyQRCodeBean {
    public String avatarImagePath;
    public String qrcode;
    public String nickName;
    public String uid;//用户id
}
