/*
 * Serializable tab entry for a topic, built from a topic name alone, from an id with a name, or
 * empty, with extra label, user and status fields.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class FirstTabBean implements Serializable {
    public String topic;
    public String id;//专题id
    public int isLabel;//是否设置标签（0：未设置，1：设置）
    public String uid;
    public String phone;
    public int status;//状态

    public FirstTabBean(String topic) {
        this.topic = topic;
    }

    public FirstTabBean() {
    }


    /**
     * Takes the id first and the topic text second, unlike the one-argument form.
     */
    public FirstTabBean(String id, String topic) {
        this.id = id;
        this.topic = topic;
    }
}
