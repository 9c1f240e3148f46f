/*
 * Participant row: a name, a car model name and a deposit string.
 */
package com.rendadex.zero.entity;

public class GroupUserBean {
    public String name;
    public String modelName;
   public String deposit;
}
