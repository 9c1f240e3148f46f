/*
 * Detail of a car sale activity: car images and tags, brand, series and model names, store data,
 * time window, state, deposit and the starting user. Both list fields start empty rather than
 * null. The price is an int, while guidePrice is a double.
 */
package com.rendadex.zero.entity;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailBean {
    /**
     * Starts empty, so tags can be added or shown without a null check.
     */
    public List<String> carTag = new ArrayList<>();//车辆标签
    public String productId;
    public int price;
    public String carId;
   public String activityType;
    public String id;
    public String name;
    public String carImage;
   public String carType;
    public List<String> carImageList=new ArrayList<>();
    public String carSnapshotId;
    public String startTime;
    public String userAvatar;//用户头像
    public String endTime;
    public String state;
    public String hasJoin;
    public String userId;
    public String userName;
    public String storeName;
    public String storeId;
    public String storeType;
    public String deposit;
    public String carModelName;
    public String carBrandId;
    public String carSeriesName;
    public String carBrandName;
    public String carRemark;
    public String description;
    public double guidePrice;
    public String snapshotId;
}
