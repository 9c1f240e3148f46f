// Stand-in for Aliyun OSS Android SDK: upload progress callback.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
