/*
 * Carries merchant and merchant-user numbers and copies five reply values, including userNo and
 * isExist, into a ResponseQryUserNo owned by the response part.
 */
package com.velrorio.pay.httpModel.request;

import com.velrorio.pay.util.ParamMapper;
import com.velrorio.pay.httpModel.response.ResponseQryUserNo;

import java.util.Map;

import org.json.JSONObject;

public class ModelQryUserNo extends BaseModel<ModelQryUserNo.Request, ModelQryUserNo.Response> {

    public class Request {

        public String mercUserNo;
        public String merchantId;

        public Map<String, String> toMap() {
            return ParamMapper.objectToMap(this);
        }

    }

    public class Response  {

        public ResponseQryUserNo responseQryUserNo = new ResponseQryUserNo();

        public void parseResponseParams(JSONObject object) {

            // isExist and loginChk are stored as raw strings, with no parsing or checks here; a
            // missing key stores an empty string.
            responseQryUserNo.setUserNo(object.optString("userNo"));
            responseQryUserNo.setIsExist(object.optString("isExist"));
            responseQryUserNo.setLoginChk(object.optString("loginChk"));
            responseQryUserNo.setUserName(object.optString("userName"));
            responseQryUserNo.setIdNo(object.optString("idNo"));

        }
    }

    public ModelQryUserNo() {
        this.request = new Request();
        this.response = new Response();
    }

}
