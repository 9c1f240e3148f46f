/*
 * Wraps a data string together with its HuaWeiConfigBean settings.
 */
package com.rendadex.zero.entity;

public class HuaWeiBean {
    public String data;
    public HuaWeiConfigBean config;
}
