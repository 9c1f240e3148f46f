/*
 * Holds one chat message text and whether it is the user's own (true) or an answer (false).
 */
package com.rendadex.zero.entity;

public class IxlelixContentBean {

    public boolean isMy;  //true:用户自己的,false:答案
    public String msg;  //信息内容


    public IxlelixContentBean(String msg ,boolean isMy){
        this.isMy=isMy;
        this.msg=msg;
    }


    /**
     * Leaves isMy at its default false, so a message built this way counts as an answer.
     */
    public IxlelixContentBean(String msg ){
        this.msg=msg;
    }
}
