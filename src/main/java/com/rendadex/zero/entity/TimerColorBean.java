/*
 * Carries an id and one data string; the sample packs several ARGB colours, comma-separated.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

//渐变颜色图G封面Bean
public class TimerColorBean implements Serializable {

    /**
     * data : #ff01de77,#ff01de77,#ff00b7ff
     * id : 1
     */

    public String data;
    public String id;
}
