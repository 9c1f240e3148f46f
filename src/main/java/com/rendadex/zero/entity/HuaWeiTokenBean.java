/*
 * Holds a token with its project id, project name and expireAt long.
 */
package com.rendadex.zero.entity;

public class HuaWeiTokenBean {
    public String projectId;
    public long expireAt;
    public String projectName;
    public String token;
}
