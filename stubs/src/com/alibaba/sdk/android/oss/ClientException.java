// Stand-in for Aliyun OSS Android SDK: a local (client side) upload error.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) { super(message); }
}
