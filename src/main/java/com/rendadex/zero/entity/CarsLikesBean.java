/*
 * Tells whether a car has any leads and how many; isClue starts false.
 */
package com.rendadex.zero.entity;

public class CarsLikesBean  {

    /**
     * isClue : 是否有线索
     * clueCount : 4
     */


    public boolean isClue = false;
    public int clueCount;


}
