/*
 * Carries only the merchant and merchant-user numbers through ParamMapper; the response part reads
 * nothing from the reply.
 */
package com.velrorio.pay.httpModel.request;

import com.velrorio.pay.util.ParamMapper;

import java.util.Map;

import org.json.JSONObject;

public class ModelLogoff extends BaseModel<ModelLogoff.Request, ModelLogoff.Response> {

    public class Request {

        public String mercUserNo;

        public String merchantId;

        public Map<String, String> toMap() {
            return ParamMapper.objectToMap(this);
        }

    }

    public class Response  {

        /**
         * Left empty, so a reply to this request yields no data to callers.
         */
        public void parseResponseParams(JSONObject object) {

        }
    }

    public ModelLogoff() {
        this.request = new Request();
        this.response = new Response();
    }

}
