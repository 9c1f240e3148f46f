/*
 * Holds an item's id plus its like total and like status as ints.
 */
package com.rendadex.zero.entity;

public class ZanResultBean {

    /**
     * id : e50c9a279e1d4908b941ce1cbb5daf3d
     * praiseTotal : 35
     * praiseStatus : 1
     */

    public String id;
    public int praiseTotal;
    public int praiseStatus;
}
