/*
 * Pairs an answer string with a list of result entries that starts empty rather than null.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IxlelixDataBean implements Serializable {



    public String answer;
    public List<IxlelixResultBean> dialogQaList=new ArrayList<>();

}
