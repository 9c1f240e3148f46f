/*
 * Pairs an address id with a list of MerchantBean entries that starts empty.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPayBean implements Serializable {


    public String addressId;
    public List<MerchantBean> merchantList = new ArrayList<>();
}
