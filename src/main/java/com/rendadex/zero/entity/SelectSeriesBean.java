package com.rendadex.zero.entity;

/**
 * Same fields as SeriesTypeBean, all text, including level and placeType.
 */
public class SelectSeriesBean {

    /**
     * img :
     * fctId : 0
     * id : 990
     * pngLogo :
     * level : 0
     * name : 车型规格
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
