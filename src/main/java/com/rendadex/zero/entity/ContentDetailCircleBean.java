/*
 * Serializable summary of a topic circle: its id, title, notice and a list of member image
 * strings.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.List;

public class ContentDetailCircleBean implements Serializable {
    public String id;//专题id
    public String title;//专题名称
    public String notice;//专题公告
    public List<String> userImage;
}
