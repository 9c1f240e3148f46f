/*
 * Serializable car series with its id, name and image, plus the brand logo and child-brand and
 * sub-brand ids and names it sits under.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class CarSeriesBean implements Serializable {

    /**
     * id : 316
     * name : Q1
     */

    public String id;
    public String name;
    public String imageUrl;
    public String brandLogoUrl;
    public String childBrandname;
    public String childBrandid;
    public String subBrandId;


}
