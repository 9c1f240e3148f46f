/*
 * Car brand entry: id, logo URL, display name and its first letter.
 */
package com.rendadex.zero.entity;

public class CarBrandBean {


    /**
     * name : 奥迪
     * firstLetter : A
     */

    public String id;
    public String logoUrl;
    public String name;
    public String firstLetter;







}
