/*
 * Location message: path, place name, address, and latitude and longitude as doubles.
 */
package com.rendadex.zero.entity;

public class ChatMapMessage {

    public String path;
    public String name;
    public String address;
    public double lat;
    public double lng;
}
