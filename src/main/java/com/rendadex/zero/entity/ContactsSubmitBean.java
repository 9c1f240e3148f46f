/*
 * Paged search request carrying a keyword, the page position and size, and a list of ContactsBean
 * contacts.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactsSubmitBean implements Serializable {
    public int currentPage;//当前页
    public int pageSize;//页面请求条数
    public String key;//搜索关键词
    public List<ContactsBean> userMailList=new ArrayList<>();
}
