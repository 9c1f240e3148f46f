package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * Generic page wrapper holding size, page count, current page, total count and records of type T.
 */
public class ListBean<T> implements Serializable {
    public int size;
    public int pages;
    public int current;
    public T records;
    public int total;
}
