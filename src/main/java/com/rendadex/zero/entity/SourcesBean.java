/*
 * Collects three lists of id strings, for host factories, store activities and 4S car sources.
 * Each starts as an empty ArrayList, so adding to a new instance needs no null check.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SourcesBean implements Serializable {

    public List<String> hostFactoryIdList = new ArrayList<>(); //主机厂id
    public List<String> storeActivityIdList = new ArrayList<>(); //店头活动id
    public List<String> storeCarSourceIdList = new ArrayList<>(); //4S车源id


}
