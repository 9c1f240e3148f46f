/*
 * Holds a live session's cover image, push status code, title and car list. Its Javadoc gives
 * status 1 as not uploaded, 2 as preview, 3 as live and 4 as ended.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.List;

public class OpenLiveBean implements Serializable {

    /**
     * liveImg : 封面图
     * pushStatus : 直播推流状态，1:未上传，2:直播预览中，3:直播进行中，4:直播结束
     * carList : [{"productId":"车源ID","carSeriesName":"车系名称","carModelName":"车型名称"}]
     * title : 标题
     */

    public String liveImg;
    public int pushStatus;
    public String title;
    /**
     * carList has no initializer, so it is null until assigned and needs a check before iteration.
     */
    public List<LiveCarListBean> carList;
}
