// Stand-in for the WeChat OpenSDK (needs the WeChat app): called members only; WeChat is never there, so nothing is sent or paid.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_GETMESSAGE_FROM_WX = 3;
    int COMMAND_SHOWMESSAGE_FROM_WX = 4;
    int COMMAND_PAY_BY_WX = 5;
    int COMMAND_LAUNCH_WX_MINIPROGRAM = 19;
}
