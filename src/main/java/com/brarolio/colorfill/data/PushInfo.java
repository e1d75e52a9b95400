/*
 * Serializable holder for one push message: its text, id, target page and delivery flags.
 */
package com.brarolio.colorfill.data;

import java.io.Serializable;

public class PushInfo implements Serializable {
    private static final long serialVersionUID = -3450064362986273896L;

    public String title; // 标题
    public String content; //推消息
    public String mid; //推送消息ID
    public boolean notification; //本地通知
    /**
     * Page the message links to when it is opened.
     */
    public PushPage linkPage;//对应的连接

    public boolean sound; //是否播放声音
    public boolean production; //是否是生产环境

}
