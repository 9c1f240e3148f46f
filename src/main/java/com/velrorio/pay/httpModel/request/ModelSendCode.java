/*
 * Carries agreement, code type, merchant and mobile-number fields for one request, maps them
 * through ParamMapper, and keeps a response that reads nothing back.
 */
package com.velrorio.pay.httpModel.request;

import com.velrorio.pay.util.ParamMapper;

import java.util.Map;

import org.json.JSONObject;

public class ModelSendCode extends BaseModel<ModelSendCode.Request, ModelSendCode.Response> {

    public class Request {

        public String agrNo;
        public String codeType;
        public String mercUserNo;
        public String merchantId;
        public String mobilelNo;

        public Map<String, String> toMap() {
            return ParamMapper.objectToMap(this);
        }

    }

    public class Response  {
        /**
         * Empty, so the reply's contents are not kept.
         */
        public void parseResponseParams(JSONObject object) {

        }
    }

    public ModelSendCode() {
        this.request = new Request();
        this.response = new Response();
    }

}
