/*
 * Serializable color option with an int id, a label and a selection flag that starts false.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class CarColorBean implements Serializable{

    public int id;

    public String value;

    public boolean isSelect = false;

    public CarColorBean(int id,String value){
        this.id = id;
        this.value = value;
    }

}
