/*
 * Records a car choice from brand down to series and model, with price, store and image fields.
 * Each constructor covers one depth of the choice and leaves the other fields null or 0.
 */
package com.rendadex.zero.entity.selectCar;

import java.io.Serializable;

/**
 * 选择车辆Bean
 */
public class SelectCarBean implements Serializable {
    public String brandId;
    public String brandName;
    public String series;
    public String seriesId;
    public String seriesName;

    public String modelId;
    public String modelName;

    public String img;

    public String productId;
    /**
     * No constructor sets storePrice, storeId, productId or img; they must be assigned directly.
     */
    public float price;
    public float storePrice;
    public String storeId;

    /**
     * Series-level choice: the model fields stay null and both prices stay 0.
     */
    public SelectCarBean(String brandId, String brandName, String seriesId, String seriesName) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
    }

    /**
     * Model-level choice with a price; the plain series field stays null here too, as in every
     * constructor.
     */
    public SelectCarBean(String brandId, String brandName, String seriesId, String seriesName, String modelId, String modelName, float price) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.modelId = modelId;
        this.modelName = modelName;
        this.price = price;
    }

    /**
     * Series-level choice that carries a price but no model.
     */
    public SelectCarBean(String brandId, String brandName, String seriesId, String seriesName, float price) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.price = price;
    }
}
