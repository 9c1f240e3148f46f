package com.rendadex.zero.entity;

/**
 * Same fields as SelectSeriesBean; id is text even when its value is numeric.
 */
public class SeriesTypeBean {


    /**
     * img :
     * fctId : 0
     * id : 4738
     * pngLogo :
     * level : 0
     * name : 百变牛
     * placeType : 0
     */

    public String img;
    public String fctId;
    public String id;
    public String pngLogo;
    public String level;
    public String name;
    public String placeType;
}
