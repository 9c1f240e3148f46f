package com.rendadex.zero.entity;

public class ReleaseSuccessBean {

    /**
     * shareUrl : 分享链接
     * id : 6tL0wIhk
     * title : string
     * nickname : string
     * coverPictureUrl : http://static.app.example/qiankun/default/180x180.png
     * text : string
     * type : 3
     */


    /**
     * shareUrl : www.baidu.com
     * id : hh
     * title : hh
     * nickname : null
     * coverPictureUrl :
     */

    public String shareUrl;
    /**
     * The second sample has a null nickname and an empty coverPictureUrl; handle both before
     * display.
     */
    public String id;
    public String title;
    public String nickname;
    public String coverPictureUrl;
    public String text;
    public int type;
}
