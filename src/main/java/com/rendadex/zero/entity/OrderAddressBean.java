package com.rendadex.zero.entity;

import java.io.Serializable;

public class OrderAddressBean implements Serializable{


    /**
     * id : 181e1a3003a94fd9bfc0b7cfe57c8a9d
     * orderId : ff2cabffc05c4008930d6623f78d3891
     * name : 姓名
     * phone : 13800000000
     * province : 北京市
     * city : 区域
     * area : 红桥区
     * address : 我的地址
     */

    public String id;
    /**
     * Matches the owning order's id; in the sample it equals OrderDetailBean.id.
     */
    public String orderId;
    public String name;
    public String phone;
    public String province;
    public String city;
    public String area;
    public String address;

}
