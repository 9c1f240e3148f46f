/*
 * Carries five query strings and parses the reply into a ResponseBindCardList: a count plus one
 * BindCardInfo per element of the data array, built from that element's JSON text.
 */
package com.velrorio.pay.httpModel.request;

import com.velrorio.pay.util.ParamMapper;
import com.velrorio.pay.httpModel.response.ResponseBindCardList;
import com.velrorio.pay.httpModel.response.entity.BindCardInfo;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelQryBindCrdInfo extends BaseModel<ModelQryBindCrdInfo.Request, ModelQryBindCrdInfo.Response> {

    public class Request {

        public String isExistArg;
        public String qryTyp;
        public String mercUserNo;
        public String merchantId;
        public String userNo;

        public Map<String, String> toMap() {
            return ParamMapper.objectToMap(this);
        }

    }

    public class Response  {

        public ResponseBindCardList responseBindCardList = new ResponseBindCardList();

        public void parseResponseParams(JSONObject object) throws JSONException {

            try {
                // Set first, so if a card fails to parse the count is updated but the list keeps
                // its earlier value.
                responseBindCardList.setBindCrdrdNum(object.optString("bindCrdrdNum"));
                ArrayList<BindCardInfo> datas = new ArrayList<>();
                // Null when data is absent or not an array; the list then stays empty, never null.
                JSONArray olist = object.optJSONArray("data");
                if (olist != null) {
                    for (int i = 0; i < olist.length(); i++) {
                        datas.add(new BindCardInfo(olist.get(i).toString()));
                    }
                }
                responseBindCardList.setDatas(datas);
            } catch (JSONException e) {
                // sneakyThrow throws itself; this throw only tells the compiler the path ends.
                throw sneakyThrow(e);
            }

        }

        // Rethrows the checked exception unchanged, without wrapping it
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Erasure leaves this cast unchecked, so the exception passes through as is.
            throw (T) thrown;
        }
    }

    public ModelQryBindCrdInfo() {
        this.request = new Request();
        this.response = new Response();
    }

}
