/*
 * One model year and the list of model ids that belong to it.
 */
package com.rendadex.zero.entity;

import java.util.ArrayList;
import java.util.List;

public class CarGoodsListYearsBean {

    /**
     * 款
     */
    public String year;

    /**
     * 对应的车型ID
     */
    public List<String> zjModelIds = new ArrayList<>();

}
