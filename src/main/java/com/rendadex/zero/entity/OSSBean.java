package com.rendadex.zero.entity;

public class OSSBean {

    /**
     * accessKeyId : <ACCESS_KEY_ID>
     * accessKeySecret : <ACCESS_KEY_SECRET>
     * securityToken : <SECURITY_TOKEN>
     * expiration : 2017-10-17T17:02:30Z
     * bucketName : example-bucket
     * expireTime : 2018-03-07 22:43:33
     * dir : qiankun/
     * host : oss-bucket.app.example
     * endpoint : oss-cn-qingdao.aliyuncs.com
     * callback : <CALLBACK>
     */

    public String accessKeyId;
    /**
     * These are credential values; keep them out of logs.
     */
    public String accessKeySecret;
    public String securityToken;
    /**
     * ISO-8601 with a trailing Z, unlike the zoneless expireTime; parse each one with its own
     * pattern.
     */
    public String expiration;
    public String bucketName;
    public String expireTime;
    public String dir;
    public String host;
    public String endpoint;
    public String callback;
}
