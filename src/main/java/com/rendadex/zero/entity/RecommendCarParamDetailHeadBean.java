/*
 * Holds an id, a model id, a name and an explanatory comment, all strings.
 */
package com.rendadex.zero.entity;

public class RecommendCarParamDetailHeadBean {

    public String id;
    public String modelId; //车型
    public String name;
    public String comment;    //说明



}
