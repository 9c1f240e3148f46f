/*
 * Holds an order number and a product id; the sample shows orderNo left empty.
 */
package com.rendadex.zero.entity;

/**
 * 可拍方案提交成功返回
 */

public class ReleaseCanPlayResultBean {


    /**
     * orderNo :
     * productId : e8300328409a462dba20855352a50c7b
     */

    public String orderNo;
    public String productId;

}
