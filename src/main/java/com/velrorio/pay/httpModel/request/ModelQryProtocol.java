/*
 * Carries a bank number and copies four reply values, two page and two name strings, into a
 * ResponseQryProtocol held by the response part.
 */
package com.velrorio.pay.httpModel.request;

import com.velrorio.pay.util.ParamMapper;
import com.velrorio.pay.httpModel.response.ResponseQryProtocol;

import java.util.Map;

import org.json.JSONObject;

public class ModelQryProtocol extends BaseModel<ModelQryProtocol.Request, ModelQryProtocol.Response> {

    public class Request {

        public String bnkNo;

        public Map<String, String> toMap() {
            return ParamMapper.objectToMap(this);
        }

    }

    public class Response  {

        /**
         * Exists from construction; its fields stay null until parseResponseParams fills them.
         */
        public ResponseQryProtocol responseQryProtocol = new ResponseQryProtocol();

        public void parseResponseParams(JSONObject object) {

            // Each value is read with optString, so absent keys become empty strings and parsing
            // never throws for a missing entry.
            responseQryProtocol.setLklProtocolPage(object.optString("lklProtocolPage"));
            responseQryProtocol.setLklProtocolName(object.optString("lklProtocolName"));
            responseQryProtocol.setBankProtocolPage(object.optString("bankProtocolPage"));
            responseQryProtocol.setBankProtocolName(object.optString("bankProtocolName"));

        }
    }

    public ModelQryProtocol() {
        this.request = new Request();
        this.response = new Response();
    }

}
