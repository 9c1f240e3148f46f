/*
 * Serializable group of ProductBean products under one merchant id; the list starts empty.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MerchantBean implements Serializable {
    public List<ProductBean> productList = new ArrayList<>();
    public String merchantId;
}
