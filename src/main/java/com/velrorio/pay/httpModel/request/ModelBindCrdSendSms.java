/*
 * Carries ten string fields, card and bank details among them, turns them into a parameter map
 * through ParamMapper, and keeps a response that reads nothing back.
 */
package com.velrorio.pay.httpModel.request;

import com.velrorio.pay.util.ParamMapper;

import java.util.Map;

import org.json.JSONObject;

public class ModelBindCrdSendSms extends BaseModel<ModelBindCrdSendSms.Request, ModelBindCrdSendSms.Response> {

    /**
     * Inner, not static, so a Request exists only attached to a model instance, as built in the
     * constructor.
     */
    public class Request {

        public String crdTyp;
        public String bnkNo;
        public String crdNo;
        public String idNo;
        public String usrName;
        public String bnkPhone;
        public String cvn2;
        public String crdExpDate;
        public String merchantId;
        public String mercUserNo;

        public Map<String, String> toMap() {
            return ParamMapper.objectToMap(this);
        }

    }

    public class Response  {
        public void parseResponseParams(JSONObject object) {

        }
    }

    public ModelBindCrdSendSms() {
        this.request = new Request();
        this.response = new Response();
    }

}
