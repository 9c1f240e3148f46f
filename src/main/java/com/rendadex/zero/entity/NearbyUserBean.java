/*
 * Describes a nearby user with avatar, nickname, verified flag and distance, plus one WorksBean
 * and a list of NearbyAgentBean entries that starts empty.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearbyUserBean  implements Serializable {

    public String uid;  //用户id
    public String avatarImagePath;  //头像链接
    public WorksBean worksVO;   //作品
    public List<NearbyAgentBean> agentList = new ArrayList<>(); //代理列表
    public String nickName; //昵称
    public boolean isAuth; //是否是大V
    public double distance; //距离
}
