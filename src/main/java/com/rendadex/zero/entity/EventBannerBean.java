package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * Serializable banner entry: a name and image, the display position, an active time window and
 * status kept as strings, and a link target described by stepLink, appId and stepType.
 */
public class EventBannerBean implements Serializable {
    public String id;
    public String bannerName;
    public String imageUrl;
    public String positionId;
    public String positionName;
    public String startTime;
    public String endTime;
    public String status;
    public String stepLink;
    public String appId;
    public String stepType;
}
