package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * 发布/上传用的本地图片
 */
public class PicBean implements Serializable {

    /**
     * All fields are public and the class is Serializable, so instances can travel in an Intent or
     * Bundle.
     */
    public String path;     //图片路径(本地或网络地址)
    public String name;     //文件名
    public String msg;      //图片描述
    public int filter;      //滤镜序号 0为原图

}
