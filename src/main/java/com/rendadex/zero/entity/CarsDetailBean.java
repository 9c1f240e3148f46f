/*
 * Serializable detail of a car listing: product, snapshot and store ids, brand, series and model
 * ids and names, colors, region, publisher, validity window and shelf state. It also holds lists
 * of pictures, tags, sharing agents and configuration editions, each starting empty rather than
 * null, and an isSelect flag.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarsDetailBean implements Serializable{



    public String id;
    public String productId;
    public String snapshotId;
    public String brandId;
    public String carSeriesId;
    public String carModelId;
    public String sourceType;
    /**
     * Guide and store prices are doubles here, while commission, subscription and priceSection are
     * strings.
     */
    public double guidePrice;
    public String carBrandName;
    public String carSeriesName;
    public String carModelName;
    public String carOuterColor;
    public String carInnerColor;
    public String carRemark;
    public double storePrice;
    public String provinceId;
    public String province;
    public String cityId;
    public String city;
    public String publishUid;
    public String publishPhone;
    public String spaceId;
    public String effectiveStartTime;
    public String effectiveEndTime;
    public String leaveInfoTotal;
    public String storeId;
    public String isShelf;
    public String offShelfTime;
    public String isBelongStore;
    public String subscription;
    public String commission;
    public String priceSection;
    public StoreStateBean storeInternalVO;
    public String carSourceType;
    /**
     * 车辆图片
     */
    public List<String> carModelPicture = new ArrayList<>();
    /**
     * 车辆标签
     */
    public List<String> carTagList = new ArrayList<>();
    /**
     * 经纪人分享
     */
    public List<CarDetailAgentBean> agentList = new ArrayList<>();
    public List<VersionBean> configEditionDTOList = new ArrayList<>();

    public boolean isSelect;

}
