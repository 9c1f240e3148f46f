/*
 * Carries five request strings, among them smsCode and logTyp, and copies six values from the
 * reply's JSON into a ResponseLogin owned by the response; until parseResponseParams runs, that
 * object's fields stay null.
 */
package com.velrorio.pay.httpModel.request;

import com.velrorio.pay.util.ParamMapper;
import com.velrorio.pay.httpModel.response.ResponseLogin;

import java.util.Map;

import org.json.JSONObject;

public class ModelDoLogin extends BaseModel<ModelDoLogin.Request, ModelDoLogin.Response> {

    public class Request {

        public String mercUserNo;
        public String smsCode;
        public String userId;
        public String logTyp;
        public String merchantId;

        public Map<String, String> toMap() {
            return ParamMapper.objectToMap(this);
        }

    }

    public class Response  {
        /**
         * Shares its type's name; below, the name resolves to this field, as Java prefers a
         * variable over a type.
         */
        public ResponseLogin ResponseLogin = new ResponseLogin();

        public void parseResponseParams(JSONObject object) {
            // optString gives an empty string for a missing key, so no field stays null after
            // parsing.
            ResponseLogin.setUserNo(object.optString("userNo"));
            ResponseLogin.setAccLevel(object.optString("accLevel"));
            ResponseLogin.setMobileNo(object.optString("mobileNo"));
            ResponseLogin.setUserName(object.optString("userName"));
            ResponseLogin.setIdNo(object.optString("idNo"));
            ResponseLogin.setAuthenFlg(object.optString("authenFlg"));
        }
    }

    public ModelDoLogin() {
        this.request = new Request();
        this.response = new Response();
    }
}
