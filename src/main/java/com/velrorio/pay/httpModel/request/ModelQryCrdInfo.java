/*
 * Carries one card number and copies five reply keys, isSupport through crdNoLast, into a
 * ResponseCardInfo that the response part owns and callers read after parsing.
 */
package com.velrorio.pay.httpModel.request;

import com.velrorio.pay.util.ParamMapper;
import com.velrorio.pay.httpModel.response.ResponseCardInfo;

import java.util.Map;

import org.json.JSONObject;

public class ModelQryCrdInfo extends BaseModel<ModelQryCrdInfo.Request, ModelQryCrdInfo.Response> {

    public class Request {

        public String crdNo;

        public Map<String, String> toMap() {
            return ParamMapper.objectToMap(this);
        }

    }

    public class Response  {

        public ResponseCardInfo responseCardInfo = new ResponseCardInfo();

        public void parseResponseParams(JSONObject object) {

            // Keys are read by exact name; a missing or misspelled key leaves its field as an
            // empty string instead of failing.
            responseCardInfo.setIsSupport(object.optString("isSupport"));
            responseCardInfo.setBnkNo(object.optString("bnkNo"));
            responseCardInfo.setBnkName(object.optString("bnkName"));
            responseCardInfo.setCrdTyp(object.optString("crdTyp"));
            responseCardInfo.setCrdNoLast(object.optString("crdNoLast"));

        }
    }

    public ModelQryCrdInfo() {
        this.request = new Request();
        this.response = new Response();
    }

}
