/*
 * Groups an author id and name with a list of NoLikeTopicBean entries, which starts as an empty
 * ArrayList.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class NoLikeDetailBean implements Serializable {


    /**
     * autherId : uid
     * authName : 作者名称
     */

    public String autherId;
    public String authName;
    public ArrayList<NoLikeTopicBean> labelList=new ArrayList<>();


}
