package com.rendadex.zero.entity;

import java.io.Serializable;

public class WorksBean implements Serializable {

    /**
     * coverPictureUrl :
     * text : 洛南高速发票
     * title :
     'type': 类型0图 1视频 2文字
     */

    public String coverPictureUrl;
    public String text;
    public String title;
    public int type;
    /**
     * releaseId is not in the sample payload and may be null.
     */
    public String releaseId;
}
