package com.rendadex.zero.entity;

/**
 * One configuration row. contentList holds values as strings, e.g. ["4983.0","4175.00"].
 */
public class CarConfigBean {




    /**
     * group : 车长(mm)
     * contentList : ["4983.0","4175.00"]
     * title : 基本参数
     */

    public String group;
    public String title;
    public String[] contentList;

}
