package com.velmemex.live.entity;

/**
 * A chat or group message. Type: 0 to 3 chat lines (2 and 3 also restyle the input), 4 the top
 * message; other numbers are live status codes. Plain text without a type is a chat line.
 */
public class MessageModel {

    private String Type = "0";
    private String Message;
    private String NickName;
    private String HeadImg;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }
}
