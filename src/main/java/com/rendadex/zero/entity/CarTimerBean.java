/*
 * Serializable option row made of id, type, value, code and orderNum strings.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class CarTimerBean implements Serializable {

    public String id;
    public String type;
    public String value;
    public String code;
    public String orderNum;

}
