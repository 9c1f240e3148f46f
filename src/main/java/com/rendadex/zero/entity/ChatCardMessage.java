/*
 * User card for a chat message: name, avatar URL and user id.
 */
package com.rendadex.zero.entity;

public class ChatCardMessage {

    public String username;
    public String userAvatarUrl;
    public String userId;

}
