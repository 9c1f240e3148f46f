/*
 * Serializable tag that pairs a label id with its label text.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class LabelBean implements Serializable {
    public String id;//标签id
    public String label;//标签内容
}
