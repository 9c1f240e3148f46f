/*
 * Holds a search entry's id, text and search count, with the count kept as a String.
 */
package com.rendadex.zero.entity;

public class SearchBean {

    public String id;
    public String content;
    public String searchTotal;//搜索量
    
}
