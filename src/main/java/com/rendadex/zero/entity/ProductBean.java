package com.rendadex.zero.entity;

import java.io.Serializable;

public class ProductBean  implements Serializable {


    /**
     * productId : productId
     * productCount : 2  //是
     * productSkuId : productSkuId
     * productSnapshotId : productSnapshotId
     */

    public String productId;
    /**
     * The quantity is an int, unlike most counts in the order beans, which are text.
     */
    public int productCount;
    public String productSkuId;
    public String productSnapshotId;


}
