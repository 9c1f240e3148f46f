/*
 * Holds a keyword and a hot-search list; the snake_case names match the sample keys exactly.
 * hot_search has no initializer and is null until set.
 */
package com.rendadex.zero.entity;

import java.util.List;

public class SearchConfigBean {


    /**
     * key_word : 大众
     * hot_search : ["大众","宝马","奔驰","雷克萨斯","丰田"]
     */

    public String key_word;
    public List<String> hot_search;
}
