/*
 * Viewer list entry of uid, image and nick, filled by the three-argument constructor or left null
 * by the empty one.
 */
package com.rendadex.zero.entity;

public class LiveUserListBean {
    public String uid;
    public String image;
    public String nick;

    public LiveUserListBean(String uid, String image, String nick) {
        this.uid = uid;
        this.image = image;
        this.nick = nick;
    }

    public LiveUserListBean() {
    }
}
