/*
 * Groups seven string fields, among them agrNo, payPwd and bnkNo, for one request; toMap hands
 * them to ParamMapper and the response ignores the reply.
 */
package com.velrorio.pay.httpModel.request;

import com.velrorio.pay.util.ParamMapper;

import java.util.Map;

import org.json.JSONObject;

public class ModelDeleteBindCrd extends BaseModel<ModelDeleteBindCrd.Request, ModelDeleteBindCrd.Response> {

    public class Request {

        public String agrNo;
        public String crdTyp;
        public String userNo;
        public String payPwd;
        public String mercUserNo;
        public String merchantId;
        public String bnkNo;

        /**
         * No keys are named here; the mapping of fields to keys is left entirely to ParamMapper.
         */
        public Map<String, String> toMap() {
            return ParamMapper.objectToMap(this);
        }

    }

    public class Response  {
        public void parseResponseParams(JSONObject object) {

        }
    }

    public ModelDeleteBindCrd() {
        this.request = new Request();
        this.response = new Response();
    }

}
