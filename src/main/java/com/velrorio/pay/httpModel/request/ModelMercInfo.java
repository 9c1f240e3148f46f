/*
 * Carries one merchant id and stores the reply field mercCnm in a ResponseMercInfo owned by the
 * response part.
 */
package com.velrorio.pay.httpModel.request;

import com.velrorio.pay.util.ParamMapper;
import com.velrorio.pay.httpModel.response.ResponseMercInfo;

import java.util.Map;

import org.json.JSONObject;

public class ModelMercInfo extends BaseModel<ModelMercInfo.Request, ModelMercInfo.Response> {

    public class Request {

        public String merchantId;

        public Map<String, String> toMap() {
            return ParamMapper.objectToMap(this);
        }

    }

    public class Response  {

        public ResponseMercInfo responseMercInfo = new ResponseMercInfo();

        public void parseResponseParams(JSONObject object) {

            // Only this key is read; a missing key gives an empty string through optString, and
            // other reply fields are dropped.
            responseMercInfo.setMercCnm(object.optString("mercCnm"));

        }
    }

    public ModelMercInfo() {
        this.request = new Request();
        this.response = new Response();
    }
}
