package com.rendadex.zero.entity;

/**
 * StoreDetailBean repeats these fields rather than extending this class.
 */
public class StoreBean {
    public String storeId;//4s店id
    public String storeName;//4S店名称
    public String storeAddress;//4S店地址
    public String storeType;//4S店类型
    public String photograph;//4S店照片墙image
    public String headSculpture;//4S店头像
    public String uid; //'4S店电话',
}
