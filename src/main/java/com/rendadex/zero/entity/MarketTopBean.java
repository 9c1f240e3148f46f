/*
 * Wraps a ListBean page of T with a currentRegion flag.
 */
package com.rendadex.zero.entity;

public class MarketTopBean<T> {
    public ListBean<T> page;
    public boolean currentRegion;
}
