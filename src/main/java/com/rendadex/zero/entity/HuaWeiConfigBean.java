/*
 * Four string settings, named in snake_case and held by HuaWeiBean.config.
 */
package com.rendadex.zero.entity;

public class HuaWeiConfigBean {
    public String need_word_info;
    public String audio_format;
    public String property;
    public String add_punc;
}
