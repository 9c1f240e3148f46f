/*
 * Holds a product id, accept state, and count and money strings, all five of which
 * OrderDetailListBean also declares under the same names.
 */
package com.rendadex.zero.entity;

public class OrderDetailNumBean {

    public String productId;
    public String acceptState;
    public String mostNumber;
    public String notAccountingNumber;
    public String notAccountingMoney;
}
