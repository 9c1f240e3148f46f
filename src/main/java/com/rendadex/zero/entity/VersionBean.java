/*
 * Describes one purchasable edition, with its name, price and detail text kept as strings
 * alongside id and productId.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class VersionBean implements Serializable {

    /**
     * id : 543212131231231322
     * productId : 01
     * editionName : 微商版
     * editionPrice : 298
     * editionDetail : 一个账号,30个裂变,购买即享包年,6.30前特价188
     */

    public String id;
    public String productId;


    public String editionPrice;
    public String editionName;
    public String editionDetail;

    /**
     * Sets only the three display fields; id and productId stay null.
     */
    public VersionBean(String editionName, String editionPrice, String editionDetail) {
        this.editionName = editionName;
        this.editionPrice = editionPrice;
        this.editionDetail = editionDetail;
    }

    /**
     * Leaves every field null, so each must be assigned directly.
     */
    public VersionBean() {
    }
}
