/*
 * Describes one @-mention: the mentioned user's id and name, the current user's id and name, and
 * an error message from the server. One constructor fills the four user fields, another also sets
 * msg, and the empty one leaves every field null.
 */
package com.rendadex.zero.entity;

public class AitUserBean {

    public String tuid;//被@用户ID
    public String tnickName;//被@用户的名字
    public String fuid;//当前用户ID
    public String fnickName;//当前用户
    public String msg;//服务器返回的错误信息

    public AitUserBean() {

    }

    public AitUserBean(String tuid, String tnickName, String fuid, String fnickName) {
        this.tuid = tuid;
        this.tnickName = tnickName;
        this.fuid = fuid;
        this.fnickName = fnickName;
    }

    public AitUserBean(String tuid, String tnickName, String fuid, String fnickName, String msg) {
        this.tuid = tuid;
        this.tnickName = tnickName;
        this.fuid = fuid;
        this.fnickName = fnickName;
        this.msg = msg;
    }
}
