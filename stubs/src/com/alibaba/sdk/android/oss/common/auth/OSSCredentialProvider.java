// Stand-in for Aliyun OSS Android SDK: credential provider type.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
