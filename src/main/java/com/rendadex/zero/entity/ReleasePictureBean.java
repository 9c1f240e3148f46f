package com.rendadex.zero.entity;

import java.io.Serializable;

public class ReleasePictureBean  implements Serializable {


    /**
     * id : id
     * releaseId : releaseId
     * originalPictureUrl : 原图
     * thumbnailUrl : 缩略图
     * coverPictureUrl : 封面图链接
     */

    public String id;
    public String releaseId;
    public String originalPictureUrl;
    public String thumbnailUrl;
    public String coverPictureUrl;
    /**
     * Neither this nor type appears in the sample. type reads 0 when unset.
     */
    public String releaseTime;
    public int type;


}
