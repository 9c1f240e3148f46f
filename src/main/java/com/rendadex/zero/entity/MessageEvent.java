/*
 * Event payload whose message string is set by every constructor and read through getMessage. Each
 * constructor fills one more group of fields: a position, a chat map or group message, a follow
 * card, a car, series, brand or model choice, a city, map point or order address, share data, a
 * topic, picture or same-store car list, or like state. Fields a constructor does not touch keep
 * their defaults, null, 0 or false, while removePosition starts at -1. A receiver should read only
 * the fields that belong to the constructor used for that message.
 */
package com.rendadex.zero.entity;

import com.amap.api.services.core.PoiItem;
import com.rendadex.zero.carpk.bean.SameStoreCarBean;
import com.rendadex.zero.entity.selectCar.SelectCarBean;

import java.util.ArrayList;
import java.util.List;

public class MessageEvent {
    public String message;
    public int position;
    public ChatMapMessage chatMap;
    public ChatGroupMessage chatGroup;

    public FollowBean cardBean;

    public boolean isImage;
    public List<SameStoreCarBean> sameStoreCarBeanList;
    public String id;//文章id
    public int zanType;//点赞类型（5金币，6点赞）
    public String imageUrl;//文章图片
    public String title;//文章标题
    public String content;//内容
    public String url;//地址
    public String openType;//打开类型
    public String openId;//id
    public String openDetailType;//打开详情是车辆且是二手车，true进车辆详情，false进二手车详情
    public String seriesName;
    public String seriesId;
    public String BrandId;
    public String BrandName;
    public ArrayList<TopicBean> topicList;
    /**
     * The explicit null matches the default; only the SelectCarBean constructor replaces it.
     */
    public SelectCarBean selectCar = null;
    public ResultSeriesBean resultSeriesBean;
    public String modelName;
    public String modelId;

    public PoiItem addressBean;
    /**
     * Starts false, and no constructor here changes it; only direct assignment sets it.
     */
    public boolean isNowPageZan = false;
    public boolean isZan;
    public int zanNum;

    /**
     * -1 is outside every list index; no constructor sets it, so it stays -1 unless assigned.
     */
    public int removePosition = -1;
    public List<PicBean> picList;
    public MarketCityBean cityBean;
    public AddressBean orderAddressBean;

    /**
     * Bare event: only message is set, and every other field keeps its default.
     */
    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public MessageEvent(String message, int position) {
        this.message = message;
        this.position = position;
    }

    /**
     * The two-argument overloads differ only by the second parameter's type, so a bare null there
     * will not compile as ambiguous; cast it to the intended type.
     */
    public MessageEvent(String message, ChatMapMessage chatMap) {
        this.message = message;
        this.chatMap = chatMap;
    }

    public MessageEvent(String message, ChatGroupMessage chatGroup) {
        this.message = message;
        this.chatGroup = chatGroup;
    }

    public MessageEvent(String message, FollowBean cardBean) {
        this.message = message;
        this.cardBean = cardBean;
    }

    public MessageEvent(String message, SelectCarBean selectCar) {
        this.message = message;
        this.selectCar = selectCar;
    }

    public MessageEvent(String message, ResultSeriesBean resultSeriesBean) {
        this.message = message;
        this.resultSeriesBean = resultSeriesBean;
    }

    public MessageEvent(String message, MarketCityBean cityBean) {
        this.message = message;
        this.cityBean = cityBean;
    }

    public MessageEvent(String message, PoiItem addressBean) {
        this.message = message;
        this.addressBean = addressBean;
    }

    public MessageEvent(String message, AddressBean orderAddressBean) {
        this.message = message;
        this.orderAddressBean = orderAddressBean;
    }

    /**
     * The second String goes to msg, which is declared just below; the three-, four- and
     * five-String forms fill other fields, so the argument count chooses the target.
     */
    public MessageEvent(String message, String msg) {
        this.message = message;
        this.msg = msg;
    }

    public String msg;

    /***
     * 活动详情分享数据
     */
    public MessageEvent(String message, String openType, String openId, String openDetailType) {
        this.message = message;
        this.openType = openType;
        this.openId = openId;
        this.openDetailType = openDetailType;
    }

    /**
     * All five parameters are Strings, so swapping title and content still compiles and shows the
     * wrong text.
     */
    public MessageEvent(String message, String imageUrl, String title, String content, String url) {
        this.message = message;
        this.imageUrl = imageUrl;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    /**
     * @param message
     * @param topicList 话题列表
     */
    public MessageEvent(String message, ArrayList<TopicBean> topicList) {
        this.message = message;
        this.topicList = topicList;
    }

    /**
     * 图片选择结果
     *
     * @param message
     * @param picList
     */
    public MessageEvent(String message, List<PicBean> picList) {
        this.message = message;
        this.picList = picList;
    }

    /**
     * Stores only the same-store car list alongside message.
     */
    public MessageEvent(String message, ArrayList<SameStoreCarBean> sameStoreCarBeanList, Boolean flag) {
        this.message = message;
        this.sameStoreCarBeanList = sameStoreCarBeanList;
    }

    /**
     * @param message
     * @param brandName 品牌名称
     * @param brandId   品牌id
     */
    public MessageEvent(String message, String brandName, String brandId) {
        // Takes brandName before brandId, though the body assigns the id first; for example (key,
        // "A", "7") gives BrandName "A" and BrandId "7".
        BrandId = brandId;
        BrandName = brandName;
        this.message = message;
    }

    /**
     * @param message
     * @param id      文章id
     * @param isZan   是否点赞
     * @param zanNum  点赞数量
     * @param isImage 是否是图片文章（true图片，false其它）
     * @param zanType 点赞类型
     */
    public MessageEvent(String message, String id, boolean isZan, int zanNum, boolean isImage, int zanType) {
        // Like-change event: for example (key, "42", true, 11, false, 6) sets id "42", isZan true,
        // zanNum 11, isImage false and zanType 6, and leaves isNowPageZan false.
        this.isZan = isZan;
        this.zanNum = zanNum;
        this.isImage = isImage;
        this.id = id;
        this.message = message;
        this.zanType = zanType;
    }

    /***
     *
     * @param message
     * @param seriesName 车系名称
     * @param seriesId 车系id
     * @param isSeries 是否是车系（true车系，false车型）
     */
    public MessageEvent(String message, String seriesName, String seriesId, boolean isSeries) {
        // isSeries sends the same two values to different fields: (key, "X", "12", true) sets
        // seriesName and seriesId, while false sets modelName "X" and modelId "12" and leaves the
        // series fields null.
        this.message = message;
        if (isSeries) {
            this.seriesName = seriesName;
            this.seriesId = seriesId;
        } else {
            this.modelName = seriesName;
            this.modelId = seriesId;
        }

    }
}
