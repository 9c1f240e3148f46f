package com.rendadex.zero.entity;

public class NoLikeBean {


    /**
     * autherId : m1acSs5e
     * topicId : 9f6cf4d2e1/ZYWpDtH
     * topic : #同化
     * authName : 作者名称
     */

    public String autherId;
    /**
     * The sample topicId contains a slash; treat it as an opaque string.
     */
    public String topicId;
    public String topic;
    public String authName;

}
