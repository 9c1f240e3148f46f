// Stand-in for Aliyun OSS Android SDK: the result of a put (ETag = MD5 of the file, a local request id).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final String eTag, requestId;

    public PutObjectResult(String eTag, String requestId) {
        this.eTag = eTag;
        this.requestId = requestId;
    }

    public String getETag() { return eTag; }
    public String getRequestId() { return requestId; }
}
