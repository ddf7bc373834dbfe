// Replacement for me.goldze.mvvmhabit (customised variant, not served): the server's answer wrapper.
package me.goldze.mvvmhabit.http;

/**
 * The school server wraps every answer as {"Msg": true|false, "Info": ..., "Message": "...",
 * "ResultCode": n}; Gson fills the fields by these names.
 */
public class BaseResponse<T> {
    private boolean Msg;
    private T Info;
    private String Message;
    private int ResultCode;

    public boolean isMsg() {
        return Msg;
    }

    public T getInfo() {
        return Info;
    }

    public String getMessage() {
        return Message;
    }

    public int getResultCode() {
        return ResultCode;
    }
}
