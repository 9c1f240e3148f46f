/*
 * Pairs a request of five strings, among them agrNo and smsCode, with a response that reads
 * nothing back; the constructor creates both and stores them in fields inherited from BaseModel.
 */
package com.velrorio.pay.httpModel.request;

import com.velrorio.pay.util.ParamMapper;

import java.util.Map;

import org.json.JSONObject;

public class ModelBindCrdPay extends BaseModel<ModelBindCrdPay.Request, ModelBindCrdPay.Response> {

    public class Request {

        public String agrNo;
        public String payType;
        public String mercUserNo;
        public String merchantId;
        public String smsCode;

        public Map<String, String> toMap() {
            return ParamMapper.objectToMap(this);
        }

    }

    public class Response  {
        /**
         * Empty, so any fields in the reply are dropped.
         */
        public void parseResponseParams(JSONObject object) {

        }
    }

    public ModelBindCrdPay() {
        this.request = new Request();
        this.response = new Response();
    }

}
