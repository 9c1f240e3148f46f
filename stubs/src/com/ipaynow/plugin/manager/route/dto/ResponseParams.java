// Stand-in for the IPayNow payment plugin (vendor only, needs its cloud): called members only; nothing is paid.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode, errorCode, respMsg;
}
