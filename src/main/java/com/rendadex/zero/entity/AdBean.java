/*
 * Serializable ad record holding position, banner, app, image, status, link-step and start and end
 * time fields; all are strings except the int adTip.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class AdBean implements Serializable{


    public String id;
    public String positionName;
    public String positionId;
    public String bannerName;
    public String appId;
    public String imageUrl;
    public int adTip;
    public String status;
    public String stepType;
    public String stepLink;
    public String startTime;
    public String endTime;




}
