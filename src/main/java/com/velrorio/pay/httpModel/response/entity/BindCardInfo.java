/*
 * Parses one card's JSON text into public string fields; org.json's optString turns each absent
 * key into an empty string, while text that is not a JSON object throws JSONException to the
 * caller.
 */
package com.velrorio.pay.httpModel.response.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bank card bound to the pay account, as QryBindCrdInfo lists it.
 */
public class BindCardInfo {
    public String agrNo, bnkNo, bnkName, crdTyp, crdNoLast, bnkPhone, dayAmtLimit;

    public BindCardInfo(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        agrNo = o.optString("agrNo");
        bnkNo = o.optString("bnkNo");
        bnkName = o.optString("bnkName");
        crdTyp = o.optString("crdTyp");
        crdNoLast = o.optString("crdNoLast");
        bnkPhone = o.optString("bnkPhone");
        dayAmtLimit = o.optString("dayAmtLimit");
    }
}
