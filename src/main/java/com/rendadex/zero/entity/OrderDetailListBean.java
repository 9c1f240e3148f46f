/*
 * One order detail list entry with a product id, plan image, accept and order states, submit time,
 * and count and money strings. It also names the accepting user and the commission.
 */
package com.rendadex.zero.entity;

public class OrderDetailListBean {

    /**
     * acceptState : 0
     * productId : b9949b3b906247c3b63c33bb14de48af
     * state : 0
     * submitTime : 0
     */

    public String acceptState;
    public String productId;
    public String planImage;
    public String state;
    public String submitTime;
    public String mostNumber;
    public String notAccountingNumber;
    public String notAccountingMoney;

    public String acceptUid;
    public String acceptUidName;
    public String commission;
}
