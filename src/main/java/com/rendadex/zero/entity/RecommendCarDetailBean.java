/*
 * Carries only an int type code, which is zero until set.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class RecommendCarDetailBean implements Serializable {


    public int type;

}
