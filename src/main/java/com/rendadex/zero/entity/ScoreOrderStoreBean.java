package com.rendadex.zero.entity;

/**
 * Referenced by ScoreOrderBean.merchant, which is null until set.
 */
public class ScoreOrderStoreBean {

    /**
     * id : string
     * name : string
     */

    public String id;
    public String name;


}
