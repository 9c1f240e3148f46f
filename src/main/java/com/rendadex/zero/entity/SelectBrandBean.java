package com.rendadex.zero.entity;

public class SelectBrandBean {


    /**
     * logo : 奥迪.png
     * letters : A
     * id : 88
     * name : 奥迪
     * py : ADT
     */

    public String logo;
    public String letters;
    /**
     * Text even though the sample value is 88; compare as strings.
     */
    public String id;
    public String name;
    public String py;
}
