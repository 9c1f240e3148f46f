package com.rendadex.zero.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城
 */
public class ScoreMallBean {

    /**
     * adList : [{"id":"ggg","content":"http://ssfff.jpg","jumpType":"1","productId":"lsllsll","productSnapshotId":"kkkkkk","url":"www.baidu.com"}]
     * id : lsllsll
     * name : 三马66,  type为tab，收起展开使用
     * isAd : false
     * type : tab/magazine/banner
     * images : 顶部展示-大图
     * sortNo : 排序
     * showState : 状态
     * showStart : 显示开始时间
     * showEnd : 显示结束时间
     * pointPrice : 积分兑换
     * firstImages : 底部推荐展示
     */

    public String id;
    public String name;
    public boolean isAd;
    /**
     * One of tab, magazine or banner. Per the sample, name drives expand and collapse only when
     * type is tab.
     */
    public String type;
    public String images;
    /**
     * Text, so sort numerically: as strings, "10" sorts before "2".
     */
    public String sortNo;
    public String showState;
    public String showStart;
    public String showEnd;
    public int pointPrice;
    public String firstImages;
    public List<AdBean> adList=new ArrayList<>();
}
