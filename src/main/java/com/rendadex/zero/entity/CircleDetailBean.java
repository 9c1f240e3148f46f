/*
 * Circle details: title, notice, member count, join time, whether joined and editable, a share
 * URL, an owner uid, and group and circle member lists.
 */
package com.rendadex.zero.entity;

import java.util.List;

public class CircleDetailBean {


    public String id;
    public String title;
    public String notice;
    public String number;
    public String joinTime;
    public boolean joinCircle;
    public boolean edit;
    public String shareUrl;
    public String uid;
    public List<String> groupUser;
    public List<CircleUserBean> circleUser;


}
