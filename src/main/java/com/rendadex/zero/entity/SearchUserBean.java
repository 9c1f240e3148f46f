package com.rendadex.zero.entity;

public class SearchUserBean {


    /**
     * uid : caRQP954
     * avatarImagePath : http://static.app.example/qiankun/default/180x180.png
     * nickname : 示例昵称
     * serialNumber : 13800000000
     * isAuth : true
     * status : 0
     * fansCount :
     */
    public boolean isAuth;
    /**
     * Only 0 and 1 are documented. fansCount, empty in the sample, reads 0 when unset.
     */
    public int status; // //关注状态：0未关注，1互相关注
    public long fansCount; //粉丝数
    public String uid;
    public String avatarImagePath;
    public String nickname;
    public String serialNumber;

}
