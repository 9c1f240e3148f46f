/*
 * Holds a bound-card count string and the list of BindCardInfo items that ModelQryBindCrdInfo
 * fills while parsing.
 */
package com.velrorio.pay.httpModel.response;

import com.velrorio.pay.httpModel.response.entity.BindCardInfo;

import java.util.ArrayList;

public class ResponseBindCardList {

    public String bindCrdrdNum;

    public ArrayList<BindCardInfo> datas;

    public String getBindCrdrdNum() {
        return bindCrdrdNum;
    }

    public ArrayList<BindCardInfo> getDatas() {
        return datas;
    }

    public void setBindCrdrdNum(String bindCrdrdNum) {
        this.bindCrdrdNum = bindCrdrdNum;
    }

    /**
     * Keeps the reference, so later changes to the passed list show through here.
     */
    public void setDatas(ArrayList<BindCardInfo> datas) {
        this.datas = datas;
    }
}
