/*
 * Serializable address with user, contact, province, city and district ids, a detail address and
 * zip code; defaultSetting is an int, not a boolean.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class AddressBean implements Serializable{

    public String id;
    public String userId;
    public String name;
    public String mobile;
    public String provinceId;
    public String cityId;
    public String districtId;
    public String address;
    public String zipCode;
    public int defaultSetting;
    public String areaMergedName;


}
