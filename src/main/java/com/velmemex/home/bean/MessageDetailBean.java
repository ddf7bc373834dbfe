/*
 * Holds the message detail that both detail endpoints return. Only the title, content and create
 * time have getters; the id and type fields are stored but never read in this class.
 */
package com.velmemex.home.bean;

/**
 * 消息详情
 */
public class MessageDetailBean {
    private int MessageId;
    private int MessageType;
    private String Title;
    private String Content;
    private String CreateTime;

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
