// Stand-in for the WeChat OpenSDK (needs the WeChat app): called members only; WeChat is never there, so nothing is sent or paid.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
