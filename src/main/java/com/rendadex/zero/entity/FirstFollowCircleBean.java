/*
 * Groups a list of CircleBean entries with a count and an int recommendation type.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.List;

public class FirstFollowCircleBean implements Serializable {
    public List<CircleBean> circleRand;
    public int count;
    public int type;//类型（1推荐人2推荐专题）
}
