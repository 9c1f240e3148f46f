package com.rendadex.zero.entity;

public class MsgListBean {


    public String logo;//小图
    public String title;//标题
    public String msg;//消息内容
    public int msgCount;//消息数量
    public String msgTime;//消息时间
    /**
     * Only 1, 2, 3 and 5 are defined, and 4 is not listed.
     */
    public String type;//类型（1评论2点赞3关注5公告）
}
