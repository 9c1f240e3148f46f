// Stand-in for Tencent IM SDK: the user's own profile to set.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String nickName;

    public void setNickname(String nickName) { this.nickName = nickName; }
}
