// Stand-in for the WeChat OpenSDK (needs the WeChat app): called members only; WeChat is never there, so nothing is sent or paid.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }
}
