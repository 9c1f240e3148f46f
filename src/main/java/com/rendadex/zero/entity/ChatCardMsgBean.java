/*
 * Profile card shared in chat: the checked user's and the sharer's id, avatar and nickname, plus
 * follow, like and fan counts as strings.
 */
package com.rendadex.zero.entity;

public class ChatCardMsgBean {

    public String checkUid;
    public String checkHead;
    public String checkNickName;
    public String shareUid;
    public String shareHead;
    public String shareNickName;
    public String followNumber;
    public String likeNumber;
    public String fansNumber;

}
