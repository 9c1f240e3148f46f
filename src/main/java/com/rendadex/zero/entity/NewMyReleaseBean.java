package com.rendadex.zero.entity;

/**
 * 我的发布列表
 */

public class NewMyReleaseBean {

    public String uid; //用户ID
    public String avatarImagePath; //头像地址
    public String nickName; //昵称
    public boolean isAuth;  //是否认证大V ，true认证，false非认证
    public String productId;  //发布id
    public String type;  //发布类型：1文章，2视频，3直播
    public String coverImageUrl;  //封面图
    public String title;  //标题
    public String content;  //作品正文
    public long releaseTime;  //发布时间，时间戳
    /**
     * The counts are text here but ints in MyReleaseBean.
     */
    public String watchNumber;  //浏览量
    public String likes;  //点赞量
    /**
     * Pending is 2 here but 0 in MyReleaseBean.state, so don't share status checks between the two
     * beans.
     */
    public String auditState;  //发布状态:2待审核、3审核通过、4审核拒绝、5编辑中
    public boolean isPraised;  //是否已点赞，true是，false否
    public boolean trailerFocus;//是否推至Banner，true是，false否
    public String startTimeStr; //展示直播时间
    public int status; //直播状态
}
