/*
 * Serializable circle summary: id, type, status, notice, title and a list of member image strings.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.List;

public class CircleBean implements Serializable{


    public String id;
    public int type;
    public int status;
    public String notice;
    public String title;
    public List<String> userImage;

}
